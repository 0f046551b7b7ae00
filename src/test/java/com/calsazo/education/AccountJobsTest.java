/*
 * Robolectric journey tests for account features. Each test opens the app's activities, types into
 * and clicks their views, and waits for the server round trip. It then checks toasts, stored
 * preferences and the user record read back from the server. Helpers at the end log in through the
 * password screen, register through the SMS and picture-code flow, and find and click list rows by
 * their text. They also read the picture code's cipher from the latest dialog by reflection and
 * fetch the current user from the server. Many tests end by logging in again, which proves which
 * password the server now holds.
 */
package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.education.model.VerifyCodeImageModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.net.ActivityHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import mobi.icef1timu511.souti.R;
import server.EduServer;

public class AccountJobsTest extends JobTest {

	/** J2: open the camera straight from a launcher shortcut */
	@Test
	public void opensCameraFromLauncherShortcut() throws Exception {
		// the shortcut the launcher reads from the launcher activity's android.app.shortcuts
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// GET_META_DATA is needed so that metaData is filled and holds the resource id of the
		// launcher activity's shortcuts XML.
		ActivityInfo main = app.getPackageManager().getActivityInfo(launch.getComponent(), PackageManager.GET_META_DATA);
		XmlResourceParser xml = app.getResources().getXml(main.metaData.getInt("android.app.shortcuts"));
		// Walks the parser forward to the first intent element. Only that shortcut's target class
		// is checked.
		while (!(xml.getEventType() == XmlResourceParser.START_TAG && "intent".equals(xml.getName()))) {
			xml.next();
		}
		// The attribute is looked up by the Android namespace URI plus its name.
		String target = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass");
		assertEquals(CameraEntranceActivity.class.getName(), target);
		// The entrance is opened with an ACTION_MAIN intent naming the target class, as the
		// shortcut would start it.
		CameraEntranceActivity shortcut = open(CameraEntranceActivity.class, new Intent(Intent.ACTION_MAIN).setClassName(app, target));
		// The entrance finishes at once and forwards to home with type "openCamera". Opening home
		// with that intent must then start the camera activity.
		assertTrue(shortcut.isFinishing());
		Intent home = nextStarted(HomeActivity.class);
		assertEquals("openCamera", home.getStringExtra("type"));
		open(HomeActivity.class, home);
		nextStarted(CWACCameraActivity.class);
	}

	/** J3: background housekeeping on the home screen */
	@Test
	public void homeDoesDailyHousekeeping() throws Exception {
		loginAs("13800000001");
		// Puts a question on the server that is not yet in this phone's local image store, so the
		// home sync has something to fetch.
		uploadQuestion();
		RechargeCardActivity card = open(RechargeCardActivity.class);
		type(card, R.id.et_card_pwd, EduServer.issueRechargeCard(50));
		click(card, R.id.btn_recharge);
		waitUntil("the recharge", card::isFinishing);
		// Drops the activities started so far, so later checks only see what the home screen
		// starts.
		shadowOf(app).clearNextStartedActivities();
		// The wallet check at the end expects 50, not this 0.
		AccountApi.parseBalance("{\"status\":0,\"result\":{\"totalGold\":0}}"); // a fresh start: no balance known yet
		open(HomeActivity.class);
		waitUntil("the sync message", () -> app.getString(R.string.private_question_sync_success).equals(toast()));
		// The question uploaded before is now stored locally, so the count is exactly one.
		assertEquals(1, ImageDataStore.getImageCount(app));
		// A positive clean_time shows that the cleanup step ran and stamped its time.
		assertTrue(prefs().getLong("clean_time", 0) > 0);
		PersonalSettingActivity me = open(PersonalSettingActivity.class);
		AdapterView<?> menu = (AdapterView<?>) me.settingFragment.getView().findViewById(R.id.gridview);
		// Position 4 of the settings grid is taken to be the wallet cell. The adapter builds the
		// view here, without layout.
		View wallet = menu.getAdapter().getView(4, null, menu);
		assertEquals("50 元", ((TextView) wallet.findViewById(R.id.tvMsgLable)).getText().toString());
	}

