/*
 * Called by LocationFetcher on the main thread with each fix it has tried to geocode.
 */
package com.calsazo.education.location;

import com.amap.api.location.AMapLocation;

/** 定位结果回调 */
public interface LocationListener {

    void onLocated(AMapLocation location);
}
