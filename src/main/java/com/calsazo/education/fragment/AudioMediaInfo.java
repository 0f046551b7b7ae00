package com.calsazo.education.fragment;

/**
 * One audio of the page: its id, media type (1 audio, 2 video) and teacher name.
 */
final class AudioMediaInfo {

	/**
	 * The constructor sets only the owner; id, type and teacherName stay null or 0 until assigned.
	 */
	final AnswerFragment fragment;
	String id;
	int type;
	String teacherName;

	AudioMediaInfo(AnswerFragment parent) {
		fragment = parent;
	}
}