	/** J4: log in with mobile number and password */
	@Test
	public void logsInWithMobileAndPassword() {
		loginAs("13800000001");
		assertTrue(PreferenceStore.isLoggedIn(app));
		assertEquals("13800000001", PreferenceStore.getPhoneNumber(app));
		// Only the logged-in flag is cleared. No password is typed below, so success depends on
		// the one the screen keeps.
		PreferenceStore.setLoggedIn(app, false);
		LoginActivity_InputPwd again = open(LoginActivity_InputPwd.class,
				new Intent(app, LoginActivity_InputPwd.class).putExtra("mobile", "13800000001"));
		// Login is clicked only after the screen's captcha has loaded.
		waitUntil("the captcha", () -> again.captcha != null && !again.captcha.isEmpty());
		click(again, R.id.login);
		waitUntil("login with the remembered password", () -> PreferenceStore.isLoggedIn(app));
	}

	/** J5: register a new account (phone, image captcha, SMS code, password) */
	@Test
	public void registersNewAccount() {
		register("13900000009", "secret1");
		assertTrue(PreferenceStore.isLoggedIn(app));
		assertEquals("13900000009", PreferenceStore.getUserInfo(app).getMobile());
		// The server's record must agree with the locally stored user.
		assertEquals("13900000009", serverUser().getMobile());
		// Logging in with the chosen password proves the server stored it.
		logIn("13900000009", "secret1");
	}

	/** J6: complete the profile right after registration (nickname, grade, invite code, school) */
	@Test
	public void completesProfileAfterRegistration() {
		// Opening home loads the grade list that SettingAfterRegActivity offers. The test waits
		// for it before registering.
		open(HomeActivity.class);
		waitUntil("the grades", () -> !ClickGuard.getGrades(app).isEmpty());
		SettingAfterRegActivity setting = open(SettingAfterRegActivity.class, register("13900000007", "secret7"));
		type(setting, R.id.info_name, "新同学");
		type(setting, R.id.register_code, "X10001");
		// Tapping the grade opens school selection first. The grade dialog appears after a school
		// is picked.
		click(setting, R.id.info_grade);
		Intent schoolIntent = nextStarted(SetSchoolActivity.class);
		SetSchoolActivity school = open(SetSchoolActivity.class, schoolIntent);
		// Picks province, city, district and school in order. Each pickRow waits until its row
		// appears.
		for (String name : new String[] { "上海", "上海市", "徐汇区", "徐汇中学" }) {
			pickRow(school, name);
		}
		waitUntil("the grades", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv) != null);
		// The grade dialog's grid is searched for the matching GradeItem name, and that cell is
		// clicked.
		GridView grades = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
		for (int i = 0; i < grades.getAdapter().getCount(); i++) {
			if ("初一".equals(((GradeItem) grades.getAdapter().getItem(i)).name)) {
				grades.performItemClick(grades.getAdapter().getView(i, null, grades), i, i);
			}
		}
		dialogClick(R.id.tex_ok);
		waitUntil("the grade saved", school::isFinishing);
		// Robolectric does not hand results back on its own. receiveResult passes the school
		// screen's result to the setting screen.
		shadowOf(setting).receiveResult(schoolIntent, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
		assertEquals("初一", ((TextView) setting.findViewById(R.id.info_grade)).getText().toString());
		click(setting, R.id.info_confirm);
		waitUntil("the profile saved", setting::isFinishing);
		UserInfo user = serverUser();
		assertEquals("新同学", user.getLoginname());
		assertEquals("初一", user.getEdu_grade());
		assertEquals("徐汇中学", user.getEdu_school());
		// After switching to a seeded account, submitting an invite code must make the invitation
		// info report one invitee.
		logIn("13800000001", "123456");
		InviteInputActivity invite = open(InviteInputActivity.class);
		type(invite, R.id.input_invitation, "X10002");
		click(invite, R.id.summit);
		TextView info = (TextView) invite.findViewById(R.id.invitation_info);
		waitUntil("the inviter's count", () -> info.getText().toString().contains("已邀请 1 位"));
	}

