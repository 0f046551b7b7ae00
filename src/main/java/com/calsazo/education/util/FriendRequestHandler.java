/*
 * Drives a support-details dialog for one question at a time. loadQuestion shows the dialog in its
 * loading state and asks a CountLoader for the details, and the loader reports back through
 * onSuccess and onFailure on this same object. The dialog calls back into onSupport,
 * onFriendRequest and onCheck, which send further loader requests or open the rank list. The last
 * loaded detail and its user id are shared state, so the friend actions depend on a detail having
 * loaded first. reset drops the dialog and the detail so that the next load builds a fresh dialog.
 */
package com.calsazo.education.util;

import android.content.Context;

import com.calsazo.education.RankListActivity;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ReceiveFriendRequestModel;
import com.calsazo.education.model.SendAddFriendModel;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.PublishDialog;
import com.calsazo.education.widget.SupportDialog;

/** 接口请求及响应回调 和 对话框交互的处理 */
public final class FriendRequestHandler implements ResultCallback, CircleActionListener {

	private Context context;
	/** 对话框类型 */
	private int type;
	/** 对话框 */
	private SupportDialog loadingDialog;
	private String currentQuestion;
	/**
	 * Taken from the last loaded detail and used by both the friend-added dialog and the invite
	 * mark.
	 */
	private String userId;
	private SupportDetailV2 supportDetail;
	private CountLoader presenter;
	/**
	 * Optional: when it is null, a successful friend request only updates the dialog.
	 */
	Invitable shareListener;

	public FriendRequestHandler(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/** 显示对话框并加载点赞详情 */
	public final void loadQuestion(final String questionId) {
		// The dialog is built only once; later calls reuse it, show it again and switch it back to
		// the loading state.
		if (loadingDialog == null) {
			loadingDialog = new SupportDialog(context, this);
			loadingDialog.setCanceledOnTouchOutside(true);
			loadingDialog.setListener(this);
			loadingDialog.setLayoutMode(type);
		}
		loadingDialog.show();
		loadingDialog.showLoading();
		// This passes the requested question id.
		loadingDialog.setTargetId(questionId);
		// Any of the three entry points creates the loader the first time it is needed, and later
		// calls reuse it. Each one registers this object as the callback, so every response
		// arrives in onSuccess or onFailure.
		if (presenter == null) {
			presenter = new CountLoader(context, 0);
			presenter.setCallback(this);
		}
		currentQuestion = questionId;
		presenter.loadSupportDetail(questionId);
	}

	@Override
	public final void onSuccess(Object result) {
		// Branches on the response's runtime type, because one callback receives the results of
		// every loader request.
		if (result instanceof SupportDetailV2) {
			// 显示点赞详情
			supportDetail = (SupportDetailV2) result;
			userId = supportDetail.result.user_info.user_id;
			if (null != loadingDialog) {
				loadingDialog.bindDetail(supportDetail);
			}
		} else if (result instanceof SupportAction) {
			if (null != loadingDialog) {
				loadingDialog.applySupport();
			}
		} else if (result instanceof ReceiveFriendRequestModel) {
			// 加好友成功通知
			PublishDialog dialog = new PublishDialog(context, 54, userId, "加好友成功", "保存到“学习圈-好友”",
					new FriendAddedListener(this));
			dialog.show();
			// The detail dialog closes once the friend-added dialog is shown, and the new dialog
			// gets its own listener built from this handler.
			dismissDialog();
		} else if (result instanceof SendAddFriendModel) {
			if (null != shareListener) {
				shareListener.markInvited(userId);
			}
			loadingDialog.requestFriend();
		}
	}

	@Override
	public final void onFailure(Object result) {
		// Only String failures switch the dialog to its error state; any other failure payload is
		// ignored.
		if (null != loadingDialog && result instanceof String) {
			loadingDialog.showError();
		}
	}

	@Override
	public final void onSupport(String url) {
		if (presenter == null) {
			presenter = new CountLoader(context, 0);
			presenter.setCallback(this);
		}
		presenter.sendSupport(url);
	}

	@Override
	public final void onFriendRequest(String questionId) {
		// Both states come from the last loaded detail, so this needs a successful load first. For
		// example, a from-state of "true" accepts the request, and "false" with a to-state other
		// than "true" sends a new one. "false" paired with "true" does nothing.
		String state = supportDetail.result.from_request.has_quest;
		String target_state = supportDetail.result.to_request.has_quest;

		if ("true".equals(state)) {
			if (presenter == null) {
				presenter = new CountLoader(context, 0);
				presenter.setCallback(this);
			}
			presenter.acceptFriendRequest(questionId);
		} else if ("false".equals(state) && !"true".equals(target_state)) {
			if (presenter == null) {
				presenter = new CountLoader(context, 0);
				presenter.setCallback(this);
			}
			presenter.sendFriendRequest(questionId);
		}
	}

	/** 列表刷新后丢掉旧的对话框和详情，下次点击重新建 */
	public final void reset() {
		dismissDialog();
		// Nulling the dialog makes the next loadQuestion build a new one with the current type.
		loadingDialog = null;
		supportDetail = null;
		currentQuestion = null;
	}

	public final void dismissDialog() {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onCheck() {
		// Type 1 opens the rank list. Other types only close the dialog, and only once a detail
		// has loaded.
		if (type == 1) {
			RankListActivity.start(context);
		} else {
			if (supportDetail != null) {
				loadingDialog.dismiss();
			}
		}
	}

	public final void setShareListener(Invitable listener) {
		this.shareListener = listener;
	}

}
