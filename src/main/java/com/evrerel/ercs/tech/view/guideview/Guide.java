/*
 * Lays a translucent layer over the whole activity window that darkens everything except the
 * target view's rectangle and places the builder's components around that rectangle. show reads
 * the target's position once, builds a MaskView with one child per component, attaches it to the
 * decor view and calls onShown; dismiss detaches it and calls onDismiss. MaskView places the
 * children in onLayout, darkens in onDraw and closes on touch. The builder is held by reference,
 * and onDraw reads its alpha and overlay setting on every draw.
 */
package com.evrerel.ercs.tech.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A mask over the activity that leaves the target visible and shows the components; a tap closes it. */
public class Guide {
    private final GuideBuilder builder;
    private boolean checkLocInWindow;
    /**
     * Non-null only between show and dismiss; dismiss uses it to find what to detach.
     */
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** true: the target's place is read in window coordinates, false: on screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        // An explicit view wins over the id. If neither yields a view, rect stays empty at the
        // origin and the components are placed around the top-left corner.
        View target = builder.targetView != null ? builder.targetView : activity.findViewById(builder.targetViewId);
        Rect rect = new Rect();
        if (target != null) {
            int[] loc = new int[2];
            if (checkLocInWindow) {
                target.getLocationInWindow(loc);
            } else {
                target.getLocationOnScreen(loc);
            }
            // The position is read once here, so a target that moves later is not followed by the
            // hole or the components.
            rect.set(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            // The tag carries the Component so onLayout can read its anchor, fit position and
            // offsets.
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        // Makes a second call, or a call before show, do nothing, so onDismiss fires once per
        // shown mask.
        if (mask == null || mask.getParent() == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Rect target;
        private final Path path = new Path();

        MaskView(Context context, Rect target) {
            super(context);
            this.target = target;
            // FrameLayout skips onDraw by default; without this the mask would never be darkened.
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                // Anchors 3, 4 and 5 put the child above, below or over the target and apply the
                // fit position along x; 1 and 2 put it beside the target and apply it along y.
                // Example: target (100,200,300,260), child 80x40, anchor 4, fit 48 gives x = 200 -
                // 40 = 160, y = 260; a y offset of 10 dp at density 2 then moves it to 280.
                boolean horizontal = c.getAnchor() == 3 || c.getAnchor() == 4 || c.getAnchor() == 5;
                if (horizontal) {
                    x = c.getFitPosition() == 16 ? target.left
                            : c.getFitPosition() == 32 ? target.right - w : target.centerX() - w / 2;
                    y = c.getAnchor() == 3 ? target.top - h : c.getAnchor() == 4 ? target.bottom : target.centerY() - h / 2;
                } else {
                    x = c.getAnchor() == 1 ? target.left - w : target.right;
                    y = c.getFitPosition() == 16 ? target.top
                            : c.getFitPosition() == 32 ? target.bottom - h : target.centerY() - h / 2;
                }
                x += Math.round(c.getXOffset() * density);
                y += Math.round(c.getYOffset() * density);
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With even-odd filling, the target rectangle is covered twice and so falls outside
            // the path. The clip leaves a hole there, and drawColor darkens only the rest.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget) {
                path.addRect(target.left, target.top, target.right, target.bottom, Path.Direction.CW);
            }
            // save and restore keep the clip from reaching the child components, which are drawn
            // after onDraw.
            canvas.save();
            canvas.clipPath(path);
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Dismisses on the first event, usually the down, and returns false so the touch is
            // not consumed and the decor view can offer it to the views beneath.
            if (builder.outsideTouchable) {
                dismiss();
                return false;
            }
            // Returning true for every event keeps the gesture on the mask and blocks the screen
            // below; the mask closes only when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
