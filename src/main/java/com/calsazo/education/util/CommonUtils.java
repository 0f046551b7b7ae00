/*
 * Backs the teacher list: buying a teacher's audio explanation and requesting a teacher both go
 * through confirm, which needs a live activity and a logged-in user before it shows a
 * ConfirmDialog built from the caller's callback and id. Star icons, display names and membership
 * checks are passed on to ClickGuard.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.ConfirmDialog;
import com.calsazo.util.ToastUtil;

/** 老师列表用到的工具：讲解购买与请老师确认、星级、名字 */
public final class CommonUtils {

    /** 请求码：确认时未登录，先去登录 */
    private static final int REQUEST_LOGIN = 1;

    /**
     * Time of the previous isFastClick call in milliseconds; it starts at 0, is shared by all
     * callers and is guarded by the class lock.
     */
    private static long lastClick;

    private CommonUtils() {
    }

    /** 会员可直接收听讲解 */
    public static boolean canPlayAudio(Context context) {
        return ClickGuard.isVip(context);
    }

    /**
     * Reports whether this call came less than 500 ms after the previous one, and records this
     * call's time even when it was fast. Taps every 400 ms therefore keep returning true, and the
     * first call returns false because lastClick is 0.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }

    public static String getDisplayName(String nickname, String name) {
        return ClickGuard.displayName(nickname, name);
    }

    public static int getStarDrawable(int star, boolean universal) {
        return ClickGuard.getStarResource(star, universal);
    }

    /** 购买老师的音频讲解：确定后 callback.onSuccess(audioId)；count 为剩余的请老师次数，type 为 6 */
    public static void purchaseAudio(Activity activity, int count, int type, ResultCallback callback, String audioId,
            String nickname) {
        // An empty or null nickname drops the teacher part, which gives 确定购买的讲解吗？.
        String teacher = TextUtils.isEmpty(nickname) ? "" : nickname + "老师";
        confirm(activity, "确定购买" + teacher + "的讲解吗？", callback, audioId);
    }

    /** 请老师讲解：确定后 callback.onSuccess(teacherId)；count 为剩余次数，type 为 5 */
    public static void confirmTeacherRequest(Activity activity, int count, int type, ResultCallback callback,
            String gradeId, String subjectId, String teacherId) {
        confirm(activity, "确定请老师讲解吗？还可以请" + count + "次", callback, teacherId);
    }

    /** 收听非会员讲解前先确认登录：已登录时直接 callback.onSuccess(audioId) */
    public static void requestAudioAccess(Activity activity, ResultCallback callback, String audioId) {
        if (!PreferenceStore.isLoggedIn(activity)) {
            ToastUtil.showLoginPrompt(activity, false, REQUEST_LOGIN);
            return;
        }
        if (callback != null) {
            callback.onSuccess(audioId);
        }
    }

    private static void confirm(Activity activity, String title, ResultCallback callback, String id) {
        // For a missing or finishing activity nothing is shown and the callback is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // When the user is logged out, the login screen is started with REQUEST_LOGIN and this
        // call returns without the dialog or the callback.
        if (!PreferenceStore.isLoggedIn(activity)) {
            ToastUtil.startLoginForResult(activity, false, REQUEST_LOGIN);
            return;
        }
        new ConfirmDialog(activity, title, "取消", "确定", new PayConfirmListener(callback, id)).show();
    }
}
