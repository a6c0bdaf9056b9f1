/*
 * Converts between dp and pixels with the display density, rounding to the nearest whole unit.
 */
package com.evrerel.ercs.tech.util.app;

import android.content.Context;

/** dp / px conversion. */
public class ThemeUtil {

    public static int dpToPx(Context context, int dp) {
        // E.g. 10 dp at density 2.625 is 26.25, rounded to 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxTodp(Context context, int px) {
        // The int divided by a float density gives a float, so rounding still applies: 27 px /
        // 2.625 = 10.29, giving 10 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
