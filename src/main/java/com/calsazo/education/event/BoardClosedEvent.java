package com.calsazo.education.event;

/** 白板视频关闭; the board id is read as id and as boardId. */
public class BoardClosedEvent {
	public String id;
	public String boardId;

	/**
	 * Set both fields together; changing only one makes their readers disagree.
	 */
	public BoardClosedEvent(String boardId) {
		this.id = boardId;
		this.boardId = boardId;
	}
}
