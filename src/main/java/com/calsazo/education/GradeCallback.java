package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.OpsUriModel;

import java.util.ArrayList;

/**
 * Receives the banners of the entry screen and builds the banner from their images and links.
 */
final class GradeCallback implements ResultCallback {
    final EnterActivity activity;

    GradeCallback(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Assumes the success result is an OpsUriModel; any other type throws ClassCastException
        // here.
        ArrayList<OpsUriModel.Banners> banners = ((OpsUriModel) result).result;
        // Without banners nothing is built, and the auto-scroll has no pages to turn.
        if (banners == null || banners.isEmpty() || activity.isFinishing()) {
            return;
        }
        int size = banners.size();
        // Both arrays are replaced together and share indices, so image i opens url i.
        activity.bannerImages = new String[size];
        activity.bannerUrls = new String[size];
        for (int i = 0; i < size; i++) {
            activity.bannerImages[i] = banners.get(i).picture_url;
            activity.bannerUrls[i] = banners.get(i).url;
        }
        // Built only after both arrays are filled.
        EnterActivity.initBanner(activity);
    }

    /**
     * On failure the banner is left as it was.
     */
    @Override
    public final void onFailure(Object result) {
    }
}
