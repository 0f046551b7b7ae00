/*
 * Turns a topic list response into CircleModel rows saved through CircleDataStore, then reports
 * the original TopicListModel. received replaces GsonHandler's normal path. A missing model, a bad
 * status, or a missing result or topics goes to onFailure, with a model carrying the network error
 * text when nothing was parsed. loaderType is written into each row's status field so the matching
 * loader can read this list back.
 */
package com.calsazo.education.callback;

import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.model.CircleModel;
import com.calsazo.education.model.PostItem;
import com.calsazo.education.model.TopicListModel;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 圈子帖子列表：帖子写入本地（列表从本地读取），再回调 TopicListModel
 */
final class TopicsResponseHandler extends GsonHandler<TopicListModel> {
	final KnowledgeRequest controller;
	final boolean refresh;
	final int mode;
	final int loaderType;

	TopicsResponseHandler(KnowledgeRequest controller, boolean refresh, int mode, int loaderType) {
		super(controller, TopicListModel.class, null);
		this.controller = controller;
		this.refresh = refresh;
		this.mode = mode;
		this.loaderType = loaderType;
	}

	@Override
	void received(TopicListModel model) {
		// All four checks are needed before the loop; for example, status 0 with a null topics
		// array still fails.
		if (model == null || model.status != 0 || model.result == null || model.result.topics == null) {
			if (controller.listener != null) {
				if (model == null) {
					model = new TopicListModel();
					model.msg = controller.appContext.getString(R.string.network_error);
				}
				controller.listener.onFailure(model);
			}
			return;
		}
		ArrayList<CircleModel> circles = new ArrayList<CircleModel>();
		for (PostItem item : model.result.topics) {
			// Entries that lack a topic or an author are skipped rather than stored half-filled.
			if (item.topic == null || item.author == null) {
				continue;
			}
			CircleModel m = new CircleModel();
			m.postId = item.topic._id;
			m.title = item.topic.title;
			// The topic content fills both postTitle and postContent, while title is kept on its
			// own.
			m.postTitle = item.topic.content;
			m.postContent = item.topic.content;
			m.postPic = item.topic.image_url;
			// image_urls is stored as its toString text, or as empty when absent.
			m.imageUrls = item.topic.image_urls == null ? "" : item.topic.image_urls.toString();
			m.postCreateTime = item.topic.createtime;
			m.postUpCount = item.topic.support_count;
			m.postCommentCount = item.topic.reply_count;
			m.postPraiseCount = item.topic.praise_count;
			m.topType = item.topic.top_type;
			m.isSupport = item.support ? 1 : 0;
			m.userId = item.author._id;
			m.userName = item.author.loginname;
			m.userAvatar = item.author.profile_image_url;
			m.userGender = item.author.gender;
			m.userGrade = item.author.edu_grade;
			m.userSchool = item.author.edu_school;
			m.is_friend = item.author.is_friend;
			m.myReplyContent = item.reply_content;
			// 列表里的帖子没有 replyId，status 记列表类型（TopicLoader 按它查询）
			m.replyId = "";
			m.status = loaderType;
			circles.add(m);
		}
		// Saved before onSuccess, so the rows are already present when the listener runs.
		CircleDataStore.saveCircles(controller.context, circles);
		if (controller.listener != null) {
			controller.listener.onSuccess(model);
		}
	}

	@Override
	Object networkFailure() {
		TopicListModel model = new TopicListModel();
		model.msg = controller.appContext.getString(R.string.network_error);
		return model;
	}
}
