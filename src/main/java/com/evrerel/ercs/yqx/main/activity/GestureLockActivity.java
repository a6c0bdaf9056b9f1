/*
 * Lets the user set a 3x3 gesture pattern. Each pattern is turned into a number and stored per
 * user. PatternView tracks the touch and reports the points a stroke passed over. onPatternDrawn
 * turns them into a number by decimal digits. In SET_AFTER_CHECK mode it first compares the number
 * with the stored one and, on a match, switches to SET. SET needs the same pattern of at least
 * four points drawn twice before it saves it. It also marks the account as locked, starts the
 * optional next screen and closes.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture password screen: a 3x3 pattern. The pattern is kept as the numbers of its points (1-9,
 * row by row) read as one number, under SharedAccountPrefUtil "gesture_passward_new" of the user.
 * SET draws a new pattern twice; SET_AFTER_CHECK first asks for the stored one.
 */
public class GestureLockActivity extends BaseActivity {
    private static final String TAG = "GestureLockActivity";
    /**
     * Applies only when a new pattern is set, not when the stored one is checked.
     */
    private static final int MIN_POINTS = 4;

    public enum GestureMode {
        SET, SET_AFTER_CHECK
    }

    private String userId;
    private GestureMode mode;
    /**
     * The screen to start after saving, passed as a Parcelable Intent, or null.
     */
    private Intent next;
    /**
     * 0 means no first drawing yet. A real pattern is never 0 because points run from 1 to 9 and a
     * stroke has at least one.
     */
    private long firstPattern;
    private TextView tipView;
    private PatternView patternView;

    /**
     * Opens the screen for userId. finishCaller closes the calling screen; next (may be null) is
     * started once the new pattern is saved.
     */
    public static void trySetGestureLock(Activity activity, String userId, boolean finishCaller, GestureMode mode, Intent next) {
        Intent intent = new Intent(activity, GestureLockActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("mode", mode.name());
        intent.putExtra("next", next);
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        userId = getIntent().getStringExtra("userId");
        // valueOf throws if "mode" is missing, so callers must open this screen through
        // trySetGestureLock.
        mode = GestureMode.valueOf(getIntent().getStringExtra("mode"));
        next = getIntent().getParcelableExtra("next");
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("设置手势密码");
        findViewById(R.id.rl_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipView = (TextView) findViewById(R.id.tv_gesture_tip);
        tipView.setText(mode == GestureMode.SET_AFTER_CHECK ? "请绘制原手势密码" : "请绘制手势密码");
        patternView = (PatternView) findViewById(R.id.gesture_pattern);
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPattern(List<Integer> points) {
                onPatternDrawn(points);
            }
        });
    }

    private void onPatternDrawn(List<Integer> points) {
        long pattern = 0;
        // Each point becomes one decimal digit: the stroke 1, 2, 3, 6 gives 1236. At most nine
        // distinct points fit easily in a long.
        for (int point : points) {
            pattern = pattern * 10 + point;
        }
        if (mode == GestureMode.SET_AFTER_CHECK) {
            // A match unlocks setting a new pattern; the length limit does not apply to this
            // check.
            if (pattern == SharedAccountPrefUtil.getLong(userId, SharedAccountPrefUtil.GESTURE_PASSWARD)) {
                mode = GestureMode.SET;
                showTip("请绘制新的手势密码", false);
            } else {
                showTip("手势密码错误，请重新绘制", true);
            }
        } else if (points.size() < MIN_POINTS) {
            showTip("至少连接" + MIN_POINTS + "个点，请重新绘制", true);
        } else if (firstPattern == 0) {
            // The first valid drawing is kept, and the next one must match it.
            firstPattern = pattern;
            showTip("请再次绘制手势密码", false);
        } else if (firstPattern != pattern) {
            // On a mismatch both drawings are dropped, and the user starts over from the first
            // one.
            firstPattern = 0;
            showTip("与上次绘制不一致，请重新绘制", true);
        } else {
            MyLogger.getLogger(TAG).d("gesture saved");
            SharedAccountPrefUtil.putLong(userId, SharedAccountPrefUtil.GESTURE_PASSWARD, pattern);
            AccountManager.getInstance().getAccount().set_gesturelock(true, pattern);
            Toast.makeText(this, "手势设置成功", Toast.LENGTH_SHORT).show();
            if (next != null) {
                startActivity(next);
            }
            setResult(RESULT_OK);
            finish();
            // Return skips the clear below, since the screen is closing.
            return;
        }
        // Every branch that does not save wipes the stroke, so the next drawing starts empty.
        patternView.clear();
    }

    private void showTip(String tip, boolean error) {
        tipView.setText(tip);
        tipView.setTextColor(error ? Color.RED : Color.DKGRAY);
    }

    /** Nine points in a square; a stroke over them reports the points it passed (1-9, row by row). */
    public static class PatternView extends View {
        public interface OnPatternListener {
            void onPattern(List<Integer> points);
        }

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Points in stroke order, without duplicates: each point is added only once.
         */
        private final List<Integer> points = new ArrayList<>();
        private OnPatternListener listener;

        public PatternView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStrokeWidth(6);
        }

        public void setOnPatternListener(OnPatternListener listener) {
            this.listener = listener;
        }

        public void clear() {
            points.clear();
            invalidate();
        }

        private float cx(int point) {
            // Column from (point-1) % 3, centred in its third. Point 5 gives (1 + 0.5) * width /
            // 3, the middle of the width.
            return ((point - 1) % 3 + 0.5f) * getWidth() / 3f;
        }

        private float cy(int point) {
            // Row from (point-1) / 3 by integer division. Point 7 gives (2 + 0.5) * height / 3,
            // the bottom third.
            return ((point - 1) / 3 + 0.5f) * getHeight() / 3f;
        }

        private float radius() {
            // A tenth of the shorter side. A touch counts within 1.5 times this, and a circle is
            // drawn at half of it.
            return Math.min(getWidth(), getHeight()) / 10f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch starts a new stroke, which drops the points of the last one.
                    points.clear();
                    // fall through: the down point may already hit a point
                case MotionEvent.ACTION_MOVE:
                    for (int p = 1; p <= 9; p++) {
                        // A point is taken once, in the order the finger reaches it; a pass back
                        // over it adds nothing.
                        if (!points.contains(p) && Math.hypot(x - cx(p), y - cy(p)) < radius() * 1.5) {
                            points.add(p);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!points.isEmpty() && listener != null) {
                        // The listener gets a copy, so clearing or changing this list later cannot
                        // change what it received.
                        listener.onPattern(new ArrayList<>(points));
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // True consumes the event, which keeps the move and up events coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(0xFF1E88E5);
            // Lines join consecutive points of the stroke, so a stroke of n points draws n - 1
            // lines.
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(cx(points.get(i - 1)), cy(points.get(i - 1)), cx(points.get(i)), cy(points.get(i)), paint);
            }
            for (int p = 1; p <= 9; p++) {
                // Points in the stroke are drawn in the stroke colour, the rest in grey, and they
                // stay that way until clear.
                paint.setColor(points.contains(p) ? 0xFF1E88E5 : 0xFFBDBDBD);
                canvas.drawCircle(cx(p), cy(p), radius() / 2, paint);
            }
        }
    }
}
