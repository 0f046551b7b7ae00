/*
 * Collects a phone number to start login. The Next button starts disabled, and a
 * LoginMobileWatcher is attached to the input; a tap sends the trimmed 11-character number to
 * AccountApi.requestCode, and LoginMobileCheckCallback handles the reply. The screen finishes on a
 * LoginSuccessEvent, or when the register screen it opens returns RESULT_OK or 888.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.event.LoginSuccessEvent;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

/**
 * 手机号输入界面
 * 
 * @ClassName: LoginActivity_InputMobile
 */
public class LoginActivity_InputMobile extends BaseFragmentActivity implements View.OnClickListener {

    // 手机号输入框
    EditText mobileInput;

    // 下一步按钮
    Button nextButton;

    // 手机号
    String mobileNumber;

    /**
     * Read from the issimple extra and passed on unchanged to the register screen.
     */
    Boolean isSimple = false;

    private boolean clearText = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.login_inputmobile);
        mobileInput = (EditText) findViewById(R.id.mobile_phone);
        nextButton = (Button) findViewById(R.id.next);
        Intent intent = getIntent();
        
        isSimple = intent.getBooleanExtra("issimple", false);

        nextButton.setOnClickListener(this);
        nextButton.setClickable(false);
        nextButton.setTextColor(getResources().getColorStateList(R.color.text_color_unpress));
        swipeBackLayout.a(false);
        mobileInput.addTextChangedListener(new LoginMobileWatcher(LoginActivity_InputMobile.this));
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // An existing instance that receives clearText true empties the input; without the extra
        // the text stays.
        clearText = intent.getBooleanExtra("clearText", false);

        if (clearText) {
            mobileInput.setText("");
        }

        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                mobileNumber = mobileInput.getText().toString().trim();
                // Anything other than exactly 11 characters after trimming is silently ignored;
                // for example, "138 0013 8000" has inner spaces, counts 13 and does nothing.
                if (mobileNumber == null || mobileNumber.length() != 11) {
                    return;
                }

                // Disabled before the request so a second tap cannot send another code request
                // while this one is pending.
                nextButton.setClickable(false);

                AccountApi checkMobile = new AccountApi(this);
                checkMobile.setCallback(new LoginMobileCheckCallback(this));
                checkMobile.requestCode(mobileNumber);
                break;
            default:
                break;
        }
    }

    @Override
    public int titleRes() {
        return R.string.login;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.ic_reg;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.ic_reg_press;
    }

    @Override
    public void onRightClicked() {
        Intent intent = new Intent(this, Register_NoMobile.class);
        intent.putExtra("issimple", isSimple);
        // -1 equals RESULT_OK, which the caller receives unless a later setResult replaces it.
        setResult(-1);
        startActivityForResult(intent, 0);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    /**
     * 重写回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code only: RESULT_OK or 888 from the register screen closes this
        // screen as well, and other codes keep it open.
        switch (resultCode) {
            case RESULT_OK:
                finish();
                break;
            case 888:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重写返回按钮
     */
    @Override
    public void onLeftClicked() {
        // Hides the keyboard before leaving the screen.
        ToastUtil.hideKeyboard(this, mLeftBtn);
        super.onLeftClicked();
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
