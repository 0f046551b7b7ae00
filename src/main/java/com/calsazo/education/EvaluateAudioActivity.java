/*
 * Lets the user rate an answer at one of three levels, with an optional comment whose length is
 * shown out of 200, and submits it through AudioApi. Intent extras choose the path: when from_type
 * is "ExercisesListActivity" the rating goes to submitExerciseComment with exercisesId and
 * teacherId, and otherwise to submitAudioComment with audioId. The confirm click sets a submitting
 * flag that both onSuccess and onFailure clear, so only one request is sent at a time. On success
 * the activity posts an update event on the default EventBus, marks the local answer row as
 * commented on the audio path, and then finishes.
 */
package com.calsazo.education;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.CommentResultEvent;
import com.calsazo.education.event.ExerciseUpdateEvent;
import com.calsazo.education.model.Answer;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class EvaluateAudioActivity extends BaseFragmentActivity implements
		View.OnClickListener, ResultCallback {

	/**
	 * Index 0, 1 and 2 hold the good, middle and bad option views, and selectLevel maps index i to
	 * evaluateLevel i + 1.
	 */
	private LinearLayout levelLayouts[] = new LinearLayout[3];
	private ImageView levelImages[] = new ImageView[3];

	TextView contentLengthText;
	EditText contentInput;
	Button confirmButton;
	/**
	 * These empty defaults remain when a key is absent from the extras, so the fromType.equals
	 * checks in onSuccess and onClick compare against an empty string.
	 */
	private String audioId = "";
	private String imageId = "";
	private String exercisesId = "";
	private String teacherId = "";
	private String fromType = "";
	/** 评价等级，1-好评；2-中评；3-差评 */
	int evaluateLevel;
	/**
	 * This is the question index of the answer; together with imageId it picks the Answer row that
	 * onSuccess marks as commented.
	 */
	private int index = 0;

	/**
	 * This guard is set when confirm is pressed and cleared in both callbacks; while it is true,
	 * further confirm clicks are ignored.
	 */
	private boolean submitting = false;

	/**
	 * This holds the comment text as submitted, kept so that onSuccess can copy it into the
	 * ExerciseUpdateEvent.
	 */
	private String comment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_audio);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle exes = intent.getExtras();
            if (exes != null) {
                if (exes.containsKey("from_type")) {
                	fromType = intent.getStringExtra("from_type");
                }
                if (exes.containsKey("audio_id")) {
                	audioId = intent.getStringExtra("audio_id");
                }
                if (exes.containsKey("image_id")) {
                	imageId = intent.getStringExtra("image_id");
                }
                if(exes.containsKey("index")){
                	index = intent.getIntExtra("index", 0);
                }
                if (exes.containsKey("exercises_id")) {
                    exercisesId = intent.getStringExtra("exercises_id");
                }
                // Unlike the other extras, teacher_id is read without a containsKey check, so
                // teacherId becomes null when the extra is absent.
                teacherId = intent.getStringExtra("teacher_id");
            }
        }
		// The level starts at 1 (good); chooseLevel(0) below sets the same value and highlights
		// the first option.
		evaluateLevel = 1;

		levelLayouts[0] = (LinearLayout) findViewById(R.id.evaluate_good_layout);
		levelLayouts[1] = (LinearLayout) findViewById(R.id.evaluate_soso_layout_1);
		levelLayouts[2] = (LinearLayout) findViewById(R.id.evaluate_bad_layout);
		levelImages[0] = (ImageView) findViewById(R.id.ic_evluate_good_image);
		levelImages[1] = (ImageView) findViewById(R.id.ic_evluate_soso_image);
		levelImages[2] = (ImageView) findViewById(R.id.ic_evluate_bad_image);
		contentInput = (EditText) findViewById(R.id.evaluate_content);
		confirmButton = (Button) findViewById(R.id.evaluate_confirm);
		contentLengthText = (TextView) findViewById(R.id.evaluate_content_lenth);
		levelLayouts[1].setOnClickListener(this);
		levelLayouts[2].setOnClickListener(this);
		levelLayouts[0].setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		contentInput.addTextChangedListener(new CommentTextWatcher(this));
		// The counter renders the current text length in colored font followed by "/200", for
		// example "0/200" for an empty field; CommentTextWatcher is handed this activity for later
		// changes.
		contentLengthText.setText(Html.fromHtml("<font color='#0091ff'>"
				+ contentInput.getText().toString().length() + "</font>"
				+ "/200"));
		// Index 0 takes the no-dialog branch, so the good option is highlighted and the confirm
		// button is enabled at startup.
		chooseLevel(0);
	}

	@Override
	public int titleRes() {
		return R.string.evaluate_title;
	}

	@Override
	public boolean isBackBtnShow() {
		return false;
	}

	@Override
	public void onLeftClicked() {
	}

	@Override
	public int leftBtnRes() {
		return 0;
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.close_click;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.close_click_yes;
	}

	@Override
	public void onRightClicked() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onSuccess(Object object) {
		submitting = false;
		String msg = (String) object;
		if (fromType.equals("ExercisesListActivity")) {
			ToastUtil.showToast(this, msg);
			ExerciseUpdateEvent event = new ExerciseUpdateEvent();
			event.exercisesId = exercisesId;
			event.level = evaluateLevel;
			event.comment = comment;
			de.greenrobot.event.EventBus.getDefault().post(event);
			setResult(evaluateLevel);
		} else {
			if (this != null && imageId != null) {
				// 标记该答案的语音已评价
				String id = imageId.replaceAll("'", "");
				ContentValues values = new ContentValues();
				values.put("audio_has_comment", Integer.valueOf(1));
				// The arguments fill the two placeholders in order: image_id first, then
				// question_index.
				String[] selectionArgs = { id, String.valueOf(index) };
				getContentResolver().update(Answer.Columns.URI, values,
						"image_id = ? and question_index= ?", selectionArgs);
			}
			CommentResultEvent event = new CommentResultEvent();
			event.success = true;
			event.level = evaluateLevel;
			event.audioId = audioId;
			de.greenrobot.event.EventBus.getDefault().post(event);
			ToastUtil.showToast(this, msg);
		}
		finish();
	}

	@Override
	public final void onFailure(Object result) {
		submitting = false;
		// 差评
		if (result != null && evaluateLevel != 3) {
			if (result instanceof String) {
				ToastUtil.showToast(EvaluateAudioActivity.this, (String) result);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Good and middle clear the input and swap the hint. Bad only opens the confirmation
		// dialog and leaves the text and hint as they are.
		if (v == levelLayouts[0]) {
			chooseLevel(0);
			contentInput.setText("");
			contentInput.setHint("你的认可是老师们最大的动力，快写下你的赞美吧~");
		} else if (v == levelLayouts[1]) {
			chooseLevel(1);
			contentInput.setText("");
			contentInput.setHint("请如实输入中评原因，我们会尽快核实并做相应处理。");
		} else if (v == levelLayouts[2]) {
			chooseLevel(2);
		} else if (v == confirmButton) {
			if (!submitting) {
				submitting = true;
				AudioApi audioApi = new AudioApi(this);
				audioApi.setListener(this);
				comment = contentInput.getText().toString();
				// TextUtils.isEmpty also accepts null, so comment is never null after this check.
				if (TextUtils.isEmpty(comment)) {
					comment = "";
				}
				// Only the exercise path replaces an empty comment with a default string resource
				// for the current level; the audio path submits an empty string unchanged.
				if (fromType.equals("ExercisesListActivity")) {
					if (TextUtils.isEmpty(comment)) {
						if (evaluateLevel == 1) {
							comment = getResources().getString(R.string.evaluate_good);
						} else if (evaluateLevel == 2) {
							comment = getResources().getString(R.string.evaluate_soso);
						} else if (evaluateLevel == 3) {
							comment = getResources().getString(R.string.evaluate_bad);
						}
					}
					audioApi.submitExerciseComment(exercisesId, teacherId, evaluateLevel, comment);
				} else {
					audioApi.submitAudioComment(audioId, evaluateLevel, comment);
				}
			}
		}
	}

	/**
	 * Sets evaluateLevel to level + 1 (0 gives 1, 2 gives 3) and selects exactly one layout. The
	 * selected image gets a flat light-gray background and the others get the shape_evaluate_no
	 * drawable; the isSelected check reads back the state set just above.
	 */
	void selectLevel(int level) {
		evaluateLevel = level + 1;
		for (int i = 0; i < 3; ++i) {
			if (level == i) {
				levelLayouts[i].setSelected(true);
			} else {
				levelLayouts[i].setSelected(false);
			}
			if (levelLayouts[i].isSelected()) {
				levelImages[i].setBackgroundColor(Color.rgb(245, 245, 245));
			} else {
				levelImages[i]
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.shape_evaluate_no));
			}
		}
	}
	
	/**
	 * Levels 0 and 1 apply at once and restore the confirm button's clickable style. For level 2
	 * this method changes neither evaluateLevel nor the button: it only shows a ConfirmDialog2
	 * whose CommentDialogListener receives this activity and the level. Values outside 0 to 2 do
	 * nothing.
	 */
	private void chooseLevel(final int level) {
		switch (level) {
			case 0:
			case 1:
				selectLevel(level);
				confirmButton.setClickable(true);
				confirmButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
				confirmButton.setBackgroundResource(R.drawable.textview_style);
				break;
			
			case 2:
				String title = "你的差评会对老师的评级有一定影响";
				String button1Text = "确定差评";
				String button2Text = "我再想想";
				final ConfirmDialog2 dialog = new ConfirmDialog2(this, 1, title, button1Text, button2Text,
						new CommentDialogListener(this, level));
				dialog.show();
				break;
			
			default:break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the session to the analytics agent, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
