/*
 * Handles a tap on a recharge option. It resets the option list, marks a choice as made, sets the
 * payment platform from chargeCategory and enables the pay button. It then moves the adapter's
 * check mark to the tapped row and records that option's id.
 */
package com.calsazo.education;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.model.RechargeOptionModel;

import mobi.icef1timu511.souti.R;

final class RechargeItemClickListener implements AdapterView.OnItemClickListener {

	final WalletPayFragment fragment;

	RechargeItemClickListener(WalletPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.initOptionList();
		fragment.optionSelected = true;
        // optionSelected was just set, so this test reduces to chargeCategory being non-null. "1"
        // gives platform 1 and "2" gives platform 3. Any other value keeps the old platform but
        // still enables the button.
        if (null != fragment.chargeCategory && fragment.optionSelected) {
            if (fragment.chargeCategory.equals("1")) {
                fragment.platform = 1;
            } else if (fragment.chargeCategory.equals("2")) {
                fragment.platform = 3;
            }
            fragment.payButton.setClickable(true);
            ColorStateList csl = fragment.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
            fragment.payButton.setTextColor(csl);
            fragment.payButton.setBackgroundResource(R.drawable.textview_style);
        }
        Log.i("Recharge", "onItemClick");
        // The adapter redraws its rows so that only the row at selectedPosition shows the check
        // image.
        if (null != fragment.optionAdapter) {
            fragment.optionAdapter.selectedPosition = position;
            fragment.optionAdapter.notifyDataSetChanged();
        }
        // position indexes rechargeOptions directly, the same list the adapter reads in getItem,
        // so the row and the stored id refer to the same option.
        RechargeOptionModel option = (RechargeOptionModel) fragment.rechargeOptions.get(position);
        fragment.rechargeOptionId = option.id;
    }

}
