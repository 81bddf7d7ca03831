/*
 * Two gesture detectors feed one zoom matrix. The scale detector multiplies the matrix around the
 * pinch focus, and the gesture detector pans it and reports single taps. applyZoom puts the
 * drawable's fit-center mapping before that matrix, so zoom and pan act on the fitted image, and
 * it falls back to FIT_CENTER at 1x. scale tracks the matrix's factor and decides whether drags
 * stay here or go to the parent.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms with two fingers (1x to 4x) and pans while zoomed. A single tap goes to
 * the OnMyTouchListener; unzoomed, horizontal drags are left to the parent pager.
 */
public class TouchImageView extends AppCompatImageView {
    public interface OnMyTouchListener {
        void onTouch();
    }

    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    /**
     * Total zoom factor, kept between 1 and MAX_SCALE by onScale.
     */
    private float scale = 1f;
    private OnMyTouchListener listener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The new total is clamped to 1..4, then divided by the old total to get
                        // the step. At scale 3 with a detector factor of 2, the total 6 clamps to
                        // 4, so the step is 4/3.
                        float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                        scale *= factor;
                        zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        // Back at 1x, any leftover pan is dropped so the image returns to the
                        // plain fitted view.
                        if (scale == 1f) {
                            zoom.reset();
                        }
                        applyZoom();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onTouch();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    zoom.postTranslate(-distanceX, -distanceY);
                    applyZoom();
                }
                // Returning false while unzoomed leaves the scroll unconsumed.
                return scale > 1f;
            }
        });
    }

    public void setOnMyTouchListener(OnMyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit mapping depends on the view's width and height, so it is rebuilt after layout
        // while zoomed.
        if (scale > 1f) {
            applyZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may intercept only while the image is unzoomed and one finger is down. A
            // pager therefore still swipes, but not during a pinch or a zoomed pan.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Consuming every event keeps the later moves coming to both detectors.
        return true;
    }

    /** The zoom acts on the fitted image. */
    private void applyZoom() {
        if (scale == 1f || getDrawable() == null) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix();
        // Maps the drawable's own size onto the view, centred as FIT_CENTER would, so that zoom
        // starts from the same picture.
        matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
