package com.calsazo.education;

import com.calsazo.education.fragment.PendingAction;

/**
 * Buying an exercise book through the pay dialog, kept to run later when the member request does
 * not cover it.
 */
final class JsBridgeBuyAction implements PendingAction {
    final JsBridgeActivity activity;
    final String exercisesId;
    final boolean free;
    final int price;

    JsBridgeBuyAction(JsBridgeActivity activity, String exercisesId, boolean free, int price) {
        this.activity = activity;
        this.exercisesId = exercisesId;
        this.free = free;
        this.price = price;
    }

    @Override
    public final void execute() {
        // Runs with the values captured when the action was made, not values read again from the
        // page.
        JsBridgeActivity.showBuyDialog(activity, free, price, exercisesId);
    }
}
