/*
 * Shows a list of circle posts chosen by the "isMine" extra. Value 1 shows posts published by the
 * user or by a friend, 2 shows posts the user commented on, and 3 shows posts the user liked.
 * onCreate adds the CircleFragment first and then sets its mode, feed type and, for published
 * posts, the pending flag and friend keyword. The static isMyPost flag is overwritten by each new
 * instance.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseFragmentActivity {
    private CircleFragment circleFragment;
    private int mineType;
    /**
     * Static, so every instance shares it and the most recently created screen decides its value.
     */
    public static boolean isMyPost = false;
    private String friendId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame_circle);
        // With the default 0 no case below matches, so the fragment is added with none of its
        // settings and the title is left unchanged.
        mineType = getIntent().getIntExtra("isMine", 0);
        isMyPost = getIntent().getBooleanExtra("is_my_post", false);
        friendId = getIntent().getStringExtra("friend_id");
        circleFragment = new CircleFragment();
        // The commit only schedules the add, so the setters below still reach the fragment before
        // it is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, circleFragment).commitAllowingStateLoss();
        switch (mineType){
            case 1:
                String name = "我发布的帖子";
                // Posts by someone else get a different title. The same flag also drives
                // setPending, and friend_id becomes the keyword.
                if(!isMyPost){
                    name = "Ta发布的帖子";
                }
                mTitleTv.setText(name);
                circleFragment.setMode(1);
                circleFragment.setFeedType(2);
                circleFragment.setPending(isMyPost);
                circleFragment.setKeyword(friendId);
                break;
            case 2:
                mTitleTv.setText("我评论的帖子");
                circleFragment.setMode(2);
                circleFragment.setFeedType(2);
                break;
            case 3:
                mTitleTv.setText("我赞的帖子");
                circleFragment.setMode(3);
                circleFragment.setFeedType(2);
                break;
        }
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
