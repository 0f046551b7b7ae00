/*
 * Shows a text field with publish and cancel buttons; pressing publish sends a DynamicRequest with
 * an amount, a product id and a subject. Cancel has a click listener, but onClick has no case for
 * it, and the loading, retry and result callbacks have empty bodies. The text field's contents are
 * never read.
 */
package com.calsazo.education;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ExerciseBuySuccessFragment extends FrameFragment implements
		View.OnClickListener, ResultCallback {

	private EditText contentInput;
	private TextView publishButton;
	private TextView cancelButton;
	private DynamicRequest publishTask;

	private int amount;
	private String subject;
	private String productId;

	@Override
	protected final View onCreateContentView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.exercise_buy_success_fragement,
				null);
		contentInput = (EditText) root.findViewById(R.id.content);
		publishButton = (TextView) root.findViewById(R.id.publish);
		cancelButton = (TextView) root.findViewById(R.id.publish_cancel);
		publishButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		return root;
	}

	@Override
	protected final void loadData() {
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final void onSuccess(Object result) {
	}

	@Override
	public final void onFailure(Object result) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish:
			// The request object is created on the first publish click and reused for later
			// clicks.
			if (publishTask == null) {
				publishTask = new DynamicRequest(getActivity(), 0);
			}
			amount = 51;
			productId = "545219e108ca70f437ab694c";
			subject = "test";
			// The values are passed as strings in the order amount, productId, subject; the amount
			// is concatenated with "" and becomes "51".
			publishTask.execute(amount + "", productId, subject);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the page start for the analytics agent, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(ExerciseBuySuccessFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ExerciseBuySuccessFragment.class.getName());
	}
}
