/*
 * Takes a new password entered twice in two fields that share one text watcher. The confirm button
 * trims both fields and checks that neither is empty, that the confirmation is 6 to 16 characters
 * long, and that it has no Chinese characters. It then sends an account check with code "4", whose
 * result goes to ChangePwdResultCallback. submitPasswordChange is a separate static step that
 * sends the change with the stored user id and reports to PwdSubmitCallback.
 */
package com.calsazo.education;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ChangePwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    Context context = this;

    EditText pwdInput, confirmPwdInput;
    Button submitButton;
    String password;

    String confirmPassword;
    String userId;
    private String token;
    private TextWatcher textWatcher = new PwdTextWatcher(this);

    // Sends the password change request for the current user.
    static void submitPasswordChange(ChangePwdActivity activity, String pwd, String confirmPwd) {
        // A fresh AccountApi is built per request, and the callback is set before the call is
        // issued so the response has a receiver.
        AccountApi api = new AccountApi(activity);
        api.setCallback(new PwdSubmitCallback(activity));
        api.changePassword(pwd, confirmPwd, activity.userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.changepwd);

        pwdInput = (EditText) findViewById(R.id.change_pwd1);
        confirmPwdInput = (EditText) findViewById(R.id.change_pwd2);
        pwdInput.addTextChangedListener(textWatcher);
        confirmPwdInput.addTextChangedListener(textWatcher);

        submitButton = (Button) findViewById(R.id.change_ok);
        submitButton.setOnClickListener(this);
        // Whatever getUserMobile returns is what checkAccount later gets as its first argument.
        token = PreferenceStore.getUserMobile(context);
    }

    @Override
    public int titleRes() {
        return R.string.changepwd;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.change_ok:
                password = pwdInput.getText().toString().trim();
                confirmPassword = confirmPwdInput.getText().toString().trim();
                if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)){
                    // Bounds are inclusive and counted after trimming: 6 and 16 characters pass, 5
                    // and 17 fail.
                    if (confirmPassword.length() >= 6 && confirmPassword.length() <= 16){
                        if (ClickGuard.containsChinese(confirmPassword)){
                            ToastUtil.showToast(this, "新密码中不能包含中文字符哦~");
                        } else {
                            AccountApi api = new AccountApi(context);

                            api.setCallback(new ChangePwdResultCallback(this));
                            api.checkAccount(token, "4");
                        }
                    } else {
                        ToastUtil.showToast(this, "新密码请输入6-16位");
                    }
                    // This break sits inside the both-filled branch, so the messages below appear
                    // only when at least one field is empty.
                    break;
                }

                // The first empty field found picks the branch, and both branches show the same
                // message.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, "密码不能为空");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.showToast(this, "密码不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
