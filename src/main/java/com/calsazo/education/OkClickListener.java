package com.calsazo.education;

import android.view.View;

import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

/**
 * "确定": sets the new password with the SMS code, once code and password are filled in and the
 * password has 6 to 16 characters.
 */
final class OkClickListener implements View.OnClickListener {
	final ForgotPwdActivity_v4 activity;

	OkClickListener(ForgotPwdActivity_v4 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The code is trimmed, and so is the password before it is stored on the screen, so blanks
		// around either never count.
		String code = activity.codeEdit.getText().toString().trim();
		activity.password = activity.pwdEdit.getText().toString().trim();
		// This check comes first, so empty fields get the "fill in" message rather than the length
		// message.
		if (!ForgotPwdActivity_v4.isAllFilled(activity.mobile, code, activity.password)) {
			ToastUtil.show(activity, "请输入验证码和新密码");
			return;
		}
		// The limits are inclusive on the trimmed text: 5 characters are refused, and 6 and 16 are
		// accepted.
		if (activity.password.length() < 6 || activity.password.length() > 16) {
			ToastUtil.show(activity, "密码请输入6-16位");
			return;
		}
		if (ClickGuard.containsChinese(activity.password)) {
			ToastUtil.show(activity, "密码中不能包含中文字符哦~");
			return;
		}
		ForgotPwdActivity_v4.resetPassword(activity, activity.mobile, code, activity.password);
	}
}
