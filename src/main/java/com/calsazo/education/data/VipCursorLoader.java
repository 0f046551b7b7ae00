/*
 * Loads every vip row with COLUMNS in ascending _id order, which follows insertion because _id
 * autoincrements.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.model.VipTable;

/** 会员消费与充值记录，按写入顺序 */
public final class VipCursorLoader extends CursorLoader {

    public static final String[] COLUMNS = { "_id", "description", "durationDesc", "feePerHourDesc", "goldType", "pay",
            "payType", "salesMobile", "salesName", "teacherMobile", "teacherName", "time" };

    public VipCursorLoader(Context context) {
        super(context, VipTable.Columns.VIPURL, COLUMNS, null, null, "_id ASC");
    }
}
