/*
 * Shows nearby people in two tabs, teachers and classmates. A TabPageView calls back into
 * createFragment to get each tab's fragment. onCreate hides the right text view and inserts the
 * tab view at the back of the nearby layout. The right button opens a location dialog that is
 * built once and reused until its first button stops it and drops it. The inner right button opens
 * the QR code screen, and fast repeat taps on either button are ignored.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.FindFriendFragment;
import com.calsazo.education.fragment.NearbyTeacherFragment;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.FragmentCreator;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.LocationDialog;
import com.calsazo.education.widget.TabPageView;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class NearbyPeopleActivity extends BaseFragmentActivity implements FragmentCreator
{
    /**
     * Gets its tab fragments from this activity through createFragment, since the activity is
     * passed as the FragmentCreator.
     */
    private TabPageView tabPageView;

    private ViewGroup layout;

    private NearbyTeacherFragment teacherFragment;
    private FindFriendFragment friendFragment;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_people_nearby);
        rightTv.setVisibility(View.GONE);
        layout = (RelativeLayout) findViewById(R.id.rl_people_nearby);
        // The two labels give the tab titles, and the third argument makes this activity the
        // fragment source.
        tabPageView = new TabPageView(this, "老师", "同学", this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the tab view first among the layout's children, so views already in the
        // layout are drawn above it.
        layout.addView(tabPageView.getContentView(), 0, lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String title()
    {
        return "附近的人";
    }

    public static void startNearbyPeople(Context context) {
        Activity activity = (Activity)context;
        Intent intent = new Intent(activity, NearbyPeopleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Created on the first right-button tap and reused on later taps. It is set to null when its
     * first button is clicked, so the next tap builds a fresh one.
     */
    LocationDialog locationDialog;

    @Override
    public void onRightClicked() {
        // ClickGuard drops taps that come too quickly after the last one, so the dialog logic runs
        // at most once per burst.
        if (!ClickGuard.isFastClick()) {

            if (locationDialog == null) {
                locationDialog = new LocationDialog(this, "正在定位", "我知道了", "刷新位置", new LocationDialog.DialogListener() {
                    @Override
                    public void onFirstClicked() {

                        // Stops locating and drops the reference, so the next right-button tap
                        // goes through the creation branch again.
                        if (locationDialog != null) {
                            locationDialog.stopLocating();
                            locationDialog = null;
                        }
                    }

                    @Override
                    public void onSecondClicked() {
                        locationDialog.startLocating();
                    }
                });
                locationDialog.setCanceledOnTouchOutside(true);
            } else {
                // A dialog that already exists restarts locating instead of being rebuilt.
                locationDialog.startLocating();
            }

            // The isShowing check avoids calling show on a dialog that is already visible.
            if (!locationDialog.isShowing()) {
                locationDialog.show();
            }
        }
    }

    @Override
    public void onRightInnerClicked() {
        if (!ClickGuard.isFastClick()) {
            startActivity(new Intent(this, QRCodeActivity.class));
        }
    }

    /**
     * Each mode's fragment is created on the first call and cached, so repeated calls for the same
     * tab return the same instance.
     */
    @Override
    public final Fragment createFragment(boolean isTeacherMode) {

        FrameFragment f;

        if (isTeacherMode) {

            if (teacherFragment == null) {
                teacherFragment = new NearbyTeacherFragment();
            }
            f = teacherFragment;

        } else {

            if (friendFragment == null) {
                friendFragment = new FindFriendFragment();
                // Mode 2 is set once at creation and selects the nearby-classmates behaviour of
                // the shared friend fragment.
                friendFragment.setMode(2);
            }
            f = friendFragment;
        }

        return f;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.location_findfriend_selector;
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
