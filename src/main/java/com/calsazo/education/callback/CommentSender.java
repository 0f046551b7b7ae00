package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.SpecialCommentListMode;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 专题视频的评论
 */
public final class CommentSender extends BaseController {

	public CommentSender(Context context) {
		super(context);
	}

	/**
	 * 发表评论，成功回调 StudentSendMessageWhole
	 */
	public final void sendComment(String specialId, String content) {
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		params.put("content", content);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, DynamicRequest.SPECIAL_API + "addComment", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, StudentSendMessageWhole.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}

	/**
	 * 一页评论，成功回调 SpecialCommentListMode
	 */
	public final void requestComments(String specialId, String pageNo, String pageSize) {
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, DynamicRequest.SPECIAL_API + "comments", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, SpecialCommentListMode.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
