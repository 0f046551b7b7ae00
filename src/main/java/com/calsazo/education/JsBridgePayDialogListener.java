package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.util.ClickGuard;

import de.greenrobot.event.EventBus;

/**
 * Result of paying for an exercise book from a special: a purchase is announced as
 * ChargePaidEvent.
 */
final class JsBridgePayDialogListener implements ResultCallback {
    final JsBridgeActivity activity;
    final String exercisesId;

    JsBridgePayDialogListener(JsBridgeActivity activity, String exercisesId) {
        this.activity = activity;
        this.exercisesId = exercisesId;
    }

    @Override
    public final void onSuccess(Object result) {
        ClickGuard.showBuySuccess(activity);
        // The same event as a granted member request, so both purchases are handled alike.
        EventBus.getDefault().post(new ChargePaidEvent());
    }

    /**
     * A failed or cancelled payment does nothing; the page stays as it was.
     */
    @Override
    public final void onFailure(Object result) {
    }
}
