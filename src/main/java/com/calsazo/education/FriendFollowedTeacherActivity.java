/*
 * Shows the teachers followed by one student. It hosts a FriendFollowedTeacherFragment built with
 * the id from the "studentId" extra in the activity's container. The title comes from title(), and
 * the analytics agent is told when the screen is visible.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.FriendFollowedTeacherFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class FriendFollowedTeacherActivity extends BaseFragmentActivity {

    private FriendFollowedTeacherFragment fragment;
    private String studentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_followed_teacher);

        // Null when the extra is absent, and it is passed on to the fragment unchanged.
        studentId = getIntent().getStringExtra("studentId");

        fragment = FriendFollowedTeacherFragment.newInstance(studentId);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_friend_followed_teacher, fragment).commitAllowingStateLoss();
    }

    @Override
    public String title() {
        return "Ta关注的老师";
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
