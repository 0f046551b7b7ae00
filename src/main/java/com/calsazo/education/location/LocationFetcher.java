/*
 * Wraps the system LocationManager. The constructor registers for network and GPS updates on the
 * main looper and at once reports the newest last-known fix. Each fix from either source starts
 * its own background thread, which wraps it in an AMapLocation and fills the address fields
 * through Geocoder. That thread then posts the result to the main thread for the listener. The
 * volatile stopped flag, set by stop(), is checked before a thread starts and again on the main
 * thread, so a fix still being geocoded is dropped once stop() has run.
 */
package com.calsazo.education.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.Locale;

/**
 * 定位：创建即开始从系统 LocationManager 取位置（先给最近一次已知位置），每次定位结果补上省市区
 * 和地址后在主线程回调给监听者；stop() 后不再回调。
 */
public final class LocationFetcher implements android.location.LocationListener {

    /** 两次位置更新的最短间隔，毫秒 */
    private static final long MIN_TIME = 60 * 1000;
    /** 两次位置更新的最短距离，米 */
    private static final float MIN_DISTANCE = 100;

    /**
     * The application context is kept rather than the caller's, so this object and its geocoder
     * threads do not keep an activity alive.
     */
    private final Context context;
    private final LocationListener listener;
    private final LocationManager locationManager;
    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * filled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by stop() and read both in onLocationChanged and inside the posted runnable;
     * volatile so a write from any thread is seen there.
     */
    private volatile boolean stopped = false;

    public LocationFetcher(Context context, LocationListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Registration happens inside the constructor, but the listener hears of the cached fix
        // only later, through the main-thread post.
        start();
    }

    private void start() {
        // Without a location service nothing is registered and the listener is never called.
        if (locationManager == null) {
            return;
        }
        Location last = null;
        // Network is tried before GPS. A disabled source is skipped, so with both off the only
        // result can be none.
        for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // Requests use a 60 s and 100 m minimum between updates and are delivered on the
                // main looper, the same thread the handler posts to.
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                // The fix with the larger timestamp wins. A network fix at 1000 ms and a GPS fix
                // at 2000 ms report the GPS one.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                // 没有定位权限
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // 设备没有该定位源
                e.printStackTrace();
            }
        }
        // At most one cached fix is reported, the newest of the two sources, and none if neither
        // had one.
        if (last != null) {
            onLocationChanged(last);
        }
    }

    /** 停止定位，之后的结果不再回调 */
    public final void stop() {
        // The flag is set before removing updates, so a fix that arrives during removal is already
        // ignored.
        stopped = true;
        if (locationManager != null) {
            try {
                // Only SecurityException is caught, so a missing permission does not make stop()
                // throw.
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onLocationChanged(final Location fix) {
        // First check. A second one runs on the main thread, because stop() can happen while
        // geocoding is still running.
        if (stopped || fix == null) {
            return;
        }
        // 地址解析可能走网络，放到后台线程，结果回到主线程
        new Thread("LocationFetcher") {
            @Override
            public void run() {
                // Built from the platform fix. The address fields are added next and stay unset if
                // geocoding fails.
                final AMapLocation location = new AMapLocation(fix);
                fillAddress(location);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Second check: a stop() between geocoding and this post drops the result.
                        if (stopped) {
                            return;
                        }
                        // A null listener is allowed; geocoding still runs but nobody is told.
                        if (listener != null) {
                            listener.onLocated(location);
                        }
                    }
                });
            }
        }.start();
    }

    private void fillAddress(AMapLocation location) {
        // Without a geocoder backend the listener gets coordinates only.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            // Asks for a single address; Locale.CHINA sets the language of the returned place
            // names.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address address = list.get(0);
            // Each part goes through nonNull, so a missing part becomes an empty string, not null.
            // The postal code is stored in the ad-code field.
            location.setProvince(nonNull(address.getAdminArea()));
            location.setCity(nonNull(address.getLocality()));
            location.setDistrict(nonNull(address.getSubLocality()));
            location.setAdCode(nonNull(address.getPostalCode()));
            location.setAddress(nonNull(address.getAddressLine(0)));
        } catch (Exception e) {
            // 解析失败时只给坐标
            e.printStackTrace();
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public final void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
