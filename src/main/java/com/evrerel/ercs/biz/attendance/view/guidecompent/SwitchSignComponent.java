/*
 * Supplies a non-clickable guide layer view inflated from layer_switch_sign through the Component
 * interface, with a fixed anchor and fit position and a vertical offset that depends on the API
 * level and the status bar height given at construction.
 */
package com.evrerel.ercs.biz.attendance.view.guidecompent;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.util.app.ThemeUtil;
import com.evrerel.ercs.tech.view.guideview.Component;

public class SwitchSignComponent implements Component {
    private View.OnClickListener onClickListener;
    private int statusHeight = 0;
    private Context context;

    public SwitchSignComponent(Context context, int statusHeight) {
        this.statusHeight = statusHeight;
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_switch_sign, null);
        ll.setClickable(false);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Below API 19 the offset is the negated converted height minus 10, so a converted 24
        // gives -34; from API 19 on it is always -10 and statusHeight has no effect.
        int statusHeights = ThemeUtil.pxTodp(context, statusHeight);
        if (Build.VERSION.SDK_INT < 19) {
            statusHeights = 0 - statusHeights - 10;
        } else {
            statusHeights = -10;
        }
        return statusHeights;
    }
}
