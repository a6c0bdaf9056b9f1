package com.evrerel.ercs.tech.view.photoview;

import android.view.View;

/** Tap callbacks of PhotoView. */
public class PhotoViewAttacher {

    /** A tap on the photo; x and y are fractions (0..1) of the photo's width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A tap on the view outside the photo; x and y are view pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private PhotoViewAttacher() {
    }
}
