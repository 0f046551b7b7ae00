/*
 * Groups the friend and popularity requests. Every call except requestTopic goes through send,
 * which joins FRIEND_API with a path. send uses POST for the calls that change state (support,
 * accept, add, contacts, remove) and GET for reads. The type fixed at construction only steers
 * load(String): 2 fetches a rank list by grade, and any other value fetches a support detail for a
 * user. Several public methods forward to another one. execute and requestTopic pass true as the
 * third ModelResponseHandler argument.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.fragment.CountInfo;
import com.calsazo.education.model.FriendContactsModel;
import com.calsazo.education.model.FriendDetailModel;
import com.calsazo.education.model.FriendExerciseModel;
import com.calsazo.education.model.NearbyFriendAmountModel;
import com.calsazo.education.model.RankList;
import com.calsazo.education.model.ReceiveFriendRequestModel;
import com.calsazo.education.model.RemoveFriendRelationModel;
import com.calsazo.education.model.SendAddFriendModel;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.model.SupportMeAmountModel;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.education.model.WhoAddAmountModel;
import com.calsazo.education.model.WhoAddModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 同学/人气相关接口：好友请求、人气支持、人气榜、附近的同学、好友详情和学习记录、个人中心计数
 */
public final class CountLoader extends BaseController {

	/**
	 * Prefix for every friend endpoint, to which send appends a bare path such as "detail".
	 */
	static final String FRIEND_API = "http://webapi.edu-service.example/api/friend/";

	/** 列表类型：2 为人气榜，其他为按 id 加载人气详情 */
	final int type;

	public CountLoader(Context context, int type) {
		super(context);
		this.type = type;
	}

