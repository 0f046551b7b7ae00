/*
 * Holds a single image view so one object can be kept as an item's tag.
 */
package com.calsazo.education.holder;

import android.widget.ImageView;

public final class ChildImageHolder {
    public ImageView image;
}
