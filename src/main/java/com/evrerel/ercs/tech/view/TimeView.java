/*
 * Shows the current time in a TextView and redraws it from a Handler message that reschedules
 * itself every two seconds. Inflation from layout clears the text and sends the first message.
 * Detaching removes pending messages and remembers whether one was pending, and attaching resends
 * one only in that case. A pattern set through setSimpleDateFormat takes precedence over the
 * String.format pattern.
 */
package com.evrerel.ercs.tech.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("HandlerLeak")
public class TimeView extends TextView {

    /**
     * The default format prints hour and minute in 24-hour form, with the Date as its only
     * argument.
     */
    private String timeFormat = "%tR";
    private SimpleDateFormat simpleDateFormat;

    /**
     * Each message refreshes the text, then reschedules itself every 2000 ms while the view is
     * visible and stop() has not been called. Detaching from the window pauses it until the view
     * is attached again; otherwise, once it stops rescheduling, nothing in this class restarts it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshTime();
            if (TimeView.this.getVisibility() == VISIBLE && !stop) {
                sendEmptyMessageDelayed(0, 2000);
            }
        }
    };
    /**
     * Set only by stop() and never cleared here, so stopping is permanent for this view.
     */
    private boolean stop;
    private boolean restartOnAttach;

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public TimeView(Context mContext, AttributeSet attrs,
                    int defStyleAttr, int defStyleRes) {
        super(mContext, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach && !stop) {
            handler.sendEmptyMessage(0);
        }
        restartOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The queue must be read before it is cleared, or the flag would always be false.
        restartOnAttach = handler.hasMessages(0);
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setText("");
        // Only views inflated from layout start automatically; views built in code get no first
        // message from this class.
        handler.sendEmptyMessage(0);
    }

    public void setTimeFormat(String format) {
        this.timeFormat = format;
    }

    public void setSimpleDateFormat(String format) {
        simpleDateFormat = new SimpleDateFormat(format);
    }

    private void refreshTime() {
        Date date = new Date();
        if (simpleDateFormat != null) {
            setText(simpleDateFormat.format(date));
        } else {
            setText(String.format(timeFormat, date));
        }
    }

    public void stop() {
        stop = true;
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
