package com.calsazo.education.util;

/**
 * 进程内共享的状态开关。
 */
public final class AppConfig {

    /** 正在新浪微博分享（分享弹窗选中微博时置 true） */
    public static boolean isWeiboShare = false;

    /** 分享弹窗最近一次发起微信分享的内容类型 */
    public static int shareContentType = 0;

    /*
     * 各页面在 onActivityResult 中检查并复位的"分享结果待处理"标记：为 true 时把结果交给
     * ShareManager.handleActivityResult。
     */
    public static boolean isSharing = false;
    /**
     * Each flag is separate; setting one does not change the others.
     */
    public static boolean shareEnabled = false;
    public static boolean shareInProgress = false;
    public static boolean waitingShareResult = false;
    public static boolean sharePending = false;
    public static boolean shareResultPending = false;

    /** 夜间模式 */
    public static boolean nightMode = false;

    /** 个人资料已修改 */
    public static boolean profileChanged = false;

    /** 检测到新版本（设置项显示提示） */
    public static boolean hasNewVersion = false;

    /** 通知已读，个人中心下次显示时刷新 */
    public static boolean noticeRead = false;

    /**
     * No instances. All state is static, unsynchronized, and back to its initial value when the
     * process restarts.
     */
    private AppConfig() {
    }
}
