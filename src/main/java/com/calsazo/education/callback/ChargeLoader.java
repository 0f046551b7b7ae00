/*
 * Issues the membership and paid-content requests, each through the private send helper, which
 * prefixes the path with PAY_API and picks POST or GET from a flag. Every call except submit is a
 * GET. Most replies go to ModelResponseHandler with the expected model class. load uses
 * MemberBooksHandler instead, and requestCharge uses JsonResponseHandler. Results reach the
 * listener only through those handlers.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.ChargeCategoriesListModel;
import com.calsazo.education.model.ChargeCategoryDetailResult;
import com.calsazo.education.model.XxbMemberHistoryModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 学习宝会员和收费内容：会员套餐、会员信息、购买记录、会员期内的习题集、讲解的收费检查、邀请码兑换
 */
public final class ChargeLoader extends PayController {

	public ChargeLoader(Context context) {
		super(context);
	}

	/**
	 * path is appended to PAY_API unchanged, so for example "vipHistory" must be the bare endpoint
	 * name.
	 */
	private void send(boolean isPost, String path, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, isPost ? Requests.POST : Requests.GET, PAY_API + path, params, handler);
	}

	/**
	 * 会员套餐，成功回调 ChargeCategoriesListModel
	 */
	public final void fetchChargeCategories() {
		send(false, "chargeCategories", new RequestParams(), new ModelResponseHandler(this, ChargeCategoriesListModel.class));
	}

	/**
	 * 当前会员信息，成功回调 ChargeCategoryDetailResult
	 */
	public final void loadCategories() {
		send(false, "memberInfo", new RequestParams(), new ModelResponseHandler(this, ChargeCategoryDetailResult.class));
	}

	/**
	 * 现在购买这个会员套餐得到的会员期和价格，成功回调 ChargeCategoryDetailResult
	 */
	public final void loadCategory(String chargeCateId) {
		// This hits the same memberInfo endpoint as loadCategories, and adding chargeCateId is the
		// only difference between the two calls.
		send(false, "memberInfo", Requests.params("chargeCateId", chargeCateId),
				new ModelResponseHandler(this, ChargeCategoryDetailResult.class));
	}

	/**
	 * 会员购买记录，成功回调 XxbMemberHistoryModel
	 */
	public final void loadPage(int pageNo) {
		// Page size is fixed at "10", and pageNo is sent as decimal text.
		send(false, "vipHistory", Requests.params("pageNo", String.valueOf(pageNo), "pageSize", "10"),
				new ModelResponseHandler(this, XxbMemberHistoryModel.class));
	}

	/**
	 * 会员期内可看的习题集，成功回调 ExerciseBookListInMemberTimeResult.ExerciseBookListInMemberTimeModel
	 */
	public final void load(int pageNo) {
		send(false, "memberBooks", Requests.params("pageNo", String.valueOf(pageNo), "pageSize", "10"),
				new MemberBooksHandler(this));
	}

	/**
	 * 讲解（音频 1 / 白板 2）是否可看：已买或会员时成功，回调整个响应的 JSONObject；否则回调提示文字
	 *
	 * @param preview 是否只是试看
	 */
	public final void requestCharge(String mediaId, int type, boolean preview) {
		// type and preview are both sent as text, with preview as "1" or "0".
		send(false, "mediaCharge",
				Requests.params("media_id", mediaId, "type", String.valueOf(type), "preview", preview ? "1" : "0"),
				new JsonResponseHandler(this));
	}

	/**
	 * 用邀请码兑换，成功回调 BaseModel
	 */
	public final void submit(String code, String inviteCode) {
		send(true, "inviteCharge", Requests.params("code", code, "invite_code", inviteCode),
				new ModelResponseHandler(this, BaseModel.class));
	}
}
