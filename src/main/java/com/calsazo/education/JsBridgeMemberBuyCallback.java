package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.fragment.PendingAction;
import com.calsazo.education.util.ClickGuard;

import de.greenrobot.event.EventBus;

/**
 * Result of a member's request for an exercise book: granted means bought; otherwise the member
 * pays like anyone else.
 */
final class JsBridgeMemberBuyCallback implements ResultCallback {
    final JsBridgeActivity activity;
    final PendingAction buyAction;

    JsBridgeMemberBuyCallback(JsBridgeActivity activity, PendingAction buyAction) {
        this.activity = activity;
        this.buyAction = buyAction;
    }

    @Override
    public final void onSuccess(Object result) {
        ClickGuard.showBuySuccess(activity);
        // The same event as a paid purchase, so both ways of buying are handled alike.
        EventBus.getDefault().post(new ChargePaidEvent());
    }

    @Override
    public final void onFailure(Object result) {
        // A refused member request falls back to the ordinary purchase, but only while the screen
        // is not closing.
        if (!activity.isFinishing()) {
            buyAction.execute();
        }
    }
}
