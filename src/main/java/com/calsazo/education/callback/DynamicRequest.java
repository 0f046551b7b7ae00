/*
 * Sends the learning-circle dynamic and special-topic requests. Each goes through send, which
 * picks POST or GET and uses the URL whole, built from DYNAMIC_API, SPECIAL_API or an absolute
 * address. Reads are GETs, and calls that change state are POSTs. Only requestFriendList sends the
 * type given at construction. A friendId set beforehand with setFriendId overrides the userId
 * argument of request. Comment add and remove replies go to DynamicResultHandler with tag strings,
 * comment pages go to DynamicCommentsHandler, and the rest go to ModelResponseHandler.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.text.TextUtils;

import com.calsazo.education.model.AddSpecialShareCountMode;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.DynamicMode;
import com.calsazo.education.model.DynamicTeacherMessageArrMo;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.model.RecommendSpecialListMode;
import com.calsazo.education.model.SimpleResp;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.calsazo.education.model.TotalFollowedTeacherModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 学习圈动态：动态列表、详情、评论、点赞、发布、专题的赞和分享数
 */
public final class DynamicRequest extends BaseController {

	/**
	 * Both prefixes are joined directly with bare paths such as "list".
	 */
	static final String DYNAMIC_API = "http://webapi.edu-service.example/api/dynamic/";
	static final String SPECIAL_API = "http://webapi.edu-service.example/api/special/";

	/** 动态列表类型：1 老师，3 推荐，4 人气榜上的同学，7 好友详情，0 发布，-1 专题 */
	final int type;
	RankListItem rankItem;
	/**
	 * When non-empty, this wins over the userId argument of request(int, ...) as friend_id.
	 */
	String friendId;
	String targetId;

	public DynamicRequest(Context context, int type) {
		super(context);
		this.type = type;
	}

	public final void setRankItem(RankListItem rankItem) {
		this.rankItem = rankItem;
	}

