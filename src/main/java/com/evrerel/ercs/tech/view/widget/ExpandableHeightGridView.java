/*
 * A RecyclerView that, once setExpanded(true) is called, measures itself against an effectively
 * unbounded height so it grows to show all its rows instead of scrolling.
 */
package com.evrerel.ercs.tech.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A grid (RecyclerView) that, when expanded, takes the full height of its rows, for use inside a scroll view. */
public class ExpandableHeightGridView extends RecyclerView {
    private boolean expanded;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (expanded) {
            // The mode occupies the spec's top two bits, so the size is shifted right by two to
            // fit in the remaining bits. AT_MOST with this bound lets the content decide the
            // height.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
