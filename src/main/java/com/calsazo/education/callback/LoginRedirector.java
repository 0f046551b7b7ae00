/*
 * Static helpers around photo-question history. refresh() notifies observers of the Problem
 * content URI, and redirect() is an alias for it. refresh(imageId) loads the answers for one image
 * and posts the result on the default EventBus as a SearchResultEvent.
 */
package com.calsazo.education.callback;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.HomeActivity;
import com.calsazo.education.event.SearchResultEvent;
import com.calsazo.education.model.Problem;

import de.greenrobot.event.EventBus;

/**
 * 通知拍题记录已变化，让观察记录的列表刷新
 */
public final class LoginRedirector {

	private LoginRedirector() {
	}

	public static void refresh() {
		EDUApplication application = EDUApplication.getInstance();
		if (application != null) {
			application.getContentResolver().notifyChange(Problem.Columns.URI, null);
		}
	}

	/**
	 * 推送来的搜题结果（App 在运行）：取这张图片的答案，结果作为 SearchResultEvent 交给 HomeActivity 提示
	 */
	public static void refresh(String imageId) {
		// Uses HomeActivity's current instance as the context; failures are ignored, so no event
		// is posted when loading fails.
		QuestionApi questionApi = new QuestionApi(HomeActivity.getInstance());
		questionApi.setListener(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				SearchResultEvent event = new SearchResultEvent();
				event.model = result;
				EventBus.getDefault().post(event);
			}

			@Override
			public void onFailure(Object result) {
			}
		});
		questionApi.loadAnswers(imageId);
	}

	public static void redirect() {
		refresh();
	}
}
