/*
 * Shows the user's teachers in a MyTeacherFragment. startTeacherList opens the screen only for a
 * logged-in user. Otherwise it shows a no-network toast when offline, or a login prompt when
 * online. When a result for request 102 comes back, the fragment is refreshed, but only if it
 * reports that a follow changed.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.MyTeacherFragment;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class MyTeacherActivity extends BaseFragmentActivity
{

    private MyTeacherFragment teacherFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);
        teacherFragment = new MyTeacherFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_my_teacher,teacherFragment).commitAllowingStateLoss();
    }

    @Override
    public String title() {
        return "我的老师";
    }

    /**
     * The context is cast to Activity only on the logged-in path; the other paths accept any
     * Context.
     */
    public static void startTeacherList(Context context) {
        if (PreferenceStore.isLoggedIn(context)) {
            Intent i = new Intent(context, MyTeacherActivity.class);
            ((Activity)context).startActivity(i);
        } else {
            // 提示去登录
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, "没有网络了，检查一下吧！");
            } else {
                ToastUtil.showLoginPrompt(context);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 102 is checked, and the result code is ignored, so any outcome of that
        // request can trigger the refresh.
        if (102 == requestCode) {
            // The refresh is skipped unless the fragment reports a follow change, so an unchanged
            // return does not reload the list.
            if (teacherFragment != null && teacherFragment.hasFollowChanged()) {
                teacherFragment.refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
