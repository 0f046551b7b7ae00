/*
 * Opens a friend detail screen for a given friend id and tab type. It reads both from the launch
 * intent, inflates a layout without a title bar, and posts FriendDetailInitRunnable to the decor
 * view so the rest of setup runs after onCreate returns. The public fields hold the values that
 * runnable and the fragment work from.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.FriendDetailNewFragment;
import com.calsazo.education.model.FriendDetailModel;
import com.calsazo.education.model.RankListItem;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 好友详情页
 */
public class FriendDetailNewActivity extends BaseFragmentActivity {

   public  FriendDetailModel friendDetail;
   public  RelativeLayout detailLayout;
   public  int tabType;

   public  String friendId;

   FriendDetailNewFragment friendDetailFragment;
    public RankListItem rankItem;

    /**
     * Launches with the "frienddetail" extra set to null, so rankItem reads back as null for
     * screens opened this way.
     */
    public static void start(Activity activity, String friendId, int tabType) {
        Intent intent = new Intent(activity, FriendDetailNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("friend_id", friendId);
        bundle.putInt("tab_type", tabType);
        bundle.putSerializable("frienddetail", null);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean showActionBarLayout() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set, so it comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A missing "tab_type" extra yields 0.
        tabType = getIntent().getIntExtra("tab_type", 0);
        friendId =  getIntent().getStringExtra("friend_id");
        rankItem = (RankListItem) getIntent().getSerializableExtra("frienddetail");
        setContentView(R.layout.friend_detail_activity);
        detailLayout = (RelativeLayout) findViewById(R.id.friend_detail_activity);
        getWindow().getDecorView().post(new FriendDetailInitRunnable(this));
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
