/*
 * Lets the user post a comment on the item named by specialId, with a VideoCommentFragment showing
 * existing comments above an input bar. A tap on send passes through ClickGuard and a blank check,
 * and CommentSender then reports back through onSuccess. Each successful send posts a
 * CommentEvent, and also a CommentPositionEvent for the row's position when the screen was opened
 * from the special list. On destroy, the number of successful sends is posted as a
 * CommentCountEvent.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.CommentSender;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.CommentCountEvent;
import com.calsazo.education.event.CommentEvent;
import com.calsazo.education.event.CommentPositionEvent;
import com.calsazo.education.fragment.VideoCommentFragment;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 视频评论界面
 */
public class VideoCommentActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

    private RelativeLayout inputBar;
    private VideoCommentFragment commentFragment;
    private String specialId;
    private String draft = "";
    private final String inputViewTag = "InputView";
    private final String videoCommentTag = "videoComment";
    private int position;
    private boolean isFromSpecialList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_comment);

        specialId = getIntent().getStringExtra("specialId");
        // Is -1 when the caller gave no position; the value is only echoed back in
        // CommentPositionEvent.
        position = getIntent().getIntExtra("position", -1);
        isFromSpecialList = getIntent().getBooleanExtra("is_from_special_list", false);

        commentFragment = VideoCommentFragment.newInstance(specialId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_video_comment, commentFragment).commitAllowingStateLoss();

        commentInput = (EditText) findViewById(R.id.et_comment_video);
        commentInput.addTextChangedListener(textWatcher);

        sendButton = (Button) findViewById(R.id.btn_comment_video);
        sendButton.setOnClickListener(this);

        commentInput.requestFocus();

        inputBar = (RelativeLayout) findViewById(R.id.input_bar);
    }

    /**
     * context must be an Activity, because it is cast before the intent is built; any other
     * Context throws ClassCastException.
     */
    public static void launch(Context context, String specialId, int position, boolean isFromSpecialList) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, VideoCommentActivity.class);
        intent.putExtra("specialId", specialId);
        intent.putExtra("position", position);
        intent.putExtra("is_from_special_list", isFromSpecialList);

        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v == sendButton) {
            // Taps that ClickGuard reports as too fast are dropped without any message.
            if(!ClickGuard.isFastClick()) {
                // Whitespace-only text gets a toast instead; the text actually sent is the
                // untrimmed input.
                if (!TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                    CommentSender sender = new CommentSender(this);
                    sender.setCallback(this);
                    sender.sendComment(specialId, commentInput.getText().toString());
                } else {
                    ToastUtil.showToast(this, "请输入评论内容再评论~~");
                }
            }
        }
    }

    @Override
    public String title() {
        return "评论";
    }

    @Override
    public void onDestroy() {
        // The watcher is detached before the text is cleared, so the clear does not reach it.
        commentInput.removeTextChangedListener(textWatcher);
        commentInput.setText(null);
        textWatcher = null;

        CommentCountEvent event = new CommentCountEvent();
        // Example: two successful sends and then closing the screen post a count of 2; failed
        // sends add nothing.
        event.count = commentCount;
        de.greenrobot.event.EventBus.getDefault().post(event);

        super.onDestroy();
    }

    private int commentCount = 0;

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

    @Override
    public final void onSuccess(Object object) {
        // Only a StudentSendMessageWhole counts as a posted comment; any other result is ignored.
        if(object instanceof StudentSendMessageWhole) {
            ++commentCount;
            CommentEvent event = new CommentEvent();
            de.greenrobot.event.EventBus.getDefault().post(event);

            if(isFromSpecialList) {
                MobclickAgent.onEvent(this, "The_Comment");
                CommentPositionEvent event1 = new CommentPositionEvent();
                event1.position = position;
                // Reports one more comment and no change in praise for the row at position, with
                // collectState set to -1.
                event1.commentDelta = 1;
                event1.praiseDelta = 0;
                event1.collectState = -1;
                de.greenrobot.event.EventBus.getDefault().post(event1);
            }

            // The input is cleared and the keyboard hidden only on success, so after a failed send
            // the text stays for another try.
            commentInput.setText("");
            ToastUtil.hideKeyboard(this, inputBar);
        }
    }

    @Override
    public final void onFailure(Object object) {

    }

    EditText commentInput;
    Button sendButton;
    String pendingText = "";
    /**
     * Built during field initialisation with this activity; onDestroy removes it and sets it to
     * null.
     */
    private TextWatcher textWatcher = new CommentTextWatcher(this);
}
