/*
 * Event for a paid exercise book; its id is read only through getBookId.
 */
package com.calsazo.education.event;

/** 练习册已支付 */
public class ChargePaidEvent {
	private String bookId;

	public String getBookId() {
		return bookId;
	}
}
