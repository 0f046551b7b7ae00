package com.calsazo.education;

import android.graphics.Bitmap;

/**
 * Photo checks done before a question photo is searched. The blur check, a native routine in the
 * original app, is done here in Java: the variance of the Laplacian of a small grey copy of the
 * photo, which is low when the edges are soft.
 */
public final class CalsaZoNative {

    /** Longest side of the grey copy the check works on. */
    private static final int SAMPLE_SIZE = 256;

    /** Laplacian variance below which a photo counts as blurred. */
    private static final double BLUR_THRESHOLD = 60.0;

    private CalsaZoNative() {
    }

    /**
     * Returns true when the photo is sharp enough to search, false when it is blurred (or there is
     * no photo).
     */
    public static boolean getBlurStatus(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only large photos are shrunk. For example 1024x768 becomes 256x192, and a 200x100 photo
        // keeps its size.
        float scale = Math.min(1f, (float) SAMPLE_SIZE / Math.max(width, height));
        // At least 3x3, so there is always one inner pixel and count is never zero.
        int w = Math.max(3, Math.round(width * scale));
        int h = Math.max(3, Math.round(height * scale));
        Bitmap sample = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        sample.getPixels(pixels, 0, w, 0, 0, w, h);
        // With no scaling, createScaledBitmap can return the caller's own bitmap, which must not
        // be recycled.
        if (sample != bitmap) {
            sample.recycle();
        }
        int[] grey = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // BT.601 luma weights in thousandths, so white (255, 255, 255) gives 255.
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
        }
        // 4-neighbour Laplacian over the inner pixels
        double sum = 0;
        double sumSquares = 0;
        int count = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                // An even area gives 0, and a sharp edge gives a large value of either sign.
                int laplacian = grey[i - 1] + grey[i + 1] + grey[i - w] + grey[i + w] - 4 * grey[i];
                sum += laplacian;
                sumSquares += (double) laplacian * laplacian;
                count++;
            }
        }
        double mean = sum / count;
        // Variance is E[x²] - E[x]². For example, values 0 and 20 give 200 - 100 = 100, which is
        // at or above the threshold, so the photo counts as sharp.
        double variance = sumSquares / count - mean * mean;
        return variance >= BLUR_THRESHOLD;
    }
}
