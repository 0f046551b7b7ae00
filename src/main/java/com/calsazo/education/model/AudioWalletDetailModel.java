/*
 * Reply model holding one month's wallet entries, reusing AudioWalletModel's detail item type.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

import com.calsazo.education.model.AudioWalletModel.AudioWalletDetailItem;

/** 某月的钱包明细 */
public class AudioWalletDetailModel extends BaseModel {
	public ArrayList<AudioWalletDetailItem> result;
	/** 明细所属的分组（客户端填写） */
	public int groupPosition;
}
