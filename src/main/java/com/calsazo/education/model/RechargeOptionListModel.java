/*
 * Holds RechargeOptionModel entries directly in the result list.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 充值选项列表 */
public class RechargeOptionListModel extends BaseModel {
	public ArrayList<RechargeOptionModel> result;
}
