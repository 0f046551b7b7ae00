/*
 * Edits the comment text of an existing exercise evaluation. The extras supply the exercise id,
 * the level type and the current comment, which prefill the input and choose the label; confirming
 * sends only the id and the new text through updateExerciseComment. On success it posts an
 * ExerciseUpdateEvent with the unchanged level and the new comment, then finishes. A submitting
 * flag blocks repeated sends until a callback arrives.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ExerciseCommentApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ExerciseUpdateEvent;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 修改评价
 *
 */
public class ExerciseEvaluateModifyActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

	private ImageView levelIcon;
	EditText contentInput;
	private TextView labelText;
	TextView contentSizeText;
	private Button confirmButton;
	/**
	 * This empty default is what the input shows when no comment extra is given.
	 */
	private String comment = "";
	private String exercisesId = "";
	/** 1-完美；2-一般；3-差评 */
	private int type;
	
	/**
	 * Set when confirm is pressed and cleared in both callbacks, so clicks made while a request is
	 * pending are ignored.
	 */
	private boolean submitting = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_evaluate_modify);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle exes = intent.getExtras();
            if (exes != null) {
                if (exes.containsKey("exercises_id")) {
                    exercisesId = intent.getStringExtra("exercises_id");
                }
				if (exes.containsKey("type")) {
					type = intent.getIntExtra("type", 0);
				}
				if (exes.containsKey("comment")) {
					comment= intent.getStringExtra("comment");
				}
            }
        }
        
        contentInput = (EditText) findViewById(R.id.evaluate_content);
        contentInput.setText(comment);
        levelIcon = (ImageView) findViewById(R.id.iv_evaluate_icon);
        labelText = (TextView) findViewById(R.id.evaluate_label);
		contentSizeText = (TextView) findViewById(R.id.tv_evaluate_content_size);
		// type stays 0 when the extra is absent, and 0 matches no case, so the label keeps its
		// layout text.
		switch (type) {
		case 1:
			labelText.setText("已好评！");
			break;
		case 2:
			labelText.setText("已中评！");
			break;
		case 3:
			labelText.setText("已差评！");
			break;

		default:
			break;
		}
		contentInput.addTextChangedListener(new ModifyCommentTextWatcher(this));
		// The counter shows the current length over 200, so a prefilled 12-character comment shows
		// 12/200; ModifyCommentTextWatcher receives this activity for later edits.
		contentSizeText.setText(Html.fromHtml(
				"<font color='#3689d5'>" + contentInput.getText().toString().length() + "</font>" + "/200"));
		confirmButton = (Button) findViewById(R.id.evaluate_confirm);
		confirmButton.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			if (!submitting) {
				submitting = true;
				ExerciseCommentApi exerciseCommentApi = new ExerciseCommentApi(this);
				exerciseCommentApi.setListener(this);
				// The text is sent exactly as typed; an empty input gets no default text.
				comment = contentInput.getText().toString();
				exerciseCommentApi.updateExerciseComment(exercisesId, comment);
			}
		}
	}
	@Override
	public final void onSuccess(Object object) {
		submitting = false;
		// The result is cast to String. A null or empty message skips the toast, but the event is
		// still posted and the activity still finishes.
		String msg = (String) object;
		if (!TextUtils.isEmpty(msg) && this != null) {
			ToastUtil.showToast(this, msg);
		}
		ExerciseUpdateEvent event = new ExerciseUpdateEvent();
		event.exercisesId = exercisesId;
		// The level comes from the extra, since this screen edits only the text.
		event.level = type;
		event.comment = comment;
		de.greenrobot.event.EventBus.getDefault().post(event);
		finish();
	}
	@Override
	public final void onFailure(Object result) {
		submitting = false;
		// Non-String failures show no message, and the cleared guard allows a retry.
		if (result instanceof String) {
			ToastUtil.showToast(this, (String) result);
		}
	}
	@Override
	public int titleRes() {
		return R.string.evaluate_modify_title;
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
