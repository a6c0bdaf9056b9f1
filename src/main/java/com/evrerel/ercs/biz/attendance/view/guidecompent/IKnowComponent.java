/*
 * Supplies a guide layer view inflated from layer_i_konw, plus fixed placement values, through the
 * Component interface; any click listener set beforehand is attached to each inflated view.
 */
package com.evrerel.ercs.biz.attendance.view.guidecompent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.view.guideview.Component;

public class IKnowComponent implements Component {
    private View.OnClickListener onClickListener;

    /**
     * Must be called before getView to take effect; views already returned keep whatever listener
     * they had when inflated.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_i_konw, null);
        // The inflated root is made non-clickable unless a click listener has been set on this component.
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
