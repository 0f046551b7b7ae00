/*
 * Holds a no-op startup hook: runStartupTask accepts a context and does nothing with it.
 */
package app.startup;

import android.content.Context;

/**
 * 启动钩子：Application.attachBaseContext 中最先运行。本应用在 onCreate 之前没有要做的工作，
 * 所以这里不做任何事。
 */
public final class StartupHook {

    private StartupHook() {
    }

    public static void runStartupTask(Context context) {
    }
}
