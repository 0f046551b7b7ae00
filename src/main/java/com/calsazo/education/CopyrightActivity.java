/*
 * Shows the app's version and a link to the user agreement. Tapping the link opens
 * WebUtilsActivity on the bundled userClaim.html asset with the title "用户协议". The version comes
 * from the package's own PackageInfo and is shown as "版本 V" plus versionName.
 */
package com.calsazo.education;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.util.Logger;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class CopyrightActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.copyright);

        super.onCreate(savedInstanceState);

        // 导入版本号
        final TextView versionTv = (TextView) findViewById(R.id.ver_tv);
        TextView userClaimTv = (TextView) findViewById(R.id.use_claim);
        // The URL and title extras tell WebUtilsActivity what page to load and what heading to
        // show.
        userClaimTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CopyrightActivity.this,
                        WebUtilsActivity.class);
                intent.putExtra("url", "file:///android_asset/userClaim.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        // getPackageInfo can throw when the package name is not found. Then, or when versionName
        // is empty, the version view keeps its layout text.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                versionTv.setText("版本 V" + pi.versionName);
            }
        } catch (Exception e) {
            Logger.error("CopyRightActivity", "empty packetInfo");
        }
    }

    @Override
    public int titleRes() {
        // Title string resource read by the base activity.
        return R.string.copyright;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
