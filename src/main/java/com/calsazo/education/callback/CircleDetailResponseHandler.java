/*
 * Parses a topic-list reply for one reply thread, mirrors it into the local circle content
 * provider, then reports to the controller's listener. On success it may first delete the stored
 * rows for replyId. It then inserts or updates the first topic keyed by postId, and converts the
 * replies into CircleModel rows saved through CircleDataStore before calling onSuccess. A non-zero
 * status, a missing result or missing replies, and transport errors go to onFailure. Nothing is
 * parsed or reported when the listener is null.
 */
package com.calsazo.education.callback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.model.Author;
import com.calsazo.education.model.CircleModel;
import com.calsazo.education.model.PostItem;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.education.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class CircleDetailResponseHandler extends AsyncHttpResponseHandler {
    /**
     * When true, rows whose replyId matches this thread are deleted before the new replies are
     * saved, so the stored replies are replaced rather than added to.
     */
    final boolean deleteExisting;
    /**
     * Set to true by the constructor, so whether the first topic is written depends only on the
     * topics list.
     */
    final boolean saveTopics;
    final KnowledgeRequest controller;
    final String replyId;

    CircleDetailResponseHandler(KnowledgeRequest controller, boolean deleteExisting, String replyId) {
        this.controller = controller;
        this.deleteExisting = deleteExisting;
        this.replyId = replyId;
        this.saveTopics = true;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] responseHeader, byte[] response) {
        // A null body becomes an empty string; the bytes are decoded with the platform default
        // charset.
        String responseStr = response == null ? "" : new String(response);
        Logger.debug("circle api getCircleDetailList", responseStr);

        if (controller.listener != null) {
            Gson gson = new Gson();
            TopicListModel model = gson.fromJson(responseStr, TopicListModel.class);
            // An empty body gives a null model, which is replaced so it reaches the failure callback.
            if (model == null) {
                model = new TopicListModel();
            }
            // All three checks must pass before any database work; otherwise the parsed model goes
            // to onFailure.
            if (model.status == 0 && model.result != null && model.result.replies != null) {
                if (deleteExisting) {
                    // This runs before the replies are saved at the end of this branch, so the
                    // fresh rows are not deleted with the old ones.
                    controller.context.getContentResolver().delete(CircleModel.Columns.URI, "replyId = ?",
                            new String[]{String.valueOf(replyId)});
                }

                // 第一条讨论帖写入或更新到本地
                if (model.result.topics.size() > 0 && saveTopics) {
                    // Only the first topic is stored. Its row gets an empty replyId, so a delete
                    // for a non-empty replyId leaves it in place.
                    PostItem postItem = model.result.topics.get(0);
                    ContentResolver cr = controller.appContext.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("postId", postItem.topic._id);
                    values.put("postTitle", postItem.topic.content);
                    values.put("postContent", postItem.topic.content);
                    values.put("postPic", postItem.topic.image_url);
                    values.put("postCreateTime", postItem.topic.createtime);
                    values.put("postUpCount", postItem.topic.support_count);
                    values.put("postCommentCount", postItem.topic.reply_count);
                    values.put("circle_tag_id", postItem.topic.tag_id);
                    values.put("userId", postItem.author._id);
                    values.put("userAvatar", postItem.author.profile_image_url);
                    values.put("userName", postItem.author.loginname);
                    values.put("userGender", postItem.author.gender);
                    values.put("userGrade", postItem.author.edu_grade);
                    // The image URL list is stored as its toString() text, not as separate values.
                    values.put("imageUrls", postItem.topic.image_urls.toString());
                    values.put("userSchool", postItem.author.edu_school);
                    values.put("postPraiseCount", postItem.topic.praise_count);
                    values.put("replyId", "");
                    // The boolean support flag is stored as 1 or 0.
                    values.put("isSupport", postItem.support ? 1 : 0);
                    values.put("topType", postItem.topic.top_type);
                    values.put("lastmodify", postItem.topic.lastmodify);
                    values.put("title", postItem.topic.title);
                    values.put("is_friend", postItem.author.is_friend);
                    final String selection = "postId = ?";
                    final String[] selectionArgs = new String[]{String.valueOf(postItem.topic._id)};
                    // The query only checks whether a row with this postId exists; the sort order
                    // does not affect the count.
                    Cursor c = cr.query(CircleModel.Columns.URI, null, selection, selectionArgs, "postCreateTime DESC");
                    // A new row is inserted with isTemp 0. An existing row is updated instead, and
                    // since values carries no isTemp, its stored isTemp is kept.
                    if (c.getCount() <= 0) {
                        values.put("isTemp", 0);
                        cr.insert(CircleModel.Columns.URI, values);
                    } else {
                        cr.update(CircleModel.Columns.URI, values, selection, selectionArgs);
                    }
                    if (c != null) {
                        c.close();
                    }
                }

                ArrayList<CircleModel> updateInfo = new ArrayList<CircleModel>();
                for (int i = 0, j = model.result.replies.size(); i < j; i++) {
                    com.calsazo.education.model.Post topic = model.result.replies.get(i).reply;
                    final Author author = model.result.replies.get(i).author;
                    // For example, if replies 0 and 1 are complete but reply 2 lacks an author,
                    // only 0 and 1 are saved and reply 3 onward is skipped.
                    if (topic != null && author != null) {
                        CircleModel m = new CircleModel();
                        m.postId = topic._id; // id
                        m.postTitle = topic.content;
                        m.postContent = topic.content; // 文字内容
                        m.postCreateTime = topic.createtime; // 评论时间
                        m.postPic = topic.image_url;
                        m.postUpCount = topic.support_count; // 顶踩数
                        m.postCommentCount = topic.reply_count; // 评论数
                        m.postPraiseCount = topic.praise_count;

                        m.userAvatar = author.profile_image_url;
                        m.userGrade = author.edu_grade;
                        m.userId = author._id;
                        m.userName = author.loginname;
                        m.userGender = author.gender;
                        m.is_friend = author.is_friend;

                        // Status 4 and the thread's replyId mark these rows as replies of this
                        // thread, the same replyId the delete above matches on.
                        m.status = 4;
                        m.replyId = replyId;
                        m.topType = topic.top_type;
                        updateInfo.add(m);
                    } else {
                        // 只要有一个错了，后面的都不看了
                        break;
                    }
                }
                // An empty list is saved too, before onSuccess receives the full model.
                CircleDataStore.saveCircles(controller.context, updateInfo);
                controller.listener.onSuccess(model);
            } else {
                // The parsed model is passed on, so the listener can read the server's msg.
                controller.listener.onFailure(model);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] responseHeader, byte[] error, Throwable throwable) {
        if (controller.listener != null) {
            // A model is built here, so onFailure receives a TopicListModel whose msg is the
            // network error text.
            TopicListModel model = new TopicListModel();
            model.msg = controller.appContext.getString(R.string.network_error);
            controller.listener.onFailure(model);
        }
    }
}
