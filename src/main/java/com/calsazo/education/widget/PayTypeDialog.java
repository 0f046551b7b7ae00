package com.calsazo.education.widget;

import android.content.Context;

import java.util.ArrayList;

/**
 * Asks how to pay for a membership; a PaymentChoiceDialog listing the pay types.
 */
public final class PayTypeDialog extends PaymentChoiceDialog {

    /**
     * Passes every argument to PaymentChoiceDialog unchanged; this type adds no behaviour.
     */
    public PayTypeDialog(Context context, String title, String content, ArrayList<String> payTypes, ChargeTimeListener listener) {
        super(context, title, content, payTypes, listener);
    }
}