	/** J7: reset a forgotten password with an SMS code */
	@Test
	public void resetsForgottenPasswordWithSmsCode() {
		LoginActivity_InputPwd login = open(LoginActivity_InputPwd.class,
				new Intent(app, LoginActivity_InputPwd.class).putExtra("mobile", "13800000002"));
		click(login, R.id.forgetpwd);
		// The screen is opened with the intent the login screen started, so the mobile extra
		// carries over.
		ForgotPwdActivity_v4 forgot = open(ForgotPwdActivity_v4.class, nextStarted(ForgotPwdActivity_v4.class));
		// sessionKey is set once the SMS code request has returned.
		waitUntil("the SMS code", () -> forgot.sessionKey != null);
		// The SMS code is read from the test server, because no message is really sent.
		type(forgot, R.id.forgot_code, server.smsCode("13800000002"));
		type(forgot, R.id.forgot_pwd, "newpass8");
		click(forgot, R.id.forgot_ok);
		waitUntil("the reset", forgot::isFinishing);
		assertEquals("密码设置成功，请重新登录", toast());
		// Logging in with the new password proves the reset reached the server.
		logIn("13800000002", "newpass8");
	}

	/** J8: change password */
	@Test
	public void changesPassword() {
		loginAs("13800000001");
		ChangePwdActivity change = open(ChangePwdActivity.class);
		type(change, R.id.change_pwd1, "changed9");
		type(change, R.id.change_pwd2, "changed9");
		click(change, R.id.change_ok);
		waitUntil("the change", change::isFinishing);
		assertEquals("密码修改成功", toast());
		// Logging in with the changed password proves the server kept it.
		logIn("13800000001", "changed9");
	}

	/** J9: log out */
	@Test
	public void logsOut() {
		loginAs("13800000001");
		SettingActivity settings = open(SettingActivity.class);
		click(settings, R.id.exit_btn);
		// Confirms the logout in the dialog that the exit button opens.
		dialogClick(R.id.right);
		waitUntil("the logout", settings::isFinishing);
		assertFalse(PreferenceStore.isLoggedIn(app));
		// The user id is reset to an empty string, not removed.
		assertEquals("", PreferenceStore.getUserId(app));
		// serverUser yields null when the request does not return a user model, as here after
		// logout.
		assertNull(serverUser());
	}

	/** J10: enter / redeem an invite code */
	@Test
	public void redeemsInviteCode() {
		loginAs("13800000003");
		InviteInputActivity invite = open(InviteInputActivity.class);
		type(invite, R.id.input_invitation, "X10001");
		click(invite, R.id.summit);
		TextView info = (TextView) invite.findViewById(R.id.invitation_info);
		// The info text must show X10003, the code this account is expected to own.
		waitUntil("the invitation info", () -> info.getText().toString().contains("X10003"));
		// Leaving the screen returns the entered code as the "str" extra of its result intent.
		invite.onLeftClicked();
		assertEquals("X10001", shadowOf(invite).getResultIntent().getStringExtra("str"));
	}

