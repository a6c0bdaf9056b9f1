/*
 * Shows a block of text capped at a set number of lines, with an arrow image below it that toggles
 * between the capped height and the full height. Construction builds a vertical LinearLayout
 * holding a TextView and an ImageView, applies color, size, line cap and text from defaults or XML
 * attributes, then wires the arrow to one shared ExpandListener. bindTextView sets the text and,
 * after layout, sizes the TextView from its line count and shows the arrow only when the text
 * overflows. Each click flips the listener's expanded flag, rotates the arrow 180 degrees and
 * animates the height between the two sizes.
 */
package com.evrerel.ercs.biz.workreport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrerel.ercs.biz.workreport.R;

public class ClickMoreTextView extends LinearLayout {

    protected TextView contentView;
    protected ImageView expandView;
    /**
     * Line cap used while collapsed; ExpandListener also collapses to lineHeight * maxLine.
     */
    protected int maxLine;
    protected String text;
    protected int textColor;
    /**
     * Held in pixels, because setTextAttribute applies it with COMPLEX_UNIT_PX, so defaultTextSize
     * 12 means 12 px, not 12 sp.
     */
    protected float textSize;

    /**
     * 默认配置
     */
    public int defaultTextColor = Color.BLACK;
    public int defaultTextSize = 12;
    public int defaultLine = 3;
    /**
     * Single holder of the expanded flag; bindTextView reads it, so re-binding text keeps the
     * current expanded or collapsed height.
     */
    private ExpandListener listener = new ExpandListener();

    public ClickMoreTextView(Context context) {
        super(context);
        initalize();
        // No text is bound in this constructor, so the arrow keeps its default visibility until
        // setText runs.
        maxLine = defaultLine;
        textColor = defaultTextColor;
        textSize = defaultTextSize;
        setTextAttribute(textColor, textSize);
        bindListener();
    }

    public ClickMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run first: initWithAttrs and bindListener use the contentView and expandView
        // created there.
        initalize();
        initWithAttrs(context, attrs);
        bindListener();
    }

    /**
     * 新建内容TextView和展开的View,并添加
     */
    protected void initalize() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        contentView = new TextView(getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(contentView, -1, -2);

        expandView = new ImageView(getContext());
        int padding = dpToPx(getContext(), 5);
        expandView.setPadding(padding, padding, padding, padding);
        expandView.setImageResource(R.drawable.icon_detail_spread);
        LinearLayout.LayoutParams llp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(expandView, llp);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 5 dp at density 1.5 gives 7.5 +
        // 0.5 = 8 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics()) + 0.5f);
    }

    protected void initWithAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickMoreTextView);

        textColor = typedArray.getColor(R.styleable.ClickMoreTextView_textColor, defaultTextColor);
        // Read as a whole pixel size; the fallback of 12 is also taken as pixels.
        textSize = typedArray.getDimensionPixelSize(R.styleable.ClickMoreTextView_textSize, defaultTextSize);
        maxLine = typedArray.getInt(R.styleable.ClickMoreTextView_maxLine, defaultLine);
        text = typedArray.getString(R.styleable.ClickMoreTextView_text);

        setTextAttribute(textColor, textSize);
        bindTextView(maxLine, text);

        typedArray.recycle();
    }

    protected void setTextAttribute(int color, float size) {
        contentView.setTextColor(color);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * View初始化完毕时，测量文本的行数，超过maxLine行且未展开时高度设置为maxLine行时的高度
     */
    protected void bindTextView(final int line, final CharSequence text) {
        contentView.setText(text);

        // getLineCount is 0 before the TextView is laid out, so measuring is queued to run after
        // layout.
        post(new Runnable() {
            @Override
            public void run() {
                int textLineCount = contentView.getLineCount();

                // With line = 3: two lines give height 2 * lineHeight and hide the arrow; five
                // lines give 3 * lineHeight collapsed or 5 * lineHeight expanded, with the arrow
                // shown.
                if (textLineCount <= line) {
                    contentView.setHeight(contentView.getLineHeight() * textLineCount);
                } else {
                    if (listener.isExpand()) {
                        contentView.setHeight(contentView.getLineHeight() * textLineCount);
                    } else {
                        contentView.setHeight(contentView.getLineHeight() * line);
                    }
                }

                expandView.setVisibility(textLineCount > line ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected void bindListener() {
        expandView.setOnClickListener(listener);
    }

    public TextView getTextView() {
        return contentView;
    }

    public String getText() {
        return contentView.getText().toString();
    }

    public void setText(CharSequence charSequence) {
        // Uses the current maxLine and keeps the listener's expanded state.
        bindTextView(maxLine, charSequence);
    }

    /**
     * 监听器，若需添加其他动画改变高度，需重写
     */
    class ExpandListener implements OnClickListener {
        /**
         * True while the full text is shown; starts false, so a new view is collapsed.
         */
        private boolean isExpand;

        @Override
        public void onClick(View v) {
            // Flipped first, so the branch below animates toward the new state.
            isExpand = !isExpand;
            // Stops a running height animation so the new one starts from the height already
            // reached.
            contentView.clearAnimation();
            final int startValue = contentView.getHeight();
            int delta;
            int durationMillis = 350;
            if (isExpand) {
                // Target minus current height, e.g. lineHeight 40, 5 lines and current 120 give
                // 200 - 120 = 80.
                delta = contentView.getLineHeight() * contentView.getLineCount() - startValue;
                RotateAnimation animation = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(durationMillis);
                // Keeps the arrow at its end angle after the rotation finishes instead of snapping
                // back.
                animation.setFillAfter(true);
                expandView.startAnimation(animation);
            } else {
                delta = contentView.getLineHeight() * maxLine - startValue;
                RotateAnimation animation = new RotateAnimation(180, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(durationMillis);
                animation.setFillAfter(true);
                expandView.startAnimation(animation);
            }
            final int finalDelta = delta;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Each frame sets start + delta * fraction; with the example above, fraction
                    // 0.5 gives 120 + 40 = 160.
                    contentView.setHeight((int) (startValue + finalDelta * interpolatedTime));
                }
            };
            animation.setDuration(durationMillis);
            contentView.startAnimation(animation);
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }
    }
}
