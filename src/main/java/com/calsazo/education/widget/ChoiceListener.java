package com.calsazo.education.widget;

/**
 * Told which row of a ChoiceDialog was picked.
 */
public interface ChoiceListener {
    /**
     * position is the index of the picked row in the dialog.
     */
    void onChoiceSelected(int position);
}
