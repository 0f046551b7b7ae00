/*
 * Wraps the user endpoints in one controller. Most calls go through postTo or Requests.send with a
 * handler chosen for each endpoint, and every user info entry point shares loadUserInfo. The
 * balance call uses its own receiver interface instead of the inherited listener, and it caches
 * the result in a static field shared by all instances. A Handler bound to the main looper lets
 * work be handed back to the UI thread.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.UserInfoModel;
import com.calsazo.education.model.VerifyCodeImageModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关接口：登录、注册、验证码、密码、个人资料、头像、反馈、邀请码、余额。
 * 用户资料类请求成功时回调 UserInfoModel（并保存到本地）；其他请求 status 为 0 时回调整个响应的 JSONObject，
 * 否则 onFailure 收到服务器的提示文字。
 */
public final class AccountApi extends BaseController {

	/**
	 * Package-visible because AccountRequestTask builds its logout address from it; paths such as
	 * login are appended directly, so it must end with a slash.
	 */
	static final String USER_API = "http://webapi.edu-service.example/api/user/";
	static final String BALANCE_URL = "https://pay.edu-service.example/payment/api/student_total_gold";

	/** 最近一次取到的余额 */
	private static int balance = 0;

	/**
	 * Created from the main looper, so posted work runs on the UI thread whichever thread builds
	 * the AccountApi.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Only the balance request uses this field; it is separate from the inherited listener.
	 */
	AccountReceiveInterface receiver;

	/**
	 * 余额请求的回调，拿到响应文本
	 */
	public interface AccountReceiveInterface {
		void get(String result);
	}

	public AccountApi(Context context) {
		super(context);
	}

	public final void setListener(AccountReceiveInterface receiver) {
		this.receiver = receiver;
	}

	static <T> T fromJson(String json, Class<T> cls) {
		// Any parse error, including a JSON type mismatch, is printed and turned into null, so
		// callers must check for null; a new Gson is built on each call.
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在主线程执行
	 */
	final void post(Runnable runnable) {
		handler.post(runnable);
	}

	public static int getBalance() {
		return balance;
	}

	/**
	 * 解析余额响应 {status, result:{totalGold}}，解析失败为 0
	 */
	public static int parseBalance(String result) {
		// Example: {"status":0,"result":{"totalGold":35}} stores and returns 35; a non-zero status
		// or malformed text leaves the cached value in place and returns it.
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("status") == 0) {
				balance = json.getJSONObject("result").getInt("totalGold");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return balance;
	}

	private void postTo(String path, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, Requests.POST, USER_API + path, params, handler);
	}

	/**
	 * 拉取用户资料，成功后保存到本地并回调 UserInfoModel
	 */
	private void loadUserInfo() {
		// Every user info entry point except execute calls this unchanged, so those methods differ
		// only in name.
		Requests.send(this, Requests.GET, USER_API + "info", new RequestParams(), new UserInfoResponseHandler(this));
	}

	public final void requestUserInfo() {
		loadUserInfo();
	}

	/**
	 * 拉取用户资料，成功回调其中的 UserInfo
	 */
	public final void execute() {
		// The current listener is wrapped before loading, so it should already be set; after this
		// call the field holds the wrapper, not the original.
		listener = new UserInfoUnwrapper(listener);
		loadUserInfo();
	}

	public final void load() {
		loadUserInfo();
	}

	/**
	 * 刷新本地保存的用户资料
	 */
	public final void updateUserInfo() {
		loadUserInfo();
	}

	/**
	 * 检查登录状态（未登录时回调 onFailure）
	 */
	public final void requestLogin() {
		loadUserInfo();
	}

	public final void request() {
		loadUserInfo();
	}

	/**
	 * 获取余额，结果文本交给 AccountReceiveInterface
	 */
	public final void request(Context ctx) {
		// Offline, this returns without calling the receiver at all.
		if (!NetworkUtil.isNetworkAvailable(ctx)) {
			return;
		}
		// BalanceHandler passes the raw response text to the receiver; turning it into a number is
		// left to parseBalance.
		ActivityHelper.post(ctx, false, BALANCE_URL, new RequestParams(),
				new XXBHttpResponseHandler(ctx, new BalanceHandler(this)));
	}

	/**
	 * 登录
	 */
	public final void login(String mobile, String password, String captcha) {
		// Requests.params takes keys and values in alternating order, so every value here,
		// including the captcha, is sent as text.
		postTo("login", Requests.params("mobile", mobile, "password", password, "captcha", captcha),
				new LoginHandler(this));
	}

	/**
	 * 注册，成功后同登录一样保存会话
	 */
	public final void register(String mobile, String password, String code, String referCode) {
		postTo("register",
				Requests.params("mobile", mobile, "password", password, "code", code, "refer_code", referCode),
				new LoginHandler(this));
	}

	/**
	 * 手机号是否已注册
	 */
	public final void requestCode(String mobile) {
		postTo("checkMobile", Requests.params("mobile", mobile), new JsonResponseHandler(this));
	}