	private void send(boolean isPost, String path, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, isPost ? Requests.POST : Requests.GET, FRIEND_API + path, params, handler);
	}

	/**
	 * Builds the single user_id parameter shared by most per-user calls.
	 */
	private static RequestParams userParams(String userId) {
		return Requests.params("user_id", userId);
	}

	/**
	 * 与某人之间的人气和好友请求状态
	 */
	public final void loadSupportDetail(String userId) {
		send(false, "supportDetail", userParams(userId), new ModelResponseHandler(this, SupportDetailV2.class));
	}

	/**
	 * 按 id 加载：人气榜（type 2，参数为年级）或某人的人气详情
	 */
	public final void load(String id) {
		// For example, a CountLoader built with type 2 turns load("7") into a rankList query with
		// grade "7", while type 1 would fetch supportDetail for user "7".
		if (type == 2) {
			loadRankList(id);
		} else {
			loadSupportDetail(id);
		}
	}

	/**
	 * 给某人加人气
	 */
	public final void sendSupport(String userId) {
		send(true, "support", userParams(userId), new ModelResponseHandler(this, SupportAction.class));
	}

	/**
	 * Sends the same request as sendSupport.
	 */
	public final void supportFriend(String userId) {
		sendSupport(userId);
	}

	/**
	 * 接受好友请求（参数为请求的 id）
	 */
	public final void acceptFriendRequest(String requestId) {
		// Builds the params by hand instead of with userParams, because the key here is
		// request_id.
		RequestParams params = new RequestParams();
		params.put("request_id", requestId);
		send(true, "accept", params, new ModelResponseHandler(this, ReceiveFriendRequestModel.class));
	}

	/**
	 * Forwards its argument unchanged as request_id.
	 */
	public final void acceptRequest(String userId) {
		acceptFriendRequest(userId);
	}

	public final void sendQuestRequest(String userId) {
		// Forwards its argument unchanged to acceptFriendRequest as request_id.
		acceptFriendRequest(userId);
	}

	/**
	 * 发送好友请求
	 */
	public final void sendFriendRequest(String userId) {
		send(true, "add", userParams(userId), new ModelResponseHandler(this, SendAddFriendModel.class));
	}

	public final void sendRequest(String userId) {
		// Forwards to sendFriendRequest.
		sendFriendRequest(userId);
	}

	public final void sendSupportRequest(String userId) {
		// Also forwards to sendFriendRequest, posting to add.
		sendFriendRequest(userId);
	}

	/**
	 * 通讯录号码（逗号分隔）中已注册的同学，及与我的好友、请求状态
	 */
	public final void matchContacts(String numbers) {
		send(true, "contacts", Requests.params("numbers", numbers), new ModelResponseHandler(this, FriendContactsModel.class));
	}

	/**
	 * 同学详情
	 */
	public final void loadFriendDetail(String userId) {
		send(false, "detail", userParams(userId), new ModelResponseHandler(this, FriendDetailModel.class));
	}

	/**
	 * 解除好友关系
	 */
	public final void removeFriend(String userId) {
		send(true, "remove", userParams(userId), new ModelResponseHandler(this, RemoveFriendRelationModel.class));
	}

	/**
	 * 同学的学习记录（买过的习题集）
	 */
	public final void load(String userId, String pageNo, String pageSize) {
		// Starts from userParams and adds the paging fields, so all three travel in one GET.
		RequestParams params = userParams(userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		send(false, "exercises", params, new ModelResponseHandler(this, FriendExerciseModel.class));
	}

	/**
	 * 附近的同学
	 */
	public final void loadNearbyFriends(String longitude, String latitude, String offset, String radius, String count, String filter) {
		// All location and paging values pass as strings, and filter is sent under
		// only_unfollowed.
		send(false, "nearby", Requests.params("longitude", longitude, "latitude", latitude, "offset", offset,
				"radius", radius, "count", count, "only_unfollowed", filter),
				new ModelResponseHandler(this, WhoAddModel.class));
	}

	public final void loadNearbyFriendAmount(String longitude, String latitude, String offset, String radius, String filter) {
		// Sends the same query as loadNearbyFriends minus count, decoded as
		// NearbyFriendAmountModel.
		send(false, "nearbyAmount", Requests.params("longitude", longitude, "latitude", latitude, "offset", offset,
				"radius", radius, "only_unfollowed", filter),
				new ModelResponseHandler(this, NearbyFriendAmountModel.class));
	}

	/**
	 * 人气榜，grade 为空时不限年级
	 */
	public final void loadRankList(String grade) {
		send(false, "rankList", Requests.params("grade", grade), new ModelResponseHandler(this, RankList.class));
	}

	/**
	 * 谁添加了我
	 */
	public final void loadWhoAddList(String pageNo, String pageSize) {
		// Reuses WhoAddModel as the reply model, as loadNearbyFriends and loadSupportMeList also
		// do.
		send(false, "whoAdd", Requests.params("pageNo", pageNo, "pageSize", pageSize),
				new ModelResponseHandler(this, WhoAddModel.class));
	}

	public final void loadWhoAddAmount() {
		send(false, "whoAddAmount", new RequestParams(), new ModelResponseHandler(this, WhoAddAmountModel.class));
	}

	/**
	 * 谁给我加了人气
	 */
	public final void loadSupportMeList(String pageNo, String pageSize) {
		send(false, "supportMe", Requests.params("pageNo", pageNo, "pageSize", pageSize),
				new ModelResponseHandler(this, WhoAddModel.class));
	}

	public final void loadSupportMeAmount() {
		send(false, "supportMeAmount", new RequestParams(), new ModelResponseHandler(this, SupportMeAmountModel.class));
	}

	/**
	 * 个人中心的计数（新的好友请求、新的人气），回调 CountInfo
	 */
	public final void execute() {
		// Passes true as the third ModelResponseHandler argument, as requestTopic does, and
		// decodes into CountInfo from the fragment package.
		send(false, "counts", new RequestParams(), new ModelResponseHandler(this, CountInfo.class, true));
	}

	/**
	 * 加载一个圈子帖子，回调 TopicListModel（不论 status）
	 */
	public final void requestTopic(String topicId) {
		// Bypasses send, because the topic endpoint is under KnowledgeRequest.CIRCLE_API rather
		// than FRIEND_API.
		Requests.send(this, Requests.GET, KnowledgeRequest.CIRCLE_API + "topic", Requests.params("topic_id", topicId),
				new ModelResponseHandler(this, TopicListModel.class, true));
	}
}
