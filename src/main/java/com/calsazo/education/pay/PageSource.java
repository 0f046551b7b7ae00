package com.calsazo.education.pay;

/**
 * 支付页（BasePayActivity）显示的内容
 */
public enum PageSource {
	/** 学习宝会员 */
	XXB_MEMBER,
	/** 钱包充值 */
	WALLET,
	/** 课件/会员费（带销售信息） */
	COURSE_WARE
}
