/*
 * Runs the VIP recharge page: the user picks a preset amount or enters another, chooses Alipay or
 * WeChat, and fills in a name and phone, with createView wiring a listener object to each of these
 * controls and to the recharge button. The select and clear methods restyle the three amount
 * boxes, and updateRechargeButton enables the button for a set pay type and an amount of at least
 * 100. Results come back through the ResultCallback methods, which dispatch by type and report
 * Alipay and WeChat outcomes through OrderReporter. On success or cancel, the contact details are
 * stored before the page finishes or passes the result to PayHelper.
 */
package com.calsazo.education;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.a.b;
import com.calsazo.education.callback.OrderReporter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.pay.PageSource;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.PayModel;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * VIP交费界面
 */
public class VipRechargePayFragment extends BasePayFragment implements ResultCallback {
	TextView yuanText;
	RelativeLayout optionOneLayout;
	RelativeLayout optionThreeLayout;
	RelativeLayout optionFiveLayout;
	TextView oneThousandText;
	TextView oneThousandUnitText;
	TextView threeThousandText;
	TextView threeThousandUnitText;
	TextView fiveThousandText;
	TextView fiveThousandUnitText;
	EditText otherCountEdit;
	EditText phoneEdit;
	EditText nameEdit;
	private RelativeLayout alipayLayout;
	private RelativeLayout wechatLayout;
	ImageView alipayCheckedImage;
	ImageView wechatCheckedImage;
	int payType;//支付的类型(1: 支付宝, 3: 微信)
	/**
	 * Amount in yuan as text; updateRechargeButton parses it with Integer.parseInt, so it must
	 * hold digits whenever a pay type is set.
	 */
	String amount;
	final String pageName = VipRechargePayFragment.class.getName();
	OrderReporter orderReporter;
	Button rechargeButton;
	private String type;
	/**
	 * Colour for the chosen amount and its unit.
	 */
	int selectedColor = Color.parseColor("#0091ff");
	/**
	 * Colour for the numbers of unchosen amounts.
	 */
	int normalColor = Color.parseColor("#777777");
	/**
	 * Colour for the units of unchosen amounts.
	 */
	int hintColor = Color.parseColor("#aeaeae");
	/**
	 * Created on first need in onActivityResult and reused afterwards.
	 */
	PayHelper payHelper = null;

	/**
	 * Highlights the first amount box and returns the other two boxes to the plain border and
	 * colours; the other select methods do the same for their own box.
	 */
	void selectOptionOne() {
		optionOneLayout.setBackgroundResource(R.drawable.vip_border_select);
		optionThreeLayout.setBackgroundResource(R.drawable.vip_border);
		optionFiveLayout.setBackgroundResource(R.drawable.vip_border);
		oneThousandText.setTextColor(selectedColor);
		oneThousandUnitText.setTextColor(selectedColor);
		threeThousandText.setTextColor(normalColor);
		threeThousandUnitText.setTextColor(hintColor);
		fiveThousandText.setTextColor(normalColor);
		fiveThousandUnitText.setTextColor(hintColor);
	}

	/**
	 * Needs both a pay type and a non-empty amount, and amounts under 100 undo the enabling.
	 * Example: payType 3 with amount "150" shows the WeChat label with 150 and is clickable, while
	 * "50" falls back to the disabled confirm label.
	 */
	void updateRechargeButton() {
		if (payType != 0 && amount != null && !amount.equals("")) {
			if (payType == 1) {
				rechargeButton.setText("支付宝充值" + amount + "元");
			} else if (payType == 3) {
				rechargeButton.setText("微信充值" + amount + "元");
			}
			rechargeButton.setClickable(true);
			rechargeButton.setBackgroundResource(R.drawable.textview_style);
			// 低于100元不可充值
			if (Integer.parseInt(amount) < 100) {
				rechargeButton.setClickable(false);
				rechargeButton.setText("确认充值");
				rechargeButton.setBackgroundResource(R.drawable.textview_unpress);
			}
		} else {
			rechargeButton.setText("确认充值");
			rechargeButton.setClickable(false);
			rechargeButton.setBackgroundResource(R.drawable.textview_unpress);
		}
	}