	/**
	 * 手机号信息（登录用的识别码）
	 */
	public final void getMobileInfo(String mobile, String type) {
		postTo("mobileInfo", Requests.params("mobile", mobile, "type", type), new JsonResponseHandler(this));
	}

	/**
	 * 发送短信验证码，type 1 注册，3 找回密码
	 */
	public final void sendVerifyCode(String mobile, String type) {
		// Built by hand rather than with Requests.params; the only difference from
		// requestVerifyCode is the handler flag below.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("type", type);
		// 回调自己判断 status（-7 手机号非法，其他为已注册）
		postTo("sendVerifyCode", params, new JsonResponseHandler(this, true));
	}

	/**
	 * 发送短信验证码，成功回调 JSONObject（result.sessionKey 用于重设密码）
	 */
	public final void requestVerifyCode(String mobile, String type) {
		// Uses the same endpoint and parameters as sendVerifyCode, but with the plain
		// JsonResponseHandler.
		postTo("sendVerifyCode", Requests.params("mobile", mobile, "type", type), new JsonResponseHandler(this));
	}

	/**
	 * 图片识别码，成功回调 VerifyCodeImageModel
	 */
	public final void requestVerifyCodeImage() {
		postTo("verifyCodeImage", new RequestParams(), new ModelResponseHandler(this, VerifyCodeImageModel.class));
	}

	/**
	 * 校验图片识别码
	 */
	public final void checkVerifyCode(String cipheredCode, String code, int type, String token) {
		// The type number is turned into a string, and the token argument is sent under the mobile
		// key.
		postTo("checkVerifyCode",
				Requests.params("ciphered_code", cipheredCode, "code", code, "type", String.valueOf(type), "mobile",
						token),
				new JsonResponseHandler(this));
	}

	/**
	 * 用短信验证码重设密码
	 */
	public final void resetPassword(String mobile, String code, String password, String sessionKey) {
		postTo("resetPassword",
				Requests.params("mobile", mobile, "code", code, "password", password, "session_key", sessionKey),
				new JsonResponseHandler(this));
	}

	/**
	 * 修改密码前校验账号
	 */
	public final void checkAccount(String token, String type) {
		postTo("checkAccount", Requests.params("token", token, "type", type), new JsonResponseHandler(this));
	}

	public final void changePassword(String password, String confirmPassword, String userId) {
		postTo("changePassword",
				Requests.params("password", password, "confirm_password", confirmPassword, "user_id", userId),
				new JsonResponseHandler(this));
	}

	/**
	 * 昵称可用时设为当前用户的昵称
	 */
	public final void checkLoginName(RequestParams params) {
		postTo("checkLoginName", params, new JsonResponseHandler(this));
	}

	public final void submitInviteCode(String inviteCode) {
		postTo("submitInviteCode", Requests.params("invite_code", inviteCode), new JsonResponseHandler(this));
	}

	/**
	 * 邀请信息，成功回调说明文字（String）
	 */
	public final void loadInvitationInfo() {
		// ResultFieldHandler is given the info field name, so the listener gets that piece of the
		// result rather than the whole response.
		postTo("invitationInfo", new RequestParams(), new ResultFieldHandler(this, "info"));
	}

	/**
	 * 修改个人资料（头像地址、昵称、性别、地区、学校、年级），成功回调 UserInfoModel，失败回调提示文字
	 */
	public final void updateProfile(RequestParams params) {
		// A successful edit delivers the refreshed UserInfoModel rather than raw JSON.
		postTo("updateProfile", params, new ModelResponseHandler(this, UserInfoModel.class));
	}

	public final void submit(RequestParams params) {
		// submit and send with params are aliases that forward unchanged to updateProfile.
		updateProfile(params);
	}

	public final void send(RequestParams params) {
		updateProfile(params);
	}

	/**
	 * 修改昵称
	 */
	public final void submit(String loginName) {
		// Example: submit("abc") sends updateProfile with only loginname set, leaving all other
		// profile fields out of the request.
		updateProfile(Requests.params("loginname", loginName));
	}

	/**
	 * 上传头像，成功后保存并回调 UserInfoModel
	 */
	public final void uploadAvatar(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole JPEG at quality 90 is held in memory and then copied into an input stream;
		// bitmap must not be null.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		RequestParams params = new RequestParams();
		params.put("avatar", new ByteArrayInputStream(out.toByteArray()), "avatar.jpg", "image/jpeg");
		// Sent in UPLOAD mode rather than POST, and answered by the same handler as the user info
		// load, so a success yields the updated profile.
		Requests.send(this, Requests.UPLOAD, USER_API + "uploadAvatar", params, new UserInfoResponseHandler(this));
	}

	/**
	 * 消息提醒设置，field 为设置项编号，value 为 "1"/"0"
	 */
	public final void updateMessageConfig(String field, String value) {
		// Unlike the JSON endpoints around it, this reports a parsed BaseModel.
		postTo("updateMessageConfig", Requests.params("field", field, "value", value),
				new ModelResponseHandler(this, BaseModel.class));
	}

	public final void sendFeedback(String content, String contact) {
		postTo("feedback", Requests.params("content", content, "contact", contact), new JsonResponseHandler(this));
	}
}
