/*
 * Wallet history reply, nested as result, then list, then per-month items that hold their own
 * detail entries. Each item type's InitViewData turns raw numbers into display strings. It must
 * run before those text fields are read, because they stay null until then.
 */
package com.calsazo.education.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** 语音钱包记录: 按月分组, 每组有若干明细 */
public class AudioWalletModel extends BaseModel {
	public AudioWalletResult result;

	public static class AudioWalletResult {
		/** 分组数 */
		public int count;
		public AudioWalletList list;
	}

	public static class AudioWalletList {
		public int pageno;
		public int totalcount;
		public ArrayList<AudioWalletItem> data;
	}

	/** 一个月的记录 */
	public static class AudioWalletItem {
		/** 月份, 如 201503; 查询明细时传回 */
		public long month;
		/** 本月笔数 */
		public int count;
		/** 本月金币合计 */
		public int gold;
		public ArrayList<AudioWalletDetailItem> detail;

		public String text_group1;
		public String text_group2_count;
		public String text_group3;
		public String text_group4_expand_tip;

		/** 生成列表显示的文字 */
		public void InitViewData() {
			// Splits the month number: 201503 gives 2015 and 3, so the text is 2015年3月 with no
			// zero padding.
			text_group1 = (month / 100) + "年" + (month % 100) + "月";
			text_group2_count = String.valueOf(gold);
			text_group3 = count + "笔";
			text_group4_expand_tip = "展开";
		}
	}

	/** 一笔记录 */
	public static class AudioWalletDetailItem {
		/** 1 充值, 2 购买, 3 退款, 4 收入, 5 红包 */
		public int paytype;
		/** 2 为白板 */
		public int contenttype;
		public long createtime;
		public int gold;
		public String content;

		public String text_child1_time;
		public String text_child2_buy;
		public String text_child3_count;
		public String text_child4;

		/** 生成列表显示的文字 */
		public void InitViewData() {
			// createtime is treated as milliseconds since the epoch and shown in the device's
			// default time zone.
			text_child1_time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(createtime));
			switch (paytype) {
			case 1:
				text_child2_buy = "充值";
				break;
			case 2:
				text_child2_buy = "购买";
				break;
			case 3:
				text_child2_buy = "退款";
				break;
			case 5:
				text_child2_buy = "红包";
				break;
			// Type 4 and any unlisted code both fall here.
			default:
				text_child2_buy = "收入";
				break;
			}
			// Only purchases get a minus sign: gold 30 gives -30 for paytype 2 and +30 for every
			// other type.
			text_child3_count = (paytype == 2 ? "-" : "+") + gold;
			text_child4 = content == null ? "" : content;
		}
	}
}
