/*
 * Supplies a guide layer view inflated from layer_more, with a fixed anchor and fit position and
 * zero offsets, through the Component interface; a listener set beforehand is attached to every
 * inflated view.
 */
package com.evrerel.ercs.biz.attendance.view.guidecompent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.view.guideview.Component;

public class MoreComponent implements Component {
    private View.OnClickListener onClickListener;

    /**
     * Takes effect only for views inflated after this call.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_more, null);
        // Non-clickable unless a click listener has been set on this component.
        ll.setClickable(false);
        if (onClickListener != null) {
            ll.setOnClickListener(onClickListener);
        }
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
