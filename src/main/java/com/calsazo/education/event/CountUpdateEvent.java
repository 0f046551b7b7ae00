package com.calsazo.education.event;

/** 列表条目的计数变化（分享、赞、评论...）；位置为 -1 时刷新整个列表 */
public class CountUpdateEvent {
	/**
	 * praiseState defaults to 0, which means "unliked". Set another value to leave likes
	 * unchanged.
	 */
	public int position;
	/** 分享数的增量 */
	public int shareDelta;
	/** 1: 赞了, 0: 取消赞, 其它: 赞不变 */
	public int praiseState;
	/** 评论数的增量 */
	public int replyDelta;
}
