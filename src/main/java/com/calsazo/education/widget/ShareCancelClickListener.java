/*
 * Holds one ShareDialog; any click on the view it is set on dismisses that dialog and does nothing
 * else.
 */
package com.calsazo.education.widget;

import android.view.View;

/**
 * The cancel button closes the share menu.
 */
final class ShareCancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareCancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
