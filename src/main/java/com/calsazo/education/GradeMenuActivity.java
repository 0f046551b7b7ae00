/*
 * Lets the user pick a grade from eight buttons. Any of them sends its own label as the edu_grade
 * field of a profile update through AccountApi. GradeClickCallback, given the same label, handles
 * the reply.
 */
package com.calsazo.education;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calsazo.education.callback.AccountApi;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class GradeMenuActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.grade_menu);
		findViewById(R.id.grade_btn21).setOnClickListener(this);
		findViewById(R.id.grade_btn22).setOnClickListener(this);
		findViewById(R.id.grade_btn23).setOnClickListener(this);
		findViewById(R.id.grade_btn31).setOnClickListener(this);
		findViewById(R.id.grade_btn321).setOnClickListener(this);
		findViewById(R.id.grade_btn322).setOnClickListener(this);
		findViewById(R.id.grade_btn331).setOnClickListener(this);
		findViewById(R.id.grade_btn332).setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grade_btn21:
		case R.id.grade_btn22:
		case R.id.grade_btn23:
		case R.id.grade_btn31:
		case R.id.grade_btn321:
		case R.id.grade_btn322:
		case R.id.grade_btn331:
		case R.id.grade_btn332:

			// All eight ids share this one path, and the button label is both the value sent and
			// the value the callback receives.
			Button btn = (Button) v;
			CharSequence text = btn.getText();
			AccountApi api = new AccountApi(this);
			// The cast requires the label to be a plain String; a styled text label would throw
			// ClassCastException.
			api.setListener(new GradeClickCallback(this, (String) text));
			RequestParams params = new RequestParams();
			// The request carries only this one field, edu_grade.
			params.put("edu_grade", text.toString());
			api.updateProfile(params);

			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
