package com.calsazo.education.widget;

/**
 * Told which option of a PaymentChoiceDialog was picked.
 */
public interface ChargeTimeListener {
    /**
     * position is the index of the picked option in the dialog.
     */
    void onChargeTimeSelected(int position);
}
