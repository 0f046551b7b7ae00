package com.calsazo.education.util;

import android.graphics.BitmapFactory;

/** 图片解码的采样率 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 按短边不小于 minSideLength、总像素不超过 maxNumOfPixels 计算 inSampleSize（取 2 的幂，
     * 大于 8 时取 8 的倍数）。options 需先以 inJustDecodeBounds 读出尺寸；-1 表示不限制。
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, long maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, long maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