	public final void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	/**
	 * url is used whole, so callers join a prefix constant and a path themselves.
	 */
	private void send(boolean isPost, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, isPost ? Requests.POST : Requests.GET, url, params, handler);
	}

	/**
	 * 动态列表，成功回调 DynamicMode
	 *
	 * @param listType 列表类型
	 * @param maxId 从这条往后加载，空为第一页
	 * @param from 来源
	 * @param userId 好友或同学的 id
	 * @param knowledgeId 知识点 id
	 */
	public final void request(int listType, String maxId, String from, String userId, int knowledgeId) {
		// type and knowledge_id go as ints, and the others go as strings.
		RequestParams params = new RequestParams();
		params.put("type", listType);
		// the learning circle's first loads pass their page size "10" here, loading more passes the last id
		if (!TextUtils.isEmpty(maxId) && !"10".equals(maxId)) {
			params.put("max_id", maxId);
		}
		params.put("from", from);
		// friend_id comes from the field first and then from userId, and with both empty no
		// friend_id is sent. For example, friendId "" with userId "42" sends friend_id 42.
		if (!TextUtils.isEmpty(friendId)) {
			params.put("friend_id", friendId);
		} else if (!TextUtils.isEmpty(userId)) {
			params.put("friend_id", userId);
		}
		params.put("knowledge_id", knowledgeId);
		send(false, DYNAMIC_API + "list", params, new ModelResponseHandler(this, DynamicMode.class));
	}

	/**
	 * 运营推荐的专题列表，成功回调 RecommendSpecialListMode
	 */
	public final void request(String pageNo, String pageSize, int gradeId, int subjectId, int knowledgeId) {
		// The numeric ids are turned into decimal text, so a gradeId of 0 is still sent as "0".
		send(false, SPECIAL_API + "recommendList", Requests.params("pageNo", pageNo, "pageSize", pageSize,
				"grade_id", String.valueOf(gradeId), "subject_id", String.valueOf(subjectId),
				"knowledge_id", String.valueOf(knowledgeId)),
				new ModelResponseHandler(this, RecommendSpecialListMode.class));
	}

	/**
	 * 好友的动态，成功回调 DynamicMode
	 */
	public final void requestFriendList() {
		// Sends the constructor type as text, for example "7".
		send(false, DYNAMIC_API + "friends", Requests.params("type", String.valueOf(type)),
				new ModelResponseHandler(this, DynamicMode.class));
	}

	/**
	 * 我关注的老师数，成功回调 TotalFollowedTeacherModel
	 */
	public final void requestRecommend() {
		// Uses an absolute address outside both prefixes and sends no parameters.
		send(false, "http://webapi.edu-service.example/teacher/api/follow/getTotalFollowedByUserId", new RequestParams(),
				new ModelResponseHandler(this, TotalFollowedTeacherModel.class));
	}

	/**
	 * 某位老师的动态，成功回调 DynamicMode
	 */
	public final void requestTeacherDynamics(int pageSize, String teacherId, String lastId) {
		RequestParams params = new RequestParams();
		params.put("pageSize", pageSize);
		params.put("teacher_id", teacherId);
		// last_id is left out when lastId is null or empty, and pageSize goes as an int.
		if (!TextUtils.isEmpty(lastId)) {
			params.put("last_id", lastId);
		}
		send(false, DYNAMIC_API + "teacher", params, new ModelResponseHandler(this, DynamicMode.class));
	}

	/**
	 * 一条动态的详情，成功回调 DynamicMode
	 */
	public final void requestDynamicDetail(String dynamicId, String userId) {
		send(false, DYNAMIC_API + "detail", Requests.params("dynamic_id", dynamicId, "user_id", userId),
				new ModelResponseHandler(this, DynamicMode.class));
	}

	/**
	 * 动态的一页评论，成功回调 DynamicTeacherMessageArrMo.Result
	 *
	 * @param lastId "0" 为第一页
	 */
	public final void requestComments(String dynamicId, String userId, String lastId) {
		// last_id is passed straight to Requests.params here, without the emptiness check used in
		// requestTeacherDynamics.
		send(false, DYNAMIC_API + "comments",
				Requests.params("dynamic_id", dynamicId, "user_id", userId, "last_id", lastId),
				new DynamicCommentsHandler(this));
	}

	/**
	 * 评论动态，结果为 "AddSuccess" / "AddFail"
	 */
	public final void addComment(String dynamicId, String userId, Long parentCommentId, String content) {
		RequestParams params = new RequestParams();
		params.put("dynamic_id", dynamicId);
		params.put("user_id", userId);
		// A null parentCommentId leaves out parent_comment_id; otherwise the unboxed long is sent.
		if (parentCommentId != null) {
			params.put("parent_comment_id", parentCommentId.longValue());
		}
		params.put("content", content);
		// DynamicResultHandler reports "AddSuccess" on status 0, and "AddFail" on any other status
		// or on transport failure.
		send(true, DYNAMIC_API + "addComment", params, new DynamicResultHandler(this, "AddSuccess", "AddFail"));
	}

	/**
	 * 删除自己的评论，结果为 "RemoveSuccess" / "RemoveFail"
	 */
	public final void removeComment(String commentId, String userId) {
		send(true, DYNAMIC_API + "removeComment", Requests.params("comment_id", commentId, "user_id", userId),
				new DynamicResultHandler(this, "RemoveSuccess", "RemoveFail"));
	}

	/**
	 * 给动态点赞，成功回调 SimpleResp
	 */
	public final void upVote(String dynamicId, String userId) {
		send(true, DYNAMIC_API + "upVote", Requests.params("dynamic_id", dynamicId, "user_id", userId),
				new ModelResponseHandler(this, SimpleResp.class));
	}

	public final void cancelUpVote(String dynamicId, String userId) {
		// Mirrors upVote against the cancelUpVote endpoint, and is also decoded as SimpleResp.
		send(true, DYNAMIC_API + "cancelUpVote", Requests.params("dynamic_id", dynamicId, "user_id", userId),
				new ModelResponseHandler(this, SimpleResp.class));
	}

	/**
	 * 删除自己发布的动态，成功回调 BaseModel
	 */
	public final void deleteMyPublished(String dynamicId) {
		send(true, DYNAMIC_API + "delete", Requests.params("dynamic_id", dynamicId),
				new ModelResponseHandler(this, BaseModel.class));
	}

	/**
	 * 发布动态（关注老师、买习题集、加好友之后），成功回调 BaseModel
	 *
	 * @param itemType 发布类型：52 关注成功，53 购买成功，54 加好友成功
	 * @param itemId 对应的老师、习题集或同学 id
	 * @param content 说的话
	 */
	public final void publish(String itemType, String itemId, String content) {
		send(true, DYNAMIC_API + "publish",
				Requests.params("item_type", itemType, "item_id", itemId, "content", content),
				new ModelResponseHandler(this, BaseModel.class));
	}

	/**
	 * 发布购买习题集的动态
	 */
	public final void execute(String amount, String productId, String subject) {
		// Hits the same publish endpoint as publish, but fixes item_type to "53" and sends amount
		// and subject instead of content.
		send(true, DYNAMIC_API + "publish",
				Requests.params("item_type", "53", "item_id", productId, "amount", amount, "subject", subject),
				new ModelResponseHandler(this, BaseModel.class));
	}

	/**
	 * 赞或取消赞专题，action "1" 赞 "0" 取消，成功回调 StudentSendMessageWhole
	 */
	public final void praise(String specialId, String action) {
		// action is sent as given, so the caller supplies "1" or "0" as text.
		send(true, SPECIAL_API + "praise", Requests.params("special_id", specialId, "action", action),
				new ModelResponseHandler(this, StudentSendMessageWhole.class));
	}

	/**
	 * 专题分享数加一，成功回调 AddSpecialShareCountMode
	 */
	public final void addShareCount(String specialId) {
		// A POST carrying only special_id; the count itself changes on the server.
		send(true, SPECIAL_API + "addShareCount", Requests.params("special_id", specialId),
				new ModelResponseHandler(this, AddSpecialShareCountMode.class));
	}
}
