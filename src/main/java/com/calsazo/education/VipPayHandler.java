package com.calsazo.education;

import android.content.Context;

/**
 * What a pay page's owner does with a payment result that PayHelper has sorted: a paid order
 * opens the purchase log, anything else goes back to the pay page.
 */
public interface VipPayHandler {
    void openVipLog(Context context);

    /**
     * This is called for every sorted result other than a paid order.
     */
    void forwardToFragment(Context context, String requestTag, int eduType);
}
