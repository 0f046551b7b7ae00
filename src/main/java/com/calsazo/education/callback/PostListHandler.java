/*
 * Stores a page of posts locally, then reports a Gson model. ResultListHandler hands in
 * result.topics. save can first wipe this list's rows, then upserts each topic keyed by _id plus
 * list_type, so one post can sit in several lists. Finally it parses the whole response into
 * modelClass.
 */
package com.calsazo.education.callback;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.gson.Gson;
import com.calsazo.education.model.PostTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目列表：result.topics 的每一项按 _id 写入或更新帖子表（第一页先清空），再回调解析出的模型
 */
final class PostListHandler extends ResultListHandler<PostListRequest> {
	/**
	 * Only these keys are copied from each topic, as text, and only when they are present and not
	 * null.
	 */
	static final String[] COLUMNS = { PostTable.PostColumns.AUTHOR_ID, PostTable.PostColumns.AUTHOR_GENDER,
			PostTable.PostColumns.AUTHOR_LOGIN_NAME, PostTable.PostColumns.AUTHOR_PROFILE_IMAGE_URL,
			PostTable.PostColumns.BEST_REPLY_USERID, PostTable.PostColumns.CONTENT, PostTable.PostColumns.CREATETIME,
			PostTable.PostColumns.GRADE, PostTable.PostColumns.SUBJECT, PostTable.PostColumns.IMAGE_URL,
			PostTable.PostColumns.IS_ACCEPT, PostTable.PostColumns.REPLY_USER_COUNT, PostTable.PostColumns.SCORE,
			PostTable.PostColumns.TOP_TYPE, PostTable.PostColumns.URL, PostTable.PostColumns.LASTMODIFY };

	final Class<?> modelClass;
	final boolean clear;
	/** the list the rows belong to (PostCursorLoader reads one list): 1 questions to answer, 2 my answers, 3 my questions */
	final String listType;

	PostListHandler(PostListRequest owner, Class<?> modelClass, boolean clear, String listType) {
		super(owner, "topics", null);
		this.modelClass = modelClass;
		this.clear = clear;
		this.listType = listType;
	}

	@Override
	Object save(String content, JSONArray topics) throws JSONException {
		ContentResolver resolver = owner.context.getContentResolver();
		if (clear) {
			// Clearing is scoped to listType, so refreshing one list leaves the other lists' rows
			// intact.
			resolver.delete(PostTable.PostColumns.POSTLISTURI, "list_type = ?", new String[] { listType });
		}
		for (int i = 0; i < topics.length(); i++) {
			JSONObject topic = topics.getJSONObject(i);
			// getString throws for a topic with no _id. That aborts the loop, and
			// ResultListHandler reports a parse error; rows already written stay.
			String id = topic.getString(PostTable.PostColumns._ID);
			ContentValues values = values(topic, COLUMNS);
			values.put(PostTable.PostColumns._ID, id);
			values.put("list_type", listType);
			// Update first, and insert only when no row matched this id in this list, so a
			// repeated topic replaces its row instead of duplicating it.
			if (resolver.update(PostTable.PostColumns.POSTLISTURI, values, "_id = ? AND list_type = ?", new String[] { id, listType }) <= 0) {
				resolver.insert(PostTable.PostColumns.POSTLISTURI, values);
			}
		}
		return new Gson().fromJson(content, modelClass);
	}
}
