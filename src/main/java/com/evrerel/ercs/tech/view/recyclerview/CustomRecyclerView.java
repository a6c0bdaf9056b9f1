/*
 * Plain RecyclerView subclass with the three standard constructors, so layout files can name it;
 * inflation from a layout calls the two-argument one.
 */
package com.evrerel.ercs.tech.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView usable from layouts (the popup lists name it by class). */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
