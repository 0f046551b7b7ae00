/*
 * Carries two flags from a child page that control dragging of the header.
 */
package com.calsazo.education.event;

/** 子页控制头部拖动 */
public class DragOffsetEvent {
	public boolean offset;
	public boolean touchMode;
}