	void selectOptionThree() {
		optionThreeLayout.setBackgroundResource(R.drawable.vip_border_select);
		optionOneLayout.setBackgroundResource(R.drawable.vip_border);
		optionFiveLayout.setBackgroundResource(R.drawable.vip_border);
		threeThousandText.setTextColor(selectedColor);
		threeThousandUnitText.setTextColor(selectedColor);
		oneThousandText.setTextColor(normalColor);
		oneThousandUnitText.setTextColor(hintColor);
		fiveThousandText.setTextColor(normalColor);
		fiveThousandUnitText.setTextColor(hintColor);
	}

	void selectOptionFive() {
		optionFiveLayout.setBackgroundResource(R.drawable.vip_border_select);
		optionThreeLayout.setBackgroundResource(R.drawable.vip_border);
		optionOneLayout.setBackgroundResource(R.drawable.vip_border);
		fiveThousandText.setTextColor(selectedColor);
		fiveThousandUnitText.setTextColor(selectedColor);
		oneThousandText.setTextColor(normalColor);
		oneThousandUnitText.setTextColor(hintColor);
		threeThousandText.setTextColor(normalColor);
		threeThousandUnitText.setTextColor(hintColor);
	}

	/**
	 * Leaves none of the three boxes highlighted.
	 */
	void clearSelection() {
		optionOneLayout.setBackgroundResource(R.drawable.vip_border);
		optionThreeLayout.setBackgroundResource(R.drawable.vip_border);
		optionFiveLayout.setBackgroundResource(R.drawable.vip_border);
		oneThousandText.setTextColor(normalColor);
		oneThousandUnitText.setTextColor(hintColor);
		threeThousandText.setTextColor(normalColor);
		threeThousandUnitText.setTextColor(hintColor);
		fiveThousandText.setTextColor(normalColor);
		fiveThousandUnitText.setTextColor(hintColor);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 20000 and 20001 are handled; the data is forwarded to PayHelper, with
		// a VipPayCallback wrapping this fragment and the same data.
		if (resultCode == 20000 || resultCode == 20001) {
			if (payHelper == null) {
				payHelper = new PayHelper(getActivity(), PageSource.COURSE_WARE);
			}
			payHelper.setCallback(new VipPayCallback(this, data));
			payHelper.handleResult(getActivity(), resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private View rootView;

	@Override
	protected final View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_vip_recharge, null);
		yuanText = (TextView) rootView.findViewById(R.id.yuan);
		optionOneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_one);
		optionThreeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_three);
		optionFiveLayout = (RelativeLayout) rootView.findViewById(R.id.rl_five);
		oneThousandText = (TextView) rootView.findViewById(R.id.one_thousand);
		oneThousandUnitText = (TextView) rootView.findViewById(R.id.one_thousand_unit);
		threeThousandText = (TextView) rootView.findViewById(R.id.three_thousand);
		threeThousandUnitText = (TextView) rootView.findViewById(R.id.three_thousand_nunt);
		fiveThousandText = (TextView) rootView.findViewById(R.id.five_thousand);
		fiveThousandUnitText = (TextView) rootView.findViewById(R.id.five_thousand_nuit);
		otherCountEdit = (EditText) rootView.findViewById(R.id.other_count);
		phoneEdit = (EditText) rootView.findViewById(R.id.phone_nu);
		nameEdit = (EditText) rootView.findViewById(R.id.name_nu);
		alipayLayout = (RelativeLayout) rootView.findViewById(R.id.rl_alipay);
		wechatLayout = (RelativeLayout) rootView.findViewById(R.id.rl_wechat);
		alipayCheckedImage = (ImageView) rootView.findViewById(R.id.img_alipay_checked);
		wechatCheckedImage = (ImageView) rootView.findViewById(R.id.imgv_wx_checked);
		rechargeButton = (Button) rootView.findViewById(R.id.btn_recharge);

		// Fields are prefilled from the name and mobile stored by an earlier successful or
		// cancelled payment.
		if (!TextUtils.isEmpty(PreferenceStore.getSaleName(activity))) {
			nameEdit.setText(PreferenceStore.getSaleName(activity));
		}

		if (!TextUtils.isEmpty(PreferenceStore.getSaleMobile(activity))) {
			phoneEdit.setText(PreferenceStore.getSaleMobile(activity));
		}

		optionOneLayout.setOnClickListener(new SelectOneListener(this));

		optionThreeLayout.setOnClickListener(new SelectThreeListener(this));

