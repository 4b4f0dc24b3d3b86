/*
 * Keeps one Matrix that both gestures append to, and shows the image through it. A pinch scales
 * about the fingers' focus, and a one-finger move shifts by the distance since the previous event.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that one finger moves and two fingers zoom. A touch outside the image is left to the
 * views below it.
 */
public class TouchImageView extends ImageView {
    /**
     * Holds the scale and translation added so far, and always starts as the identity.
     */
    Matrix matrix = new Matrix();
    float lastX, lastY;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // The detector sees every event, and each scale step multiplies the existing matrix. Two
        // steps of 1.2 therefore give 1.44.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This check runs only when the first finger lands, because later events of the same
        // gesture must keep reaching the view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getDrawable() == null) {
                return false;
            }
            // The drawable's bounds are mapped through the current matrix, so the hit test follows
            // earlier moves and zooms.
            RectF bounds = new RectF(getDrawable().getBounds());
            matrix.mapRect(bounds);
            if (!bounds.contains(event.getX(), event.getY())) {
                return false;
            }
        }
        scaleDetector.onTouchEvent(event);
        // Moves are applied only with a single pointer, so a pinch does not also drag. A move from
        // (10,10) to (50,30) adds a translation of (40,20).
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The last position is stored after every event, including DOWN, so the first move
        // measures from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
