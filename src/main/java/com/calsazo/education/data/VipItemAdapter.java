/*
 * Displays account records from a cursor, each row showing a description, time, amount and a
 * contact name and phone. newView inflates vip_item and caches its child views in a
 * VipItemViewHolder tag. getView reuses or creates a view, moves the cursor to the row and binds
 * every column itself rather than through bindView. goldType decides the layout: 0 shows the
 * course fee and duration, the teacher contact and a minus-signed amount in R1, while 1 hides the
 * course part and shows the sales contact and a plus-signed amount in b1.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

import mobi.icef1timu511.souti.R;

public final class VipItemAdapter extends SimpleCursorAdapter {

    private LayoutInflater inflater;
    /**
     * Constructor context, used by getView when it creates a view; colors are read through the
     * base adapter's mContext, which holds the same object.
     */
    private Context context;

    public VipItemAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.vip_item, cursor, from, to);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Ignores its context argument and inflates through the inflater built in the constructor.
     */
    @Override
    public final View newView(final Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.vip_item, null);
        VipItemViewHolder holder = new VipItemViewHolder();
        view.setTag(holder);
        
        holder.typeName = (TextView) view.findViewById(R.id.type_name);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.mobile = (TextView) view.findViewById(R.id.mobile);
        holder.fee = (TextView) view.findViewById(R.id.fee);
        holder.duration = (TextView) view.findViewById(R.id.duration);
        holder.time = (TextView) view.findViewById(R.id.tv_time);
        holder.money = (TextView) view.findViewById(R.id.momey);
        holder.courseLayout = (LinearLayout) view.findViewById(R.id.course_ll);
        return view;
    }

    /**
     * Delegates to the base count, which is the cursor's row count, or 0 when there is no valid
     * cursor.
     */
    @Override
    public final int getCount() {
        return super.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Does all binding here instead of in bindView, so each column is read and the shown fields
     * set for the row on every call.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(context, mCursor, parent);
        }
        
        Cursor cursor = mCursor;
        VipItemViewHolder holder = (VipItemViewHolder) convertView.getTag();
        
        // Positions the shared cursor so the column reads below come from this row.
        cursor.moveToPosition(position);
        
        String typeName = cursor.getString(cursor.getColumnIndex("description"));
        String time = cursor.getString(cursor.getColumnIndex("time"));// 时间
        String pay = cursor.getString(cursor.getColumnIndex("pay"));// 金额
        cursor.getString(cursor.getColumnIndex("payType"));
        String teacherName = cursor.getString(cursor.getColumnIndex("teacherName"));// 老师姓名
        String mobile = cursor.getString(cursor.getColumnIndex("teacherMobile"));// 老师手机号
        String salesName = cursor.getString(cursor.getColumnIndex("salesName"));// 销售人员名字
        String salesMobile = cursor.getString(cursor.getColumnIndex("salesMobile"));// 销售人员手机号
        String feePerHourDesc = cursor.getString(cursor.getColumnIndex("feePerHourDesc"));// 课时费
        String durationDesc = cursor.getString(cursor.getColumnIndex("durationDesc"));//课程时间
        String goldType = cursor.getString(cursor.getColumnIndex("goldType"));// 类型 0消费  1充值
        
        holder.typeName.setText(typeName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // time is parsed as a number of milliseconds and formatted as yyyy-MM-dd HH:mm; a null or
        // non-numeric value throws NumberFormatException.
        String timeStr = sdf.format(new Timestamp(Long.valueOf(time)));
        holder.time.setText(timeStr);
        
        // A goldType other than 0 or 1 matches no case, so name, mobile, amount and course part
        // keep what the recycled view last showed; a non-numeric value throws.
        switch (Integer.parseInt(goldType)) {
            case 0: // 0:消费 
                holder.courseLayout.setVisibility(View.VISIBLE);
                holder.fee.setText(feePerHourDesc);
                holder.duration.setText(durationDesc);
                // A zero amount is shown without a sign, e.g. "15" becomes "-15" while "0" stays
                // "0".
                if(pay.equals("0")){
                    holder.money.setText(pay);
                } else {
                    holder.money.setText("-"+pay);
                }
                holder.money.setTextColor(mContext.getResources().getColor(R.color.R1));
                
                // Name and mobile are cleared when empty, so a recycled view does not keep what it
                // showed before.
                if(!TextUtils.isEmpty(teacherName)){
                    holder.name.setText(teacherName);
                } else {
                    holder.name.setText("");
                }
                if(!TextUtils.isEmpty(mobile)){
                    holder.mobile.setText(mobile);
                } else {
                    holder.mobile.setText("");
                }
                break;
            case 1: // 1:充值
                // Fee and duration are not updated here because their container is hidden.
                holder.courseLayout.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(salesName)){
                    holder.name.setText(salesName);
                } else {
                    holder.name.setText("");
                }
                if(!TextUtils.isEmpty(salesMobile)){
                    holder.mobile.setText(salesMobile);
                } else {
                    holder.mobile.setText("");
                }
                // Recharges always get a plus sign, so "0" shows as "+0".
                holder.money.setText("+"+pay);
                holder.money.setTextColor(mContext.getResources().getColor(R.color.b1));
                break;
        }
        return convertView;
    }

}
