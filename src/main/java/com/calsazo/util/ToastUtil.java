/*
 * Collects small UI helpers: messages, login entry points and prompts, a location-settings prompt,
 * a confirm dialog, a refresh timestamp, a dial shortcut, dp conversion, screen width, keyboard
 * handling and image loading. Every login path ends in startLoginForResult, which opens
 * LoginActivity_InputMobile, and show is the common path for every plain message.
 */
package com.calsazo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calsazo.education.LoginActivity_InputMobile;
import com.calsazo.education.widget.ConfirmDialogListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 提示、登录入口、软键盘、尺寸换算和图片加载的小工具。
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** 显示提示；Activity 用自定义的提示布局，其它 Context 用系统 Toast。空消息不显示 */
    public static void show(Context context, String message) {
        // A null context or an empty message returns without showing anything.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // For an Activity, a ToastRunnable is posted to its UI thread, so callers on
            // background threads can pass an Activity. Other contexts go straight to
            // Toast.makeText.
            activity.runOnUiThread(new ToastRunnable(activity, message));
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as show under a second name.
     */
    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** 未登录时的处理，同 showLoginPrompt(activity, simple, requestCode) */
    public static void showToast(Activity activity, boolean simple, int requestCode) {
        showLoginPrompt(activity, simple, requestCode);
    }

    /**
     * 打开登录页（手机号输入）。simple 作为 "issimple" 传给登录页；requestCode 小于 0 时不等结果。
     */
    public static void startLoginForResult(Activity activity, boolean simple, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity_InputMobile.class);
        intent.putExtra("issimple", simple);
        // A negative requestCode, as showLogin and the one-argument prompt pass with -1, starts
        // the page without expecting a result back.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** 直接打开登录页 */
    public static void showLogin(Activity activity) {
        startLoginForResult(activity, false, -1);
    }

    /** 询问"请先登录"，确定后打开登录页 */
    public static void showLoginPrompt(Context context) {
        // A dialog needs an Activity, so other contexts only get the text message from
        // showLoginTip.
        if (context instanceof Activity) {
            showLoginPrompt((Activity) context, false, -1);
        } else {
            showLoginTip(context);
        }
    }

    /** 询问"请先登录"，确定后按 simple、requestCode 打开登录页 */
    public static void showLoginPrompt(final Activity activity, final boolean simple, final int requestCode) {
        // A finishing Activity is skipped, since showing a dialog on it can fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("您还没有登录，请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The captured activity, simple and requestCode are passed on unchanged.
                        // The cancel button has a null listener and only closes the dialog.
                        startLoginForResult(activity, simple, requestCode);
                    }
                })
                .show();
    }

    /** 只提示需要登录 */
    public static void showLoginTip(Context context) {
        show(context, "请先登录");
    }

    /** 无法定位时提示，可去系统设置打开定位服务 */
    public static void showLocationHint(final Context context) {
        // Non-Activity contexts and finishing activities get a message instead of the dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            show(context, "未能获取到位置，请打开定位开关");
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("未能获取到位置，请打开定位服务后重试")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When no settings screen handles the location intent, a message tells the
                        // user to open it by hand.
                        try {
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } catch (ActivityNotFoundException e) {
                            show(context, "请在系统设置中打开定位服务");
                        }
                    }
                })
                .show();
    }

    /** 带标题和内容的确认框：确定回调 onButtonClick(1)，取消回调 onButtonClick(0) */
    public static void showDialog(Context context, String title, String message, final ConfirmDialogListener listener) {
        // listener may be null, and then both buttons only close the dialog. Closing it with the
        // back key calls neither callback.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onButtonClick(0);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onButtonClick(1);
                        }
                    }
                })
                .show();
    }

    /** 下拉刷新后在列表头显示更新时间 */
    public static void showRefreshResult(PullToRefreshListView listView) {
        // 24-hour time, so 2:05 pm gives the label "最近更新：14:05".
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新：" + time);
    }

    /** 打开拨号界面 */
    public static void dialNumber(Activity activity, String number) {
        // An empty number returns silently. ACTION_DIAL only fills in the dialer and does not
        // place the call.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            show(activity, "当前设备不支持拨打电话");
        }
    }

    public static float dipToPx(Context context, float dip) {
        // Multiplies by the display density, so 10 dip at density 2.0 gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dipToPx(context, dp) + 0.5f);
    }

    /** 屏幕宽度（像素）；landscapeAware 为 false 时取宽高中较小的一边 */
    public static int getScreenWidth(Context context, boolean landscapeAware) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a 1920x1080 screen held sideways, true gives 1920 and false gives 1080, the portrait
        // width.
        return landscapeAware ? metrics.widthPixels : Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view is null or there is no input method service.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first so the keyboard targets this view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 输入框得到焦点并弹出键盘；传入其它控件时收起键盘 */
    public static void toggleKeyboard(Activity activity, View view) {
        // Only an EditText opens the keyboard. Any other view hides it, and null does nothing
        // because hideKeyboard ignores a null view.
        if (view instanceof EditText) {
            showKeyboard(activity, view);
        } else {
            hideKeyboard(activity, view);
        }
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        // Delegates to the shared ImageLoader instance with the given options.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
