/*
 * Supplies a non-clickable guide layer view inflated from layer_sign_in through the Component
 * interface, with a fixed anchor and fit position and a vertical offset derived from the status
 * bar height given at construction. The context and height are read only when computing that
 * offset.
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

public class SignInComponent implements Component {
    private View.OnClickListener onClickListener;
    private int statusHeight = 0;
    private Context context;

    public SignInComponent(Context context, int statusHeight) {
        this.context = context;
        this.statusHeight = statusHeight;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_sign_in, null);
        ll.setClickable(false);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // From API 19 on, the offset is the status height as converted by pxTodp, so a converted
        // 24 gives 24; below API 19 it is always 0.
        int statusHeights = ThemeUtil.pxTodp(context, statusHeight);
        if (Build.VERSION.SDK_INT < 19) {
            statusHeights = 0;
        }
        return statusHeights;
    }
}
