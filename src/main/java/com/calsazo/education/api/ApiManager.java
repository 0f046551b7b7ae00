/*
 * Static helpers that start or restart the push service by sending action intents, and that clear
 * its notifications.
 */
package com.calsazo.education.api;

import android.content.Context;
import android.content.Intent;

import com.calsazo.education.xmpp.PushService;

/**
 * 推送服务的启动、重连和通知清理
 */
public final class ApiManager {

	/**
	 * Set by prepare; start and refresh both call prepare before sendAction, so sendAction never
	 * runs with this unset on those paths.
	 */
	private static Context appContext;

	private ApiManager() {
	}

	/**
	 * 记下应用的 Context，之后的启动和重连用它
	 */
	public static void prepare(Context context) {
		// Prefers the application context so the static field does not keep an Activity alive; it
		// falls back to the given context when that is null.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * 启动推送服务（已连接时服务只会确认连接）
	 */
	public static void start(Context context) {
		prepare(context);
		sendAction("com.calsazo.education.xmpp.START_SERVICE");
	}

	/**
	 * 回到前台时确认推送连接；force 为 true 时断开重连
	 */
	public static void refresh(Context context, boolean force) {
		prepare(context);
		// For example, refresh(ctx, false) sends the same start action as start, while true sends
		// the restart action.
		sendAction(force ? "com.calsazo.education.xmpp.RESTART_SERVICE" : "com.calsazo.education.xmpp.START_SERVICE");
	}

	/**
	 * 清掉已显示的推送通知
	 */
	public static void clear() {
		PushService.cancelAllNotifications();
	}

	private static void sendAction(String action) {
		Intent intent = new Intent(appContext, PushService.class);
		intent.setAction(action);
		appContext.startService(intent);
	}
}
