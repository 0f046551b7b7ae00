/*
 * Click handler for one membership-history row.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.InviteInputActivity;
import com.calsazo.education.model.XxbMemberHistoryModel;

/**
 * 会员记录行: 还没填邀请码的记录 (显示"未填写"图标) 点击后进入邀请码输入页.
 */
final class HistoryItemClickListener implements View.OnClickListener {
    final MemberHistoryAdapter adapter;
    final XxbMemberHistoryModel.ChargeHistoryItem item;

    HistoryItemClickListener(MemberHistoryAdapter adapter, XxbMemberHistoryModel.ChargeHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Only a record whose phone number is null or empty leads to the invite-code screen; for
        // any other record the click does nothing. The started activity gets no extras, so it does
        // not learn which record was tapped.
        if (TextUtils.isEmpty(item.phoneNum)) {
            adapter.context.startActivity(new Intent(adapter.context, InviteInputActivity.class));
        }
    }
}
