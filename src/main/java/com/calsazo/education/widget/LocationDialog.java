/*
 * Dialog that reports location status with an icon, an HTML message and two buttons. Every state
 * change goes through updateState, which posts a StateUpdater to the UI thread while the activity
 * is not finishing. StateUpdater swaps the icon and text and, for the loading state, creates a
 * LocationFetcher with this dialog as its listener. onLocated stores a fix in the application-wide
 * holder, updates the state while the dialog is showing and then stops the fetcher. onStop and
 * stopLocating also stop it.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.location.LocationFetcher;
import com.calsazo.education.location.LocationListener;
import com.calsazo.education.util.Logger;

import mobi.icef1timu511.souti.R;

/**
 * ClassName: LocationDialog
 * Package: com.calsazo.education.widget
 */
public final class LocationDialog extends Dialog implements LocationListener {
    /**
     * Plain int codes, compared by value in StateUpdater.
     */
    public static int STATE_FAILED = 2;
    public static int STATE_LOADING = 0;
    public static int STATE_SUCCESS = 1;
    /**
     * Created by StateUpdater on entering the loading state, and set back to null on stop or on
     * the first fix.
     */
    LocationFetcher locator;
    Activity activity;
    TextView messageView;
    /**
     * The last state StateUpdater applied. StateUpdater compares it with the new state to decide
     * whether to clear the loading animation.
     */
    int state = STATE_SUCCESS;
    ImageView stateIcon;
    LocationCallback callback;
    private String message;
    private String leftText;
    private String rightText;
    private Button leftButton;
    private Button rightButton;

    /**
     * Button callback of this dialog.
     */
    public interface DialogListener extends LocationCallback {
    }

    /**
     * The message is rendered as HTML in onCreate.
     */
    public LocationDialog(Activity activity, String message, String leftText, String rightText, LocationCallback callback) {
        super(activity, R.style.class_dialog);
        this.activity = activity;
        this.leftText = leftText;
        this.rightText = rightText;
        this.message = message;
        this.callback = callback;
    }

    /**
     * Passes an empty message, and StateUpdater shows the message only for success, so
     * setState(STATE_SUCCESS) blanks the text.
     */
    public final void setState(int state) {
        updateState(state, "");
    }

    /**
     * Nothing happens when the activity is null or finishing. runOnUiThread runs the updater at
     * once when already on the UI thread and posts it otherwise.
     */
    private void updateState(int state, String message) {
        if ((this.activity != null) && (!this.activity.isFinishing()))
            this.activity.runOnUiThread(new StateUpdater(this, state, message));
    }

    /**
     * Views are looked up before startLocating, because StateUpdater does nothing while stateIcon
     * or messageView is null.
     */
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.location_dialog);
        stateIcon = ((ImageView) findViewById(R.id.iv_location_state));
        messageView = ((TextView) findViewById(R.id.tv_location_dialog_msg));
        leftButton = ((Button) findViewById(R.id.btn_location_left));
        rightButton = ((Button) findViewById(R.id.btn_location_right));
        messageView.setText(Html.fromHtml(message));
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        leftButton.setText(leftText);
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        rightButton.setText(rightText);
        startLocating();
    }

    protected final void onStop() {
        if (locator != null) {
            locator.stop();
            locator = null;
        }
        Logger.error("LocationDialog", "onStop");
        super.onStop();
    }

    public final void stopLocating() {
        if (locator != null) {
            locator.stop();
            locator = null;
        }
    }

    /**
     * Starts no fetch: it uses the application's cached location. A non-empty address gives
     * success with that address, and anything else gives failed. A fetcher is created only if some
     * caller sets STATE_LOADING.
     */
    public final void startLocating()
    {
        AMapLocation l = EDUApplication.getInstance().getLocation();
        if ((l != null) && (!TextUtils.isEmpty(l.getAddress())))
            updateState(STATE_SUCCESS, l.getAddress());
        else
            updateState(STATE_FAILED, "");
    }

    /**
     * A null location leaves the state unchanged, but the fetcher is stopped in every case.
     */
    public final void onLocated(AMapLocation location) {
        if (location != null) {
            EDUApplication.getInstance().setLocation(location);
            Logger.error("locationDialog", "获取位置成功 纬度 : " + location.getLatitude() + " 经度 : " + location.getLongitude());
            // The fix is stored even when the dialog is hidden. Both coordinates below 1e-6 count
            // as failed, so (0.0, 0.0) gives failed while (30.5, 114.3) gives success with its
            // address.
            if (isShowing())
                if ((location.getLatitude() < 1E-006D) && (location.getLongitude() < 1E-006D))
                    updateState(STATE_FAILED, "");
                else
                    updateState(STATE_SUCCESS, location.getAddress());
        }
        // Stopping after the first callback makes each fetch single-shot.
        if (this.locator != null) {
            this.locator.stop();
            this.locator = null;
        }
    }
}