	/** J11: view and edit my profile (avatar, nickname, gender, grade, area, school) */
	@Test
	public void viewsAndEditsProfile() {
		loginAs("13800000001");
		PersonalDetailActivity detail = profile();
		// Name and school come from the seeded account.
		assertEquals("小明", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		assertEquals("海淀实验中学", ((TextView) detail.findViewById(R.id.school)).getText().toString());
		click(detail, R.id.gender_rl);
		dialogClick(R.id.gender_girl);
		// Picking the girl option must store gender 2 on the server.
		waitUntil("the gender saved", () -> serverUser().getGender() == 2);
		click(detail, R.id.name_rl);
		Intent nameIntent = nextStarted(UpdateNameAndSchoolActivity.class);
		UpdateNameAndSchoolActivity name = open(UpdateNameAndSchoolActivity.class, nameIntent);
		type(name, R.id.mobile_et, "大明");
		click(name, R.id.verfy_btn);
		waitUntil("the name saved", name::isFinishing);
		assertEquals("大明", serverUser().getLoginname());
		// Passes the name screen's result back to the detail screen, which must then show the new
		// name.
		shadowOf(detail).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		waitUntil("the new name shown", () -> "大明".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
		click(detail, R.id.exit_btn);
		// Only the confirmation dialog's text is checked here. The logout itself is not confirmed.
		assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要退出当前账号？") != null);
	}

	/** J11: without a location the school is chosen by area; the area saved with it reads back */
	@Test
	public void choosesSchoolByArea() {
		loginAs("13800000001");
		PersonalDetailActivity detail = profile();
		click(detail, R.id.school_rl);
		SelectSchoolActivity school = open(SelectSchoolActivity.class, nextStarted(SelectSchoolActivity.class));
		click(school, R.id.select_area);
		SelectAreaActivity area = open(SelectAreaActivity.class, nextStarted(SelectAreaActivity.class));
		// Before any choice, the area screen lists the first province's districts.
		waitUntil("the first province's areas", () -> withText(area.getWindow().getDecorView(), "东城区") != null);
		for (String name : new String[] { "上海", "上海市", "徐汇区" }) {
			pickRow(area, name);
		}
		// The area screen finishes right after the district is picked.
		assertTrue(area.isFinishing());
		click(school, R.id.teacher);
		pickRow(school, "徐汇中学");
		waitUntil("the school saved", school::isFinishing);
		// Reopening the detail screen with its own intent reads the saved school and area back.
		PersonalDetailActivity again = open(PersonalDetailActivity.class, detail.getIntent());
		waitUntil("the profile", () -> "徐汇中学".equals(((TextView) again.findViewById(R.id.school)).getText().toString()));
		// The area reads as province and city joined by a hyphen, without the district.
		assertEquals("上海-上海市", ((TextView) again.findViewById(R.id.area)).getText().toString());
	}

	@Test
	public void homeSkipsQuestionSyncWhenLoggedOutOrSessionEnded() {
		open(HomeActivity.class);
		// idleFor moves the main looper's clock ahead 2 seconds and runs what was posted in that
		// time.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// While logged out, home stores no question sync timestamp.
		assertEquals(0, prefs().getLong("question_timestamp", 0));
		loginAs("13800000001");
		// With a session tag the server treats as ended, home must again skip the sync and show no
		// success toast.
		PreferenceStore.setCookieTag(app, "EDU_SESSION=ended");
		open(HomeActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(0, prefs().getLong("question_timestamp", 0));
		assertNotEquals(app.getString(R.string.private_question_sync_success), toast());
	}

	@Test
	public void loginRefusesUnknownNumberAndWrongPassword() {
		LoginActivity_InputMobile mobile = open(LoginActivity_InputMobile.class);
		type(mobile, R.id.mobile_phone, "13912345678");
		click(mobile, R.id.next);
		waitUntil("the refusal", () -> "该手机号未注册".equals(toast()));
		// A refused number must not move on to the password screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		LoginActivity_InputPwd login = open(LoginActivity_InputPwd.class,
				new Intent(app, LoginActivity_InputPwd.class).putExtra("mobile", "13800000001"));
		waitUntil("the captcha", () -> login.captcha != null && !login.captcha.isEmpty());
		type(login, R.id.pwd, "wrong1");
		click(login, R.id.login);
		waitUntil("the refusal", () -> "密码错误".equals(toast()));
		assertFalse(PreferenceStore.isLoggedIn(app));
		// A wrong password leaves the screen open and the user logged out.
		assertFalse(login.isFinishing());
	}

	@Test
	public void registrationRefusesTakenNumberAndWrongPictureCode() {
		Register_NoMobile register = open(Register_NoMobile.class);
		type(register, R.id.register_phone, "13800000001");
		type(register, R.id.register_pwd, "secret1");
		click(register, R.id.register_rs);
		// A number already registered brings up a dialog holding btn_sub, instead of the picture
		// code.
		waitUntil("the already-registered dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sub) != null);
		type(register, R.id.register_phone, "13900000008");
		type(register, R.id.register_pwd, "secret1");
		click(register, R.id.register_rs);
		// Keeps the first picture's cipher, so a new picture can be detected after the wrong
		// answer.
		String first = pictureCipher();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_code)).setText("0000x");
		dialogClick(R.id.btn_right);
		TextView hint = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast);
		waitUntil("the refusal", () -> "识别码错误".equals(hint.getText().toString()));
		// After a refusal, a fresh picture loads and the same dialog stays open.
		waitUntil("a new picture", () -> !first.equals(pictureCipher()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void resetRefusesWrongSmsCode() {
		ForgotPwdActivity_v4 forgot = open(ForgotPwdActivity_v4.class,
				new Intent(app, ForgotPwdActivity_v4.class).putExtra("mobile", "13800000002"));
		waitUntil("the SMS code", () -> forgot.sessionKey != null);
		// Chooses whichever fixed code differs from the real one, so the code is always wrong.
		type(forgot, R.id.forgot_code, "000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
		type(forgot, R.id.forgot_pwd, "newpass8");
		click(forgot, R.id.forgot_ok);
		waitUntil("the refusal", () -> "验证码错误".equals(toast()));
		assertFalse(forgot.isFinishing());
		// The old password must still work after the refused reset.
		logIn("13800000002", "123456");
	}

	@Test
	public void changePasswordRefusesShortAndMismatchedPasswords() {
		loginAs("13800000001");
		ChangePwdActivity change = open(ChangePwdActivity.class);
		type(change, R.id.change_pwd1, "abc");
		type(change, R.id.change_pwd2, "abc");
		click(change, R.id.change_ok);
		// The length rule is checked with no server call, so the toast is already there without
		// waiting.
		assertEquals("新密码请输入6-16位", toast());
		type(change, R.id.change_pwd1, "changed9");
		type(change, R.id.change_pwd2, "changed8");
		click(change, R.id.change_ok);
		// Mismatched passwords are refused only after a wait, unlike the length rule above.
		waitUntil("the refusal", () -> "两次输入的密码不一致".equals(toast()));
		assertFalse(change.isFinishing());
		// The old password must still work after both refusals.
		logIn("13800000001", "123456");
	}

	@Test
	public void inviteCodeRefusedWhenOwnOrAlreadyGiven() {
		loginAs("13800000003");
		InviteInputActivity invite = open(InviteInputActivity.class);
		// The account's own code is refused first.
		type(invite, R.id.input_invitation, "X10003");
		click(invite, R.id.summit);
		waitUntil("the refusal", () -> "邀请码无效".equals(toast()));
		type(invite, R.id.input_invitation, "X10001");
		click(invite, R.id.summit);
		waitUntil("the acceptance", () -> "邀请码提交成功".equals(toast()));
		type(invite, R.id.input_invitation, "X10002");
		click(invite, R.id.summit);
		// A second code is refused once one has been accepted.
		waitUntil("the second refusal", () -> "已经填写过邀请码".equals(toast()));
	}

	@Test
	public void profileRefusesTakenNicknameAndMissingGrade() {
		loginAs("13800000001");
		UpdateNameAndSchoolActivity name = open(UpdateNameAndSchoolActivity.class,
				new Intent(app, UpdateNameAndSchoolActivity.class).putExtra("login_name", "小明"));
		type(name, R.id.mobile_et, "小红");
		click(name, R.id.verfy_btn);
		waitUntil("the refusal", () -> "昵称已被使用".equals(toast()));
		assertFalse(name.isFinishing());
		// The refused nickname leaves the server's name unchanged.
		assertEquals("小明", serverUser().getLoginname());
		SettingAfterRegActivity setting = open(SettingAfterRegActivity.class);
		type(setting, R.id.info_name, "新同学");
		click(setting, R.id.info_confirm);
		// A missing grade is refused at once with a toast, before any request, and the screen
		// stays open.
		assertEquals("请输入年级", ShadowToast.getTextOfLatestToast());
		assertFalse(setting.isFinishing());
	}

	private void logIn(String mobile, String password) {
		// Clears the logged-in flag, so the wait below only ends when this login sets it again.
		PreferenceStore.setLoggedIn(app, false);
		LoginActivity_InputPwd login = open(LoginActivity_InputPwd.class,
				new Intent(app, LoginActivity_InputPwd.class).putExtra("mobile", mobile));
		waitUntil("the captcha", () -> login.captcha != null && !login.captcha.isEmpty());
		type(login, R.id.pwd, password);
		click(login, R.id.login);
		waitUntil("login", () -> PreferenceStore.isLoggedIn(app));
	}

	/** A photo question asked from another phone of this user: on the server, not in this phone's history */
	private void uploadQuestion() throws Exception {
		File photo = new File(app.getCacheDir(), "question.jpg");
		// Writes a few fixed bytes as the photo. The test server only has to accept the upload.
		Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		RequestParams params = new RequestParams();
		params.put("files[]", photo, "image/jpeg", "realimg.jpg");
		AtomicReference<String> answer = new AtomicReference<>();
		ActivityHelper.prepareUpload(false, "0", "", "2");
		// Success stores the body and failure stores the error text, so the wait below ends either
		// way.
		ActivityHelper.upload(app, false, "", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				answer.set(new String(body));
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				answer.set(String.valueOf(error));
			}
		});
		ActivityHelper.setUploading(false);
		waitUntil("the upload", () -> answer.get() != null);
		// The server's reply is the assertion message, so a failure shows what came back.
		assertTrue(answer.get(), answer.get().contains("\"status\":0"));
	}

	/** Registers through the registration screen; the screen it hands over to */
	private Intent register(String mobile, String password) {
		Register_NoMobile register = open(Register_NoMobile.class);
		type(register, R.id.register_phone, mobile);
		type(register, R.id.register_pwd, password);
		click(register, R.id.register_rs);
		// Waits until the server holds an SMS code for the number before the picture code is
		// answered.
		waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
		answerPictureCode();
		waitUntil("the code sent message", () -> "验证码已发送".equals(toast()));
		type(register, R.id.register_code, server.smsCode(mobile));
		click(register, R.id.register_ok);
		waitUntil("registration", register::isFinishing);
		// Returns the intent that registration started for the profile setup screen.
		return nextStarted(SettingAfterRegActivity.class);
	}

	private PersonalDetailActivity profile() {
		PersonalSettingActivity me = open(PersonalSettingActivity.class);
		int[] at = new int[2];
		me.findViewById(R.id.header_rl).getLocationInWindow(at);
		// The header row must start above the bottom of the window before it is clicked.
		assertTrue(at[1] < me.getWindow().getDecorView().getHeight());
		click(me, R.id.header_rl);
		return open(PersonalDetailActivity.class, nextStarted(PersonalDetailActivity.class));
	}

	/** Clicks the row showing this text in one of the screen's lists, once it is there */
	private static void pickRow(Activity screen, String text) {
		// Retries the search of the whole window until a matching row is found and clicked.
		waitUntil(text, () -> pickRow(screen.getWindow().getDecorView(), text));
	}

	/**
	 * Depth-first search. Each ListView's rows are built from its adapter, so rows not yet laid
	 * out are found too. It returns false when nothing matches, so the caller keeps polling.
	 */
	private static boolean pickRow(View view, String text) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (withText(row, text) != null) {
					// Clicks with the adapter's item id, as a real tap on that row would.
					list.performItemClick(row, i, list.getAdapter().getItemId(i));
					return true;
				}
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (pickRow(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private void answerPictureCode() {
		// The test server turns the dialog's cipher back into the code it shows.
		String code = server.pictureCode(pictureCipher());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_code)).setText(code);
		dialogClick(R.id.btn_right);
	}

	private static String pictureCipher() {
		AtomicReference<String> cipher = new AtomicReference<>();
		waitUntil("the picture code", () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null) return false;
			try {
				// Reads the dialog's private imageModel field. A dialog without that field, or
				// with no model yet, makes the wait go on.
				java.lang.reflect.Field f = dialog.getClass().getDeclaredField("imageModel");
				f.setAccessible(true);
				VerifyCodeImageModel model = (VerifyCodeImageModel) f.get(dialog);
				cipher.set(model == null ? null : model.ciphered_code);
			} catch (ReflectiveOperationException e) {
				return false;
			}
			// Stops waiting only once a cipher is present.
			return cipher.get() != null;
		});
		return cipher.get();
	}

	private static void dialogClick(int id) {
		// Acts on the most recently shown dialog only.
		View view = ShadowDialog.getLatestDialog().findViewById(id);
		view.performClick();
	}

	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) return null;
		// Toasts built on the app's text_only_tv layout are read from that view. Any other toast
		// falls back to its plain text.
		TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.text_only_tv);
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private android.content.SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private UserInfo serverUser() {
		AtomicReference<Object> got = new AtomicReference<>();
		AccountApi api = new AccountApi(app);
		api.setCallback(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				got.set(result);
			}

			@Override
			public void onFailure(Object result) {
				// A failure is stored as text, so the wait ends and the result is not a model.
				got.set(String.valueOf(result));
			}
		});
		api.requestUserInfo();
		waitUntil("the user info", () -> got.get() != null);
		// Anything other than a UserInfoModel, failures included, gives null.
		return got.get() instanceof UserInfoModel ? ((UserInfoModel) got.get()).result : null;
	}
}
