/*
 * Lets the user add a short message and publish it as a dynamic after one of three events, chosen
 * by the "item_type" extra. Types 52, 53 and 54 set the title, button text and save hint; other
 * values leave the layout's defaults. Publishing sends the type and "item_id" through
 * DynamicRequest with this screen as listener. Success finishes the screen, and cancelling posts a
 * RefreshEvent before finishing.
 */
package com.calsazo.education.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.RefreshEvent;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

/**
 * 这是一个动态的通用发表界面。适用于关注老师成功、购买题集成功界面和添加好友成功界面的发表。
 *
 */
public class PublishDynamicCommonActivity extends BaseFragmentActivity implements
        View.OnClickListener, ResultCallback {

    private TextView saveHint;

    EditText contentInput;

    private Button publishButton;
    private Button cancelButton;

    TextView contentSize;

    /**
     * Both fields are static, so each new screen overwrites the values any other instance reads.
     */
    private static String itemId;
    private static int itemType;//发布类型 -52 关注成功-53 购买成功 -54 加好友成功

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic_common);
        itemId = getIntent().getStringExtra("item_id");
        // A missing "item_type" extra gives 1, which matches no case in the switch.
        itemType = getIntent().getIntExtra("item_type", 1);

        saveHint = (TextView) this.findViewById(R.id.save_dynamic_hint);
        publishButton = (Button) this.findViewById(R.id.btn_publish);
        publishButton.setOnClickListener(this);
        cancelButton = (Button) this.findViewById(R.id.btn_publish_cancel);
        cancelButton.setOnClickListener(this);

        contentInput = (EditText) this.findViewById(R.id.et_dynamic_content);
        contentSize = (TextView) this.findViewById(R.id.dynamic_content_size);

        switch (itemType) {
            case 52:
                setTitleStr("关注成功");
                publishButton.setText("发布动态，让小伙伴们认识他");
                saveHint.setText("保存到“学习圈-我的老师”");
                break;
            case 53:
                setTitleStr("购买成功");
                publishButton.setText("发布动态，炫耀一下你买了习题集");
                saveHint.setText("保存到“讲解宝典”");
                break;
            case 54:
                setTitleStr("加好友成功");
                publishButton.setText("发布动态，让小伙伴们认识他");
                saveHint.setText("保存到“学习圈-好友”");
                break;
            default:
                break;
        }

        contentInput.addTextChangedListener(new PublishContentWatcher(this));
        // Starts the counter at zero of a 60 limit before anything is typed.
        contentSize.setText(Html.fromHtml("<font color='#3689d5'>0</font>/60"));
    }

    @Override
    public boolean isBackBtnShow() {
        return false;
    }

    @Override
    public int leftBtnRes() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped, so one tap sends at most one publish request.
        if (!ClickGuard.isFastClick()) {
            String content;
            switch (v.getId()) {
                case R.id.btn_publish:
                    // Surrounding whitespace is trimmed before sending; an empty result is still
                    // sent.
                    content = contentInput.getText().toString().trim();
                    DynamicRequest request = new DynamicRequest(this, 0);
                    request.setListener(this);
                    // The type goes as text, for example 53 becomes "53".
                    request.publish("" + itemType, itemId, content);
                    break;
                case R.id.btn_publish_cancel://取消
                    cancelPublish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated as cancel, so it also posts the refresh event.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            cancelPublish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelPublish() {
        // Subscribers are told to refresh before the screen closes.
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    @Override
    public final void onSuccess(Object responseObj) {
        ToastUtil.show(this, "发布成功");
        // Only type 54 posts a refresh on success; 52 and 53 just show the toast and finish.
        finish();
        switch (itemType) {
            case 54:
                EventBus.getDefault().post(new RefreshEvent());
                break;
        }
    }

    @Override
    public final void onFailure(Object failureObject) {
        // A null failure shows no message to the user.
        if (null != failureObject) {
            ToastUtil.show(this, failureObject.toString());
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
