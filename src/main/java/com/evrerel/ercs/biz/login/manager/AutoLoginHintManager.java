/*
 * Cycles a TextView through one, two and three dots every 500 ms on the main looper. setPointTv
 * must come before start. start cancels any pending step and runs one at once, and each step
 * re-posts itself until destroy cancels it and drops the view.
 */
package com.evrerel.ercs.biz.login.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Animates the dots ("." to "...") of the automatic-login hint while it waits. */
public class AutoLoginHintManager {
    private static final long STEP_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView pointTv;
    private int count;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Starting from 0 this gives 1, then 2, 3, 1 again, which is the number of dots shown.
            count = count % 3 + 1;
            pointTv.setText("...".substring(0, count));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public static AutoLoginHintManager init(Context context) {
        return new AutoLoginHintManager();
    }

    public void setPointTv(TextView pointTv) {
        this.pointTv = pointTv;
    }

    public void start() {
        handler.removeCallbacks(step);
        if (pointTv != null) {
            step.run();
        }
    }

    public void destroy() {
        handler.removeCallbacks(step);
        pointTv = null;
    }
}
