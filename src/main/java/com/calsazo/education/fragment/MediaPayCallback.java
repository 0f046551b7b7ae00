package com.calsazo.education.fragment;

/**
 * A media already paid for is unlocked on the page at once; otherwise the pay dialog is shown.
 */
final class MediaPayCallback implements PayCallback {

	final AnswerFragment fragment;
	final int type;
	final String mediaId;
	final String teacherName;
	final int gold;

	/**
	 * Everything showPayDialog needs is captured here, since the outcome arrives later.
	 */
	MediaPayCallback(AnswerFragment parent, int mediaType, String id, String name, int price) {
		fragment = parent;
		type = mediaType;
		mediaId = id;
		teacherName = name;
		gold = price;
	}

	@Override
	public final void onPaid() {
		fragment.onMediaPaid(type, mediaId);
	}

	@Override
	public final void onFailed() {
		// Any failed check leads to the pay dialog, with the captured price.
		fragment.showPayDialog(teacherName, gold, type, mediaId);
	}
}
