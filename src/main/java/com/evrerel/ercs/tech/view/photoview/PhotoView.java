/*
 * Sends single taps on an image view to one of two listeners, depending on whether the tap lands
 * on the drawn image. A GestureDetector fed from onTouchEvent confirms the tap. photoRect maps the
 * drawable's bounds through the current image matrix to find where the image sits in the view. A
 * tap inside reports coordinates relative to the image; a tap outside reports raw view
 * coordinates.
 */
package com.evrerel.ercs.tech.view.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** ImageView that reports single taps on the photo or on the space around it. */
public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down is what lets the detector see the rest of the gesture and
                // report a confirmed tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = photoRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        // Example: a 100x50 drawable scaled by 2 with 10 px padding gives rect
                        // (10,10,210,110), and a tap at (110,60) reports 0.5, 0.5.
                        photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    private RectF photoRect() {
        Drawable d = getDrawable();
        // Without a drawable, or with no intrinsic size, there is no photo area, so every tap goes
        // to the view listener.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        // The image matrix works inside the padding, so the padded origin is added to get view
        // coordinates.
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // handled is kept so the gesture stays with this view even when ImageView's own handling
        // declines it.
        return super.onTouchEvent(event) || handled;
    }
}
