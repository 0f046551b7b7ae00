/*
 * Supplies the rows of the recharge option list from the fragment's rechargeOptions, reading that
 * list on every call. Changing the list and then calling notifyDataSetChanged therefore updates
 * the rows. Each row shows a price in yuan, and the row at selectedPosition shows a check image.
 */
package com.calsazo.education;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.model.RechargeOptionModel;

import java.text.DecimalFormat;

import mobi.icef1timu511.souti.R;

public final class RechargeOptionAdapter extends BaseAdapter {
	
	final WalletPayFragment fragment;
	/**
	 * -1 matches no position, because positions start at 0, so no row is checked until a tap sets
	 * this value.
	 */
	public int selectedPosition = -1;
    
	public RechargeOptionAdapter(WalletPayFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final int getCount() {
        // A null list is reported as zero rows, so getView is never asked for a row.
        return fragment.rechargeOptions == null ? 0 : fragment.rechargeOptions.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.rechargeOptions == null ? null : fragment.rechargeOptions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their child views are cached in a ViewHolder stored as
        // the tag. Recycled rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.recharge_item, null);
            holder = new ViewHolder(this);
            holder.coinText = (TextView) convertView.findViewById(R.id.tv_coin);
            holder.valueLayout = (RelativeLayout) convertView.findViewById(R.id.recharge_value);
            holder.checkedImage = (ImageView) convertView.findViewById(R.id.imgv_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeOptionModel option = (RechargeOptionModel) getItem(position);
        float price = option.money;
        DecimalFormat df = new DecimalFormat("##0");
        // money is divided by 100 and formatted with no decimals. DecimalFormat rounds half-even
        // by default, so 1999 becomes 19.99 and prints "20", and 250 becomes 2.5 and prints "2".
        String priceValue = df.format(price / 100F);
        holder.coinText.setText(priceValue + "元");
        // Both branches set the visibility because a recycled row still carries the check state of
        // the row it last showed.
        if (selectedPosition == position) {
            holder.checkedImage.setVisibility(View.VISIBLE); 
        } else {
            holder.checkedImage.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }
    
}
