/*
 * Lists nearby teachers and shows the current location above the list. onCreate fills the location
 * text from the location cached in the application and attaches a NearbyTeacherFragment. Tapping
 * the refresh icon starts a LocationFetcher and shows a progress dialog. onLocated dismisses the
 * dialog, stores a non-null location in the application, refreshes the fragment, then stops and
 * drops the fetcher. The right buttons open teacher search and the QR code screen, and fast repeat
 * taps are ignored.
 */
package com.calsazo.education;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.fragment.NearbyTeacherFragment;
import com.calsazo.education.location.LocationFetcher;
import com.calsazo.education.location.LocationListener;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 附近名师页面
 */
public class NearbyTeacherActivity extends BaseFragmentActivity implements View.OnClickListener, LocationListener
{
    private NearbyTeacherFragment teacherFragment;
    private TextView locationText;
    private ImageView refreshLocationButton;
    private LinearLayout layoutNearbyTeacher;
    private Context context;
    /**
     * Non-null only between a refresh tap and the next onLocated, which stops it and clears it.
     */
    private LocationFetcher locationLoader;
    /**
     * Created once in onCreate and reused for every refresh. onLocated dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_teacher_nearby);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在定位，请稍候...");
        rightTv.setVisibility(View.GONE);
        layoutNearbyTeacher = (LinearLayout) findViewById(R.id.layout_nearby_teacher);
        locationText = (TextView) findViewById(R.id.tv_nearby_teacher_location);
        refreshLocationButton = (ImageView) findViewById(R.id.iv_nearby_teacher_refresh_location);
        // Uses the location cached from an earlier fetch. When nothing is cached the text stays as
        // the layout defines it.
        AMapLocation  amapLocation = EDUApplication.getInstance().getLocation();
        if (amapLocation != null){
            locationText.setText(amapLocation.getAddress());
        }
        refreshLocationButton.setOnClickListener(this);
        teacherFragment = new NearbyTeacherFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_nearby_teacher, teacherFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The sender is compared by identity because only the refresh icon is registered with this
        // listener.
        if (refreshLocationButton == v) {
            // Each tap starts a new fetcher, which reports back through onLocated.
            locationLoader = new LocationFetcher(this, this);
            // Not showing the dialog once finishing is called keeps it off a window that is being
            // closed.
            if (null != progressDialog && !isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public String title()
    {
        return "名师";
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.search_click;
    }

    @Override
    public int rightInnerBtnRes() {
        return R.drawable.selector_qr_btn;
    }

    @Override
    public void onRightClicked() {
        if (!ClickGuard.isFastClick()) {
            startActivity(new Intent(this, SearchTeacherActivity.class));
        }
    }

    @Override
    public void onRightInnerClicked() {
        if (!ClickGuard.isFastClick()) {
            startActivity(new Intent(this, QRCodeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    /**
     * Runs even when location is null: the dialog is dismissed and the fetcher stopped, but
     * nothing is stored and the list is not refreshed.
     */
    @Override
    public final void onLocated(AMapLocation location) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (location != null) {
            // Storing the location in the application makes it available to the fragment's refresh
            // and to later screens that read the cached location.
            EDUApplication.getInstance().setLocation(location);
            Logger.e("EDUApplication", "获取位置成功 " + "纬度 : " + location.getLatitude() + " " + "经度 : " + location.getLongitude());
            if (teacherFragment != null) {
                teacherFragment.refresh();
            }
        }

        // Stopping and clearing the fetcher after one result makes each refresh tap deliver a
        // single update.
        if (null != locationLoader) {
            locationLoader.stop();
            locationLoader = null;
        }
    }
}
