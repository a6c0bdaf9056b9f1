/*
 * Shared screen behaviour for subclasses: each setContentView call also tints the status bar,
 * touch dispatch watches for a left-edge swipe that finishes the screen, and the action-bar home
 * item goes to a NavigationCallback. showLoading, dismissLoading and showToast post their work to
 * the UI thread, so any thread may call them. One loading dialog is held in a field: a new one
 * replaces the old, and dismissLoading closes whichever is current.
 */
package com.evrerel.ercs.tech.view.activity;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;

/** Base of the app's screens: action-bar navigation, status bar colour, loading dialog, toast, swipe-from-edge back. */
public class BaseActivity extends AppCompatActivity {

    /** Left (back) and right actions of the title bar. */
    public interface NavigationCallback {
        void left(View v);

        void right(View v);
    }

    private NavigationCallback navigationCallback;
    private SimpleDialogFragment loadingDialog;
    private boolean swipeBackEnable = true;
    private float swipeStartX = -1;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Both overloads tint the bar each time content is set, so a subclass override of
        // setStatusBar applies on every call.
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    /** Colours the status bar with the theme's colorPrimaryDark; screens without a status bar override it. */
    protected void setStatusBar() {
        TypedValue value = new TypedValue();
        // resolveAttribute follows references; only a plain colour result is applied, and any
        // other value type leaves the bar unchanged.
        if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimaryDark, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            getWindow().setStatusBarColor(value.data);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A swipe that starts at the left edge and crosses a third of the screen closes the screen. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // Edge zone is 20dp scaled by screen density; e.g. at density 3 a touch-down within 60
            // px of the left edge can start a swipe.
            float edge = 20 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // -1 means no swipe is in progress; a touch-down outside the edge clears any
                // earlier start.
                swipeStartX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                float dx = ev.getX() - swipeStartX;
                swipeStartX = -1;
                // Only the down and up points count, against a third of the window width; e.g. on
                // a 1080 px window the finger must end more than 360 px to the right. Returning
                // true keeps this up event from reaching the views below.
                if (dx > getWindow().getDecorView().getWidth() / 3f) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Shows the back arrow (or iconRes when not 0) in the action bar; a tap calls the listener. */
    public void initNavigation(int iconRes, final View.OnClickListener listener) {
        // Wraps the plain listener as a NavigationCallback with an empty right action, so both
        // overloads share the home-item handling.
        initNavigation(iconRes, new NavigationCallback() {
            @Override
            public void left(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }

            @Override
            public void right(View v) {
            }
        });
    }

    public void initNavigation(int iconRes, NavigationCallback callback) {
        navigationCallback = callback;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (iconRes != 0) {
                actionBar.setHomeAsUpIndicator(iconRes);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item goes to left, with the window's decor view as its argument; without a
        // callback the default handling runs.
        if (item.getItemId() == android.R.id.home && navigationCallback != null) {
            navigationCallback.left(getWindow().getDecorView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, so a screen that began finishing after the
                // call still gets no dialog.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogFactory.getLoadingDialog(BaseActivity.this, msg);
                loadingDialog.show();
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // Clearing the field makes later dismissLoading calls do nothing until
                    // showLoading runs again.
                    loadingDialog = null;
                }
            }
        });
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Lets the content resize above the soft keyboard. */
    public void enableKetBoardPatch(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
