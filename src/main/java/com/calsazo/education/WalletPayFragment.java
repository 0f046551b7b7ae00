/*
 * Runs the wallet recharge page: it asks RechargeManager for the recharge options, fills a list
 * with them, and on the pay button creates an order for the current option and platform.
 * RechargeManager reports back through onSuccess and onFailure, which dispatch by result type.
 * Loaded options set the default id and rebuild the list adapter. An Alipay result or a WeChat
 * result Intent is reported to the server, a PayModel finishes the host with code 20000, and a
 * BaseModel's message is shown as a toast.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.android.app.a.b;
import com.calsazo.education.callback.RechargeManager;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.PayModel;
import com.calsazo.education.model.RechargeOptionListModel;
import com.calsazo.education.model.RechargeOptionModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.NoScrollListView;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Wallet交费界面
 */
public class WalletPayFragment extends BasePayFragment implements View.OnClickListener, ResultCallback {
    private View rootView;
    ArrayList<RechargeOptionModel> rechargeOptions;
	RechargeOptionAdapter optionAdapter;
	/**
	 * Id of the chosen option, sent as chargeCateId; it is set to the first option when options
	 * load.
	 */
	String rechargeOptionId;
    Button payButton;
    private RelativeLayout alipayOptionLayout;
    private RelativeLayout wechatOptionLayout;
    ImageView wechatCheckedImage;
    ImageView alipayCheckedImage;
	private RechargeManager rechargeManager;
    private NoScrollListView optionListView;
	/**
	 * Sent as the platform parameter and passed to createOrder; starts at 0.
	 */
	public int platform = 0;
	boolean optionSelected = false;
	String chargeCategory = null;

	@Override
	protected final View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_recharge_tc, null);
		payButton = (Button) rootView.findViewById(R.id.btn_pay);
        alipayOptionLayout = (RelativeLayout) rootView.findViewById(R.id.option_alipay_rl);
        wechatOptionLayout = (RelativeLayout) rootView.findViewById(R.id.option_wx_rl);
        wechatCheckedImage = (ImageView) rootView.findViewById(R.id.imgv_wx_checked);
        alipayCheckedImage = (ImageView) rootView.findViewById(R.id.img_alipay_checked);

        payButton.setBackgroundResource(R.drawable.textview_unpress);
        payButton.setOnClickListener(this);

		rechargeManager = new RechargeManager(getActivity());
		rechargeManager.setCallback(this);
		// Options arrive later through onSuccess as a RechargeOptionListModel.
		rechargeManager.loadOptions();

        // Sets up the list with an adapter before any options exist; onOptionsLoaded calls it
        // again to rebuild the adapter.
        initOptionList();

        payButton.setClickable(false);

        Intent intent = getActivity().getIntent();
        alipayOptionLayout.setOnClickListener(new WalletPlatformOneListener(this, intent) );

        wechatOptionLayout.setOnClickListener(new WalletPlatformThreeListener(this, intent) );

		// Must follow initOptionList, which assigns optionListView.
		optionListView.setOnItemClickListener(new RechargeItemClickListener(this));
        return rootView;
    }

	void initOptionList() {
		optionListView = (NoScrollListView) rootView.findViewById(R.id.list_view_options);
		optionAdapter = new RechargeOptionAdapter(this);
		optionListView.setAdapter(optionAdapter);
	}

	@Override
	protected final void initData() {
		super.initData();
	}

	@Override
	public final void refresh() {
		//noop
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(WalletPayFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(WalletPayFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_pay: {
				// Repeat taps reported by ClickGuard are ignored.
				if (ClickGuard.isDoubleClick()) {
					break;
				}

				if (v instanceof Button) {
					RequestParams params = new RequestParams();
					params.put("chargeCateId", rechargeOptionId);
					params.put("platform", platform);
					rechargeManager.createOrder(params, platform, b.b);
				}
				break;
			}
		}
	}

	/**
	 * Results of RechargeManager (PayController): the options (RechargeOptionListModel), an Alipay
	 * result (Object[]) to report, a WeChat pay result (Intent with "order" and "err": not paid),
	 * the server's answer to the report (BaseModel, its msg is shown); errors are texts.
	 */
	@Override
	public final void onSuccess(Object o) {
		// Checks run in order, so a value matching an earlier type never reaches the BaseModel
		// toast; null and other types are ignored.
		if (o instanceof Object[]) {
			onPayResult(o);
		} else if (o instanceof Intent) {
			onPayError(o);
		} else if (o instanceof PayModel) {
			onPaySuccess(o);
		} else if (o instanceof RechargeOptionListModel) {
			onOptionsLoaded(o);
		} else if (o instanceof BaseModel) {
			ToastUtil.show(activity, ((BaseModel) o).msg);
		}
	}

	@Override
	public final void onFailure(Object o) {
		onNetworkError(o);
	}

	public final void onOptionsLoaded(Object o) {
		if (o instanceof RechargeOptionListModel) {
			RechargeOptionListModel model = (RechargeOptionListModel) o;
			if (model != null) {
				rechargeOptions = model.result;
				// The first option becomes the default; an empty or missing list leaves the
				// previous id in place.
				if (rechargeOptions != null && rechargeOptions.size() > 0) {
					rechargeOptionId = rechargeOptions.get(0).id;
				}
				initOptionList();
			}
		}
	}

	public final void onNetworkError(Object o) {
		// getString needs the fragment attached, so nothing is shown once it is detached.
		if (isAdded()) {
			ToastUtil.show((Context) getActivity(), getString(R.string.network_error));
		}
	}

	public final void onPaySuccess(Object o) {
		if (o instanceof PayModel) {
			PayModel model = (PayModel) o;
			Intent data = new Intent();
			data.putExtra("order", model.result.orderNo);
			// Code 20000 carries the order number back to the host activity.
			activity.setResult(20000, data);
			activity.finish();
		}
	}

	public final void onPayResult(Object o) {
		if (o instanceof Object[]) {
			Object[] objs = (Object[]) o;
			if (objs != null) {
				// Element 0 is the order and element 1 the Alipay result; a missing result is
				// reported as "-2" with an unknown-error message.
				PayModel payModel = (PayModel) objs[0];
				b result = (b) objs[1];
				if (result != null) {
					rechargeManager.reportOrder(payModel.result.orderNo, result.a, result.c, 1);
				} else {
					rechargeManager.reportOrder(payModel.result.orderNo, "-2", "未知异常", 1);
				}
			}
		}
	}

	public final void onPayCancel(Object o) {
		if (o instanceof Intent) {
			Intent data = (Intent) o;
			if (data != null) {
				// Code 20001 returns the given Intent unchanged.
				activity.setResult(20001, data);
				activity.finish();
			}
		}
	}

	public final void onPayError(Object o) {
		if (o instanceof Intent) {
			Intent intent = (Intent) o;
			if (intent != null) {
				String order = intent.getStringExtra("order");
				String err = intent.getStringExtra("err");
				// The error text serves as both code and message, with 3 as the last argument; an
				// empty order number skips the report.
				if (!TextUtils.isEmpty(order)) {
					rechargeManager.reportOrder(order, err, err, 3);
				}
			}
		}
	}
}
