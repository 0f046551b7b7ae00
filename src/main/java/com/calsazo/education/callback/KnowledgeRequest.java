/*
 * Client for two feature areas: the learning circle (the user's grade, subjects, knowledge points
 * and their defaults) and the discussion circle (topic lists, topic detail, praise, deletes,
 * replies, posts and image uploads). Most calls build RequestParams and go through the private
 * send, which maps a boolean to POST or GET. Results reach the listener inherited from
 * BaseController through the chosen handler. fromFriend is fixed at construction; it switches
 * topic listing to one friend's posts and then requires the context to be a
 * FriendDetailNewActivity.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.model.CircleSubjectMode;
import com.calsazo.education.model.CreatePostModel;
import com.calsazo.education.model.CreateReplyModel;
import com.calsazo.education.model.DefaultGradeAndSubjectMode;
import com.calsazo.education.model.DefaultKnowledgeMode;
import com.calsazo.education.model.GradeIdMode;
import com.calsazo.education.model.GradeMode;
import com.calsazo.education.model.KnowledgeModel;
import com.calsazo.education.model.Post;
import com.calsazo.education.model.PraiseMode;
import com.calsazo.education.model.PraiseRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 学习圈（年级、科目、知识点）和圈子（帖子、回复、点赞、删除、图片上传）接口
 */
public final class KnowledgeRequest extends BaseController {

	static final String CIRCLE_API = "http://webapi.edu-service.example/api/circle/";
	static final String LEARN_API = "http://webapi.edu-service.example/api/learnCircle/";

	final Context appContext;
	/** 是否是看好友的帖子（context 为 FriendDetailNewActivity） */
	final boolean fromFriend;

	public KnowledgeRequest(Context context) {
		this(context, false);
	}

	public KnowledgeRequest(Context context, boolean fromFriend) {
		super(context);
		// getApplicationContext can return null, so the passed context is the fallback.
		this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.fromFriend = fromFriend;
	}

	/**
	 * Null-safe: both null and empty text give false.
	 */
	public static boolean isNotEmpty(String str) {
		return !TextUtils.isEmpty(str);
	}

