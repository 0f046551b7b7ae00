package com.calsazo.education.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.education.BasePayActivity;
import com.calsazo.education.pay.PageSource;

/** 打开支付相关页面（BasePayActivity），按 PageSource 显示对应内容 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * @param extras     附加的参数（leftBtnShow、rightBtnNormalResId 等），可为 null
     * @param titleResId 标题文字资源
     * @param source     页面内容
     */
    public static void open(Activity activity, Bundle extras, int titleResId, PageSource source) {
        Intent intent = new Intent(activity, BasePayActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // These are set after extras, so titleResId and payType replace any same-named keys in the
        // bundle.
        intent.putExtra("titleResId", titleResId);
        // PageSource is an enum and so Serializable, which lets it travel as an extra.
        intent.putExtra("payType", source);
        activity.startActivity(intent);
    }
}
