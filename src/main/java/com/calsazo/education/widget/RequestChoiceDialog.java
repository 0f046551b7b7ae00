/*
 * Offers three ways to ask a teacher about a question. A followed teacher opens
 * RequestTeacherActivity, a random teacher is handed to the listener, and the media-count label
 * opens MoreMediasActivity. The constructor reads the ids, json, problem and flags from the
 * launching Intent. onCreate starts a media-count request whose MediaCountCallback fills
 * mediaCountView and mediaCount. The context must be an Activity, since both navigation paths cast
 * it to start an activity for a result.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.education.MoreMediasActivity;
import com.calsazo.education.RequestTeacherActivity;
import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.model.Problem;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:RequestChoiceDialog
 * Package com.calsazo.education.widget
 */
public class RequestChoiceDialog extends Dialog implements View.OnClickListener {
    private TextView followedTeacherView;
	private LinearLayout randomTeacherLayout;
	private TextView randomTeacherView;
    private TextView randomTeacherHint;
    private TextView randomTeacherLabel;
    /**
     * Package-visible so MediaCountCallback can update the label and count.
     */
    TextView mediaCountView;
    /**
     * Stays 0 until the callback fills it, and is passed on to MoreMediasActivity.
     */
    int mediaCount;
	
	private TeacherSelectListener listener;
	Context context;
	private String questionId;
	private String imageId;
	private String json;
	private Problem problem;
	/**
	 * If either flag is true, the random-teacher option is disabled in onCreate.
	 */
	private boolean hasQuest, hasMedia;

    public RequestChoiceDialog(Context context, Intent intent, TeacherSelectListener listener) {
        super(context, R.style.class_dialog);
        this.context = context;
        this.listener = listener;
        // The intent must carry extras: getExtras returns null without them, and the next line
        // would then throw.
        Bundle bundle = intent.getExtras();
        this.imageId = bundle.getString("image_id");
        this.questionId = bundle.getString("question_id");
        this.json = bundle.getString("json");
        this.problem = bundle.getParcelable("problem");
        // Brackets are removed only when both are present, then all double quotes are removed:
        // ["a1","b2"] becomes "a1","b2" and then a1,b2.
        if (!TextUtils.isEmpty(this.json)) {
            if ((json.contains("[")) && (json.contains("]"))) {
                this.json = json.replace("[", "").replace("]", "");
            }
            // Rechecked after stripping, since "[]" becomes empty and then skips quote removal.
            if (!TextUtils.isEmpty(json))
                this.json = json.replace("\"", "");
        }
        hasQuest = intent.getBooleanExtra("hasQuest", false);
        hasMedia = intent.getBooleanExtra("hasMedia", false);
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_request_teacher_choice);
        followedTeacherView = (TextView) findViewById(R.id.tv_request_my_followed_teacher);
        followedTeacherView.setOnClickListener(this);
        followedTeacherView.setText("选择关注的名师");
        randomTeacherLayout = (LinearLayout)findViewById(R.id.ll_random_request_teacher);
        randomTeacherView = (TextView) findViewById(R.id.tv_select_random_teacher);
        randomTeacherHint = (TextView) findViewById(R.id.tv_select_random_teacher_hint);
        randomTeacherLabel = (TextView) findViewById(R.id.tv_select_random_teacher_label);
        // When disabled, the text is grayed, a hint is shown and the layout gets no click
        // listener, so taps on it do nothing. The hasMedia hint takes precedence over the hasQuest
        // one.
        if (hasMedia || hasQuest) {
            this.randomTeacherView.setTextColor(context.getResources().getColor(R.color.G3));
            if (hasMedia) {
                this.randomTeacherHint.setText(R.string.select_random_teacher_has_audio);
            }
            else if (hasQuest) {
                this.randomTeacherHint.setText(R.string.select_random_teacher_has_requested);
            }
            this.randomTeacherHint.setVisibility(View.VISIBLE);
            this.randomTeacherLayout.setBackgroundColor(this.context.getResources().getColor(R.color.W1));
            randomTeacherLabel.setVisibility(View.GONE);
        } else {
            this.randomTeacherHint.setVisibility(View.GONE);
            this.randomTeacherLabel.setVisibility(View.VISIBLE);
            this.randomTeacherLayout.setOnClickListener(this);
        }
        mediaCountView = (TextView)findViewById(R.id.tv_teacher_media_count);

        // Asks for page 1 with 10 items, though MediaCountCallback uses only the total.
        AudioApi api = new AudioApi(context);
        api.setListener(new MediaCountCallback(this));
        api.loadMoreMedias(this.questionId, this.json, 1, 10);
        mediaCountView.setOnClickListener(this);
    }

    public final void onClick(View v) {
        // Views are compared by identity against the three registered ones.
        if (v == this.randomTeacherLayout) {
            // The listener must be non-null. The dialog closes only after the selection has been
            // handed over.
            this.listener.onTeacherSelected(this.context, this.questionId, this.imageId);
            dismiss();
        } else if (v == this.followedTeacherView) {
            // The dialog closes before the new activity starts.
            dismiss();
            openMyFollowedTeacher();
        } else if (v == mediaCountView) {
            dismiss();
            Intent intent = new Intent(context, MoreMediasActivity.class);
            intent.putExtra("hasQuest", hasQuest);
            intent.putExtra("hasMedia", hasMedia);
            intent.putExtra("json", json);
            intent.putExtra("image_id", imageId);
            intent.putExtra("question_id", questionId);
            // The key is spelled mediaoCount, so the receiving activity must read that exact key.
            // The host Activity gets this result under request code 21.
            intent.putExtra("mediaoCount", mediaCount);
            ((Activity)this.context).startActivityForResult(intent, 21);
        }
    }

    /**
     * Only the ids and the problem are passed here; json and the flags are not.
     */
    private void openMyFollowedTeacher() {
        Intent intent = new Intent(this.context, RequestTeacherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image_id", this.imageId);
        bundle.putString("question_id", this.questionId);
        bundle.putParcelable("problem", this.problem);
        intent.putExtras(bundle);
        ((Activity)this.context).startActivityForResult(intent, MoreMediasActivity.requestCode);
    }
}
