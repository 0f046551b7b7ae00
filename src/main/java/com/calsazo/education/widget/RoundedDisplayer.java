package com.calsazo.education.widget;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Image displayer for avatars: shows the loaded bitmap cut to a circle.
 */
public final class RoundedDisplayer extends CircleBitmapDisplayer {
}
