/*
 * Shows a member's charge history with one row per ChargeHistoryItem. Each row shows the start and
 * end dates formatted by DateUtils and joined by a double dash. Below that it shows either a
 * formatted invite-code line or a "not entered" icon, depending on whether phoneNum is empty. Rows
 * are recycled through a MemberHistoryViewHolder kept as the view tag. Each bind attaches a
 * HistoryItemClickListener for the item being shown.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.XxbMemberHistoryModel;
import com.calsazo.education.util.DateUtils;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class MemberHistoryAdapter extends BaseAdapter {
    private ArrayList<XxbMemberHistoryModel.ChargeHistoryItem> history;
    private LayoutInflater inflater = null;
    Context context;

    public MemberHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only the reference is stored and no redraw is requested, so the caller must call
     * notifyDataSetChanged after swapping the list.
     */
    public final void setHistory(ArrayList<XxbMemberHistoryModel.ChargeHistoryItem> history) {
        this.history = history;
    }

    public final ArrayList<XxbMemberHistoryModel.ChargeHistoryItem> getHistory() {
        return history;
    }

    @Override
    public final int getCount() {
        if(history != null) {
            return history.size();
        }
        return 0;
    }

    /**
     * Unlike getCount there is no null check here, so this is valid only while history is set and
     * i is below its size.
     */
    @Override
    public final Object getItem(int i) {
        return history.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {

        MemberHistoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xxb_memebe_history_item, null);
            holder = new MemberHistoryViewHolder(this);
            holder.timeRange = (TextView) convertView.findViewById(R.id.tv_member_time_range);
            holder.inviteCode = (TextView) convertView.findViewById(R.id.tv_xxb_member_invite_code);
            holder.notInputIcon = (ImageView) convertView.findViewById(R.id.iv_not_input_invite_code);
            convertView.setTag(holder);
        } else {
            holder = (MemberHistoryViewHolder) convertView.getTag();
        }

        XxbMemberHistoryModel.ChargeHistoryItem item = history.get(i);
        String timeStart = DateUtils.formatDate(item.startDate);
        String timeEnd = DateUtils.formatDate(item.endDate);

        // Both dates are formatted separately, so a range reads as start, then the dash pair, then
        // end.
        holder.timeRange.setText(timeStart + "——" + timeEnd);
        // Both branches set the visibility of both views, so a recycled row never keeps the other
        // state. With a null or empty phoneNum the prompt text is set but hidden, and only the
        // icon shows.
        if (!TextUtils.isEmpty(item.phoneNum)) {
            // The phone number fills the placeholder of the invite_code string resource.
            String content = context.getResources().getString(R.string.invite_code, item.phoneNum);
            holder.inviteCode.setText(content);
            holder.inviteCode.setVisibility(View.VISIBLE);
            holder.notInputIcon.setVisibility(View.GONE);
        } else {
            holder.inviteCode.setText(R.string.input_invite_code);
            holder.inviteCode.setVisibility(View.GONE);
            holder.notInputIcon.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind, so a recycled row's click targets the item now
        // shown and not the earlier one.
        convertView.setOnClickListener(new HistoryItemClickListener(this, item));
        return convertView;
    }
}
