/*
 * Builds a dialog window in code from settings gathered by a Builder. The setters store values and
 * return the builder for chaining. build, called with a DialogFragment, creates the dialog through
 * onCreateDialog, sets the cancel flags, then stacks title, optional lines, the onBuildContent
 * view and a trailing button row in a white vertical layout, and calls onBuildDone. Button taps
 * call onNegativeActionClicked or onPositiveActionClicked with that fragment; by default both only
 * dismiss it, and subclasses override them and the build hooks.
 */
package com.evrerel.ercs.tech.view.dialog.olddialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Dialog with a title, separator lines, a content view and negative/positive buttons, made by a Builder. */
public class Dialog extends android.app.Dialog {

    public Dialog(Context context, int style) {
        super(context, style);
    }

    /** Settings of the dialog; subclass it to handle the buttons (super dismisses the fragment). */
    public static class Builder {
        /**
         * Theme style that the default onCreateDialog passes to the platform Dialog constructor.
         */
        protected final int styleId;
        private CharSequence title;
        private boolean topLine;
        private boolean bottomLine;
        /**
         * Both cancel flags start true, so a builder that never calls cancel gives a dialog closed
         * by back and outside taps.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence positiveText;
        /**
         * 0 means no colour set: the positive button keeps its style's text colour.
         */
        private int positiveColor;
        private CharSequence negativeText;
        private int contentLayout;

        public Builder(int styleId) {
            this.styleId = styleId;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Lines under the title and above the buttons. */
        public Builder line(boolean top, boolean bottom) {
            topLine = top;
            bottomLine = bottom;
            return this;
        }

        public Builder cancel(boolean cancelable, boolean canceledOnTouchOutside) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder positiveAction(CharSequence text) {
            positiveText = text;
            return this;
        }

        /** Colour resource of the positive button text. */
        public Builder positiveColor(int colorRes) {
            positiveColor = colorRes;
            return this;
        }

        public Builder negativeAction(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder contentView(int layoutId) {
            contentLayout = layoutId;
            return this;
        }

        boolean isCancelable() {
            return cancelable;
        }

        /**
         * The default only dismisses; an override that should close the dialog must call super or
         * dismiss the fragment itself.
         */
        public void onPositiveActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        public void onNegativeActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        /** Called when the dialog and its content exist, before it shows. */
        protected void onBuildDone(Dialog dialog) {
        }

        /** The content under the title: the layout given by contentView, if any. */
        protected View onBuildContent(Context context) {
            // Inflated without a parent, so the layout root's own layout params are dropped; build
            // then gives it full width and wrapped height.
            return contentLayout == 0 ? null : LayoutInflater.from(context).inflate(contentLayout, null);
        }

        protected Dialog onCreateDialog(Context context) {
            return new Dialog(context, styleId);
        }

        /**
         * The fragment is used only by the button listeners; build does not show the dialog.
         */
        Dialog build(Context context, final DialogFragment fragment) {
            Dialog dialog = onCreateDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            int pad = dp(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // Minimum width 280dp; e.g. at density 2 the root is at least 560 px wide.
            root.setMinimumWidth(dp(context, 280));
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTextColor(Color.BLACK);
                titleView.setPadding(pad, pad, pad, pad);
                root.addView(titleView);
                // The top line is added only with a title, so line(true, ...) without a title
                // draws nothing there.
                if (topLine) {
                    root.addView(line(context));
                }
            }
            View content = onBuildContent(context);
            if (content != null) {
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (bottomLine) {
                root.addView(line(context));
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // A null text leaves its button out; with both null the button row is still added,
            // empty. Negative comes first, so positive sits at the trailing end.
            if (negativeText != null) {
                buttons.addView(button(context, negativeText, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overridable method is looked up at tap time, so a subclass override
                        // runs even though build is defined here.
                        onNegativeActionClicked(fragment);
                    }
                }));
            }
            if (positiveText != null) {
                buttons.addView(button(context, positiveText, positiveColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositiveActionClicked(fragment);
                    }
                }));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            onBuildDone(dialog);
            return dialog;
        }

        private static View line(Context context) {
            View line = new View(context);
            line.setBackgroundColor(0xFFDDDDDD);
            // Height is 1 pixel, not 1dp, so the line gets thinner on denser screens.
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }

        private static Button button(Context context, CharSequence text, int colorRes, View.OnClickListener listener) {
            Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
            button.setText(text);
            if (colorRes != 0) {
                button.setTextColor(context.getResources().getColor(colorRes));
            }
            button.setOnClickListener(listener);
            return button;
        }

        static int dp(Context context, int dp) {
            // Rounds dp times density to the nearest pixel; e.g. 16dp at density 1.5 gives 24 px,
            // and 1dp at 1.5 gives 2 px.
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
