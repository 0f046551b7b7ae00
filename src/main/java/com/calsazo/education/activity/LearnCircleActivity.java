/*
 * Shows the study circle as a three-tab pager placed under a loading frame, and posts the
 * remaining setup to LearnCircleInitRunnable after onCreate. The right button opens a popup of
 * three entries, and onItemClick maps the chosen row to a teacher search, friend search or nearby
 * people screen. onActivityResult handles two flows: passing a pending share result to
 * ShareManager, and, for request 90, looking up a picked contact's phone number and opening an SMS
 * with the share text.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.FindFriendActivity;
import com.calsazo.education.NearbyPeopleActivity;
import com.calsazo.education.RecommendTeacherActivity;
import com.calsazo.education.adapter.LearnCirclePagerAdapter2;
import com.calsazo.education.fragment.LearnCircleDynamicFragment;
import com.calsazo.education.fragment.LearnCircleRecommemndFragment;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.TabPageViewLearnCircle;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 学习圈页面
 */
public class LearnCircleActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    public static final String TAG = LearnCircleActivity.class
            .getName();
    public static int tabType = 2;
    /**
     * Tab order fixes the page indexes, so selectPage(0) opens the first title.
     */
    private String[] tabTitles = {"推荐", "我的老师", "好友"};

    private TabPageViewLearnCircle tabPageView;

    public ViewGroup rootView;

    public LinearLayout tabLayout;

    /**
     * 分享内容
     */
    public String shareHead;
    public String shareTail;

    LearnCirclePagerAdapter2 pagerAdapter;
    ArrayList<FrameFragment> fragments;
    LearnCircleRecommemndFragment recommendFragment;
    LearnCircleDynamicFragment dynamicFragment;
    LearnCircleDynamicFragment secondDynamicFragment;
    private ActionPopup popupMenu = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) View.inflate(this,
                R.layout.content_frame_loading, null);

        fragments = new ArrayList<>();
        pagerAdapter = new LearnCirclePagerAdapter2(getSupportFragmentManager(), this, fragments);

        tabPageView = new TabPageViewLearnCircle(this, tabTitles,
                pagerAdapter);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inserted at index 0, the tab view draws beneath the other children of the loading frame.
        rootView.addView(tabPageView.getContentView(), 0, layoutParams);
        setContentView(rootView);

        tabLayout = (LinearLayout) rootView.findViewById(R.id.tab_layout);

        mTitleTv.setText("学习圈");

        tabPageView.selectPage(0);
        // Posting to the decor view runs the initializer on the UI thread after onCreate returns,
        // not inside it.
        getWindow().getDecorView().post(new LearnCircleInitRunnable(this));
    }

    public static void start(Context context) {
        // The caller must pass an Activity; any other Context fails this cast with a
        // ClassCastException.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, LearnCircleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.friend_add;
    }

    @Override
    public void onRightClicked() {
        // Title order must match the positions handled in onItemClick: 0, 1 and 2.
        ArrayList<String> menuTitles = new ArrayList<>();
        menuTitles.add("找名师");
        menuTitles.add("找好友");
        menuTitles.add("附近的人");
        // Kept so onItemClick can dismiss it before navigating.
        popupMenu = ActionPopup.show(this, this,
                menuTitles, new ArrayList<Integer>(), 0, mRightBtn, R.drawable.bg_pull, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String content;
        String phone = null;
        // The flag is cleared after one handoff, so later results are not routed to the share
        // manager unless it is set again.
        if (AppConfig.isSharing) {
            // Plain string joining: a head "A" and tail "B" give "AB", and a null part appears as
            // the text "null".
            content = shareHead + shareTail;
            ShareManager.getInstance(this).handleActivityResult(requestCode, resultCode, data, content);
            AppConfig.isSharing = false;
        }
        // This check runs independently of the sharing branch, so both can act on one result.
        if (requestCode == 90) {
            content = shareHead + shareTail;
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                if (cursor.moveToFirst()) {
                    // The flag column holds "1" when the contact has a number. That text is mapped
                    // to "true" or "false" and parsed, giving true only for "1".
                    boolean hasPhone = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1") ? "true" : "false");
                    if (hasPhone) {
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phones = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract
                                        .CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                        // Each row overwrites phone, so when a contact has several numbers the
                        // last one returned is used.
                        while (phones.moveToNext()) {
                            phone = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                }
            }
            // No SMS is opened when the pick was cancelled, the contact had no number, or no rows
            // came back.
            if (phone != null) {
                try {
                    Intent intent = new Intent();
                    // The smsto: URI opens a message to that number with the share text as its
                    // body; if it fails to start, a toast is shown instead.
                    intent.setData(Uri.parse("smsto:" + phone));
                    intent.putExtra("sms_body", content);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(this, "分享失败，请检查权限设置");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops child views and the references to the root, adapter and tab view once the screen
        // is destroyed.
        rootView.removeAllViewsInLayout();
        rootView = null;
        pagerAdapter = null;
        tabPageView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        // Positions outside 0 to 2 only dismiss the popup.
        switch (position) {
            case 0:
                RecommendTeacherActivity.launch(this);
                break;
            case 1:
                FindFriendActivity.start(this);
                break;
            case 2:
                NearbyPeopleActivity.startNearbyPeople(this);
                break;
        }
    }
}
