package com.evrerel.ercs.tech.util.image;

import android.content.Context;

import com.evrerel.ercs.tech.util.app.ThemeUtil;

/** Image grid measures. */
public class ImageUtils {

    /** Side of a thumbnail in a four-column grid with 16dp margins and 6dp gaps. */
    public static int getImageItemWidth(Context context) {
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        return (screen - ThemeUtil.dpToPx(context, 16) * 2 - ThemeUtil.dpToPx(context, 6) * 3) / 4;
    }
}
