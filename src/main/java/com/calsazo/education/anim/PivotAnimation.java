/*
 * View animation that turns a view once about its vertical axis around a fixed pivot, using a
 * Camera to build each frame's 3D rotation matrix.
 */
package com.calsazo.education.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 绕中心点沿竖轴翻转一周的动画，用来提示新出结果的记录 */
public final class PivotAnimation extends Animation {
    private final float pivotX;
    private final float pivotY;
    private final Camera camera = new Camera();

    public PivotAnimation(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore undo the rotation after the matrix is read, so the reused Camera does
        // not accumulate angles across frames.
        camera.save();
        // The angle is linear in interpolated time: 0.25 gives 90 degrees, 0.5 gives 180, and 1.0
        // gives a full turn back to the start.
        camera.rotateY(360f * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting by minus the pivot before the rotation and back after it makes the turn happen
        // around the pivot instead of the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