		optionFiveLayout.setOnClickListener(new SelectFiveListener(this));

		otherCountEdit.addTextChangedListener(new OtherCountWatcher(this));

		phoneEdit.addTextChangedListener(new PhoneWatcher(this));

		nameEdit.addTextChangedListener(new NameWatcher(this));

		alipayLayout.setOnClickListener(new AlipaySelectListener(this));

		wechatLayout.setOnClickListener(new WechatSelectListener(this));

		rechargeButton.setOnClickListener(new RechargeClickListener(this));

		// A type of "1" makes success and cancel return result codes straight to the host activity
		// and finish it.
		type = activity.getIntent().getStringExtra("type");
		orderReporter = new OrderReporter(activity);
		// Results of OrderReporter arrive in onSuccess and onFailure below.
		orderReporter.setCallback(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// -1 equals Activity.RESULT_OK and is set on the host each time the fragment is destroyed.
		activity.setResult(-1);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so Umeng counts time on this page by class name.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	/**
	 * Results of OrderReporter (PayController): an Alipay result (Object[]) is reported, a WeChat
	 * pay result (Intent with "order" and "err") is an unpaid order; errors are texts.
	 */
	@Override
	public final void onSuccess(Object o) {
		// Checks run in order; null matches none of the instanceof tests and goes to
		// onOptionsLoaded, as does any other type.
		if (o instanceof Object[]) {
			onPayResult(o);
		} else if (o instanceof Intent) {
			onPayError(o);
		} else if (o instanceof PayModel) {
			onPaySuccess(o);
		} else {
			onOptionsLoaded(o);
		}
	}

	@Override
	public final void onFailure(Object o) {
		// Any failure value is handed to onNetworkError.
		onNetworkError(o);
	}

	public final void onPaySuccess(Object o) {
		// Name and phone are stored so createView can prefill them next time.
		PreferenceStore.setSaleName(activity, nameEdit.getText().toString());
		PreferenceStore.setSaleMobile(activity, phoneEdit.getText().toString());

		Intent data = new Intent();
		data.putExtra("order", ((PayModel) o).result.orderNo);
		// Type "1" returns code 20000 with the order number and finishes; any other type routes
		// the same data through finishWithIntent, which hands it to PayHelper as code 20001.
		if (!TextUtils.isEmpty(type) && type.equals("1")) {
			activity.setResult(20000, data);
			activity.finish();
		} else {
			finishWithIntent(data);
		}
	}

	public final void onOptionsLoaded(Object o) {

	}

	public final void onNetworkError(Object o) {

	}

	public final void onPayResult(Object o) {
		Object[] objs = (Object[]) o;
		if (objs != null) {
			// Element 0 is the created order and element 1 the Alipay result. Fields a and c of
			// the result are reported with pay type 1, the Alipay value in payType, and a missing
			// result is reported as code "-2" with an unknown-error message.
			PayModel payModel = (PayModel) objs[0];
			b result = (b) objs[1];
			if (result != null) {
				orderReporter.reportOrder(payModel.result.orderNo, result.a, result.c, 1);
			} else {
				orderReporter.reportOrder(payModel.result.orderNo, "-2", "未知异常", 1);
			}
		}
	}

	public final void onPayCancel(Object o) {
		Intent data = (Intent) o;
		PreferenceStore.setSaleName(activity, nameEdit.getText().toString());
		PreferenceStore.setSaleMobile(activity, phoneEdit.getText().toString());
		// Same split as onPaySuccess, but type "1" returns code 20001 with the given Intent.
		if (!TextUtils.isEmpty(type) && type.equals("1")) {
			activity.setResult(20001, data);
			activity.finish();
		} else {
			finishWithIntent(data);
		}
	}

	public final void onPayError(Object o) {
		Intent intent = (Intent) o;
		if (intent != null) {
			String order = intent.getStringExtra("order");
			String err = intent.getStringExtra("err");
			// The error text is passed as both the code and the message, with pay type 3 for
			// WeChat; an empty order number skips the report.
			if (!TextUtils.isEmpty(order)) {
				orderReporter.reportOrder(order, err, err, 3);
			}
		}
	}

	private void finishWithIntent(Intent intent) {
		// Reuses onActivityResult with code 20001 so PayHelper handles the data; request code 0 is
		// not checked there.
		onActivityResult(0, 20001, intent);
	}

}
