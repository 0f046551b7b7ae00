/*
 * Issues GET requests for banners, unread message counts and message pages, each answered by a
 * handler that matches its result.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.OpsUriModel;

/**
 * 圈子首页的横幅、答题赚积分的消息数和我的消息列表
 */
public final class BannerRequest extends BaseController {

	static final String MESSAGE_API = "http://webapi.edu-service.example/api/message/";

	public BannerRequest(Context context) {
		super(context);
	}

	/**
	 * 横幅/活动图片，type 3 为圈子首页，成功回调 OpsUriModel
	 */
	public final void request(int type) {
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/banner/list",
				Requests.params("type", String.valueOf(type)), new ModelResponseHandler(this, OpsUriModel.class));
	}

	/**
	 * 未读消息数，type 1 为我的提问，2 为我的回答，成功回调 Integer
	 */
	public final void load(int type) {
		// ResultFieldHandler is given the count field name, so only that value reaches the
		// listener.
		Requests.send(this, Requests.GET, MESSAGE_API + "count", Requests.params("type", String.valueOf(type)),
				new ResultFieldHandler(this, "count"));
	}

	/**
	 * 一页消息：写入消息表（列表从本地读取）后回调 MessageListModel
	 *
	 * @param isFirstTime 是否是第一次加载
	 * @param messageType 消息类型
	 * @param maxTime 从这个时间往前加载，0 为最新一页
	 * @param clearAdapter 是否先清掉本地这一类消息
	 */
	public final void load(boolean isFirstTime, int messageType, long maxTime, boolean clearAdapter) {
		// The page size is fixed at ten; for example, load(true, 2, 0, false) asks for the newest
		// ten messages of type 2, and the handler gets the type and clear flag.
		Requests.send(this, Requests.GET, MESSAGE_API + "list", Requests.params("type", String.valueOf(messageType),
				"max_message_time", String.valueOf(maxTime), "count", "10"),
				new MessageListHandler(this, messageType, clearAdapter));
	}
}
