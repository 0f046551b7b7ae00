/*
 * Holds the four text views of one courseware purchase record row, plus the adapter that owns it,
 * so rows can be reused.
 */
package com.calsazo.education.adapter;

import android.widget.TextView;

final class PurchaseRecordHolder {
    TextView buyerText;
    TextView purchaseTimeText;
    TextView descriptionText;
    TextView moneyText;
    final CoursewarePurchaseRecordAdapter adapter;

    PurchaseRecordHolder(CoursewarePurchaseRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
