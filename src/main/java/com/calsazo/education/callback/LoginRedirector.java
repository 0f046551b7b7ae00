package com.calsazo.education.callback;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.Problem;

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

	public static void redirect() {
		refresh();
	}
}