	/**
	 * 路径不为空且文件存在
	 */
	public static boolean isValidPath(String path) {
		// Only checks that the path exists, so a directory path also passes.
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/**
	 * A single POST or GET switch, so each public method only states the direction; it uses the
	 * four-argument Requests.send form with no tag.
	 */
	private void send(boolean isPost, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		Requests.send(this, isPost ? Requests.POST : Requests.GET, url, params, handler);
	}

	/**
	 * Every learning-circle request starts from this one-entry grade_id set, and callers add their
	 * own fields to the returned object.
	 */
	private static RequestParams gradeParams(int gradeId) {
		return Requests.params("grade_id", String.valueOf(gradeId));
	}

	// ---- 学习圈：年级、科目、知识点 ----

	/**
	 * 当前用户的年级 id，回调 GradeIdMode
	 */
	public final void requestGradeId() {
		// This overload reads the grade with GET; the int overload below writes to the same path
		// with POST.
		send(false, LEARN_API + "gradeId", new RequestParams(), new ModelResponseHandler(this, GradeIdMode.class));
	}

	/**
	 * 把所选年级设为用户的年级，回调 GradeIdMode
	 */
	public final void requestGradeId(int gradeId) {
		send(true, LEARN_API + "gradeId", gradeParams(gradeId), new ModelResponseHandler(this, GradeIdMode.class));
	}

	/**
	 * 年级 id 对应的年级，回调 GradeMode
	 */
	public final void requestGrade(int gradeId) {
		// A GET on the grade path; updateGrade below POSTs to the same path.
		send(false, LEARN_API + "grade", gradeParams(gradeId), new ModelResponseHandler(this, GradeMode.class));
	}

	/**
	 * 修改用户的年级，回调 GradeMode
	 */
	public final void updateGrade(int gradeId) {
		send(true, LEARN_API + "grade", gradeParams(gradeId), new ModelResponseHandler(this, GradeMode.class));
	}

	/**
	 * 年级下的科目，回调 CircleSubjectMode
	 */
	public final void requestSubjects(int gradeId) {
		send(false, LEARN_API + "subjects", gradeParams(gradeId), new ModelResponseHandler(this, CircleSubjectMode.class));
	}

	/**
	 * 一页知识点，回调 KnowledgeModel
	 */
	public final void requestKnowledgePoints(int gradeId, int subjectId, int pageNo) {
		// pageSize is fixed at 10, and subject_id and pageNo are added as numbers.
		RequestParams params = gradeParams(gradeId);
		params.put("subject_id", subjectId);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		send(false, LEARN_API + "knowledgePoints", params, new ModelResponseHandler(this, KnowledgeModel.class));
	}

	/**
	 * 默认的年级和科目，回调 DefaultGradeAndSubjectMode
	 */
	public final void requestDefaultGradeAndSubject() {
		send(false, LEARN_API + "defaultGradeAndSubject", new RequestParams(),
				new ModelResponseHandler(this, DefaultGradeAndSubjectMode.class));
	}

	/**
	 * 年级、科目下默认的知识点，回调 DefaultKnowledgeMode
	 */
	public final void requestDefaultKnowledge(int gradeId, int subjectId) {
		RequestParams params = gradeParams(gradeId);
		params.put("subject_id", subjectId);
		send(false, LEARN_API + "defaultKnowledge", params, new ModelResponseHandler(this, DefaultKnowledgeMode.class));
	}

	/**
	 * 年级下默认的知识点，回调 DefaultKnowledgeMode
	 */
	public final void request(int gradeId) {
		// The same endpoint as requestDefaultKnowledge, but without subject_id.
		send(false, LEARN_API + "defaultKnowledge", gradeParams(gradeId), new ModelResponseHandler(this, DefaultKnowledgeMode.class));
	}

	// ---- 圈子 ----

	/**
	 * 帖子列表，写入本地后回调 TopicListModel
	 */
	public final void requestTopics(String tagId, boolean refresh, long lastTime, int mode, int loaderType, int feedType,
			int pageNo, boolean pending, String keyword) {
		// Every filter is sent on each call, with booleans as "1" or "0"; keyword is added only
		// when it is not empty.
		RequestParams params = new RequestParams();
		params.put("tag_id", tagId);
		params.put("query_last_time", lastTime);
		params.put("mode", mode);
		params.put("feedtype", feedType);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		params.put("pending", pending ? "1" : "0");
		params.put("from_friend", fromFriend ? "1" : "0");
		// Precondition: when fromFriend is true the context must be a FriendDetailNewActivity, or
		// the cast throws ClassCastException.
		if (fromFriend) {
			// 好友主页（FriendDetailNewActivity）的逛逛：列出这位好友的帖子
			params.put("friend_id", ((FriendDetailNewActivity) context).friendId);
		}
		if (!TextUtils.isEmpty(keyword)) {
			params.put("keyword", keyword);
		}
		// refresh and loaderType are not sent; they only steer TopicsResponseHandler, while mode
		// is both sent and passed to the handler.
		send(false, CIRCLE_API + "topics", params, new TopicsResponseHandler(this, refresh, mode, loaderType));
	}

	/**
	 * 帖子详情和回复，回复写入本地后回调 TopicListModel
	 *
	 * @param replace 是否先删除本地已有的回复
	 * @param maxTime 从这个时间往后加载，0 为从头加载
	 */
	public final void loadTopics(String topicId, boolean replace, long maxTime) {
		// maxTime is sent as text, so 0 becomes "0" and loads from the start; replace and topicId
		// go to CircleDetailResponseHandler.
		send(false, CIRCLE_API + "detail", Requests.params("topic_id", topicId, "max_time", String.valueOf(maxTime)),
				new CircleDetailResponseHandler(this, replace, topicId));
	}

	/**
	 * An alias of loadTopics with the same arguments.
	 */
	public final void loadDetail(String topicId, boolean replace, long maxTime) {
		loadTopics(topicId, replace, maxTime);
	}

	/**
	 * 赞或取消赞，action 1 为赞，回调 PraiseMode
	 */
	public final void praise(String topicId, int action) {
		send(true, CIRCLE_API + "praise", Requests.params("topic_id", topicId, "action", String.valueOf(action)),
				new ModelResponseHandler(this, PraiseMode.class));
	}

	/**
	 * 批量提交点赞，回调 PraiseMode
	 */
	public final void submitPraises(ArrayList<PraiseRequest> requests) {
		// The whole list is serialized with Gson into one praises parameter, so two requests
		// become a JSON array of two objects.
		send(true, CIRCLE_API + "praises", Requests.params("praises", new Gson().toJson(requests)),
				new ModelResponseHandler(this, PraiseMode.class));
	}

	/**
	 * 删除自己的帖子，回调 DeletePostModel
	 */
	public final void deletePost(String topicId) {
		// The boolean tells DeleteResultHandler whether the id is a reply (true) or a topic
		// (false).
		send(true, CIRCLE_API + "deletePost", Requests.params("topic_id", topicId),
				new DeleteResultHandler(this, topicId, false));
	}

	/**
	 * 删除自己的回复，回调 DeleteReplyModel
	 */
	public final void deleteReply(String replyId) {
		send(true, CIRCLE_API + "deleteReply", Requests.params("reply_id", replyId),
				new DeleteResultHandler(this, replyId, true));
	}

	/**
	 * 回复帖子，回调 CreateReplyModel
	 */
	public final void submitReply(Post post) {
		RequestParams params = new RequestParams();
		params.put("topic_id", post._id);
		params.put("content", post.content);
		// The optional image_url and reply_id are sent only when they are not empty.
		if (!TextUtils.isEmpty(post.image_url)) {
			params.put("image_url", post.image_url);
		}
		if (!TextUtils.isEmpty(post.reply_id)) {
			params.put("reply_id", post.reply_id);
		}
		send(true, CIRCLE_API + "reply", params, new ModelResponseHandler(this, CreateReplyModel.class));
	}

	/**
	 * 发帖，images 为 "fid.type;" 连起来的图片，回调 CreatePostModel
	 */
	public final void submit(String content, String tagId, String images, String isPublic) {
		send(true, CIRCLE_API + "createPost",
				Requests.params("content", content, "tag_id", tagId, "images", images, "is_public", isPublic),
				new ModelResponseHandler(this, CreatePostModel.class));
	}

	/**
	 * 上传一张图片，回调响应文本 {status:200, result:{error, fid, type}}
	 */
	public final void uploadImage(String path, String type) {
		RequestParams params = new RequestParams();
		try {
			// The file is always labelled image/jpeg, whatever its real format; if the file is
			// missing, onFailure(null) is called and nothing is sent.
			params.put("file", new File(path), "image/jpeg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure(null);
			}
			return;
		}
		params.put("type", type);
		// Uses the UPLOAD method and TextResponseHandler, so the listener gets the response text
		// rather than a model.
		Requests.send(this, Requests.UPLOAD, CIRCLE_API + "uploadImage", params, new TextResponseHandler(this), null);
	}

	/**
	 * A public overload of the name send that only delegates to uploadImage.
	 */
	public final void send(String path, String type) {
		uploadImage(path, type);
	}
}
