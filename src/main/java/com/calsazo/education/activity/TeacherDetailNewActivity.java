/*
 * Shows a teacher's details for the id passed as "teacher_id", with the base action bar layout
 * turned off. start builds the intent carrying that extra. onCreate reads the extra, sets the
 * layout and posts a DetailLoadRunnable to the decor view, so that work runs on the main thread
 * after onCreate has returned.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.TeacherDetailNewFragment;
import com.calsazo.education.model.TeacherDetailWhole;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 老师详情（新版）
 */
public class TeacherDetailNewActivity extends BaseFragmentActivity {
    private static String TAG = TeacherDetailNewActivity.class.getName();
    public String teacherId;

    public TeacherDetailWhole teacherDetail;

    TeacherDetailNewFragment teacherDetailFragment;

    /**
     * 启动老师详情
     */
    static public void start(Activity context, String teacherId) {
        Intent intent = new Intent(context, TeacherDetailNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("teacher_id", teacherId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        teacherId = getIntent().getStringExtra("teacher_id");

        setContentView(R.layout.teacher_detail_activity);
        getWindow().getDecorView().post(new DetailLoadRunnable(this));
    }


    @Override
    public boolean showActionBarLayout() {
        return false;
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
