/*
 * Wraps another Drawable and draws it unchanged, plus an optional red dot in the top-right corner.
 * Bounds, intrinsic size and alpha are passed to the wrapped drawable. setShowRedPoint toggles the
 * dot and triggers a redraw.
 */
package com.evrerel.ercs.biz.attendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the given drawable with a small red point at its top right corner while the point is shown.
 */
public class RedPointDrawable extends Drawable {
    private final Drawable drawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean showRedPoint;

    public RedPointDrawable(Context context, Drawable drawable) {
        this.drawable = drawable;
        // The dot radius is 4 dp in pixels: at density 2.0 it is 8 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
    }

    public void setShowRedPoint(boolean show) {
        showRedPoint = show;
        // Asks the host view to redraw so the dot change shows at once.
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the wrapped drawable in exactly this drawable's bounds.
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
        if (showRedPoint) {
            Rect b = getBounds();
            // The centre is inset by the radius from the right and top edges, so the dot touches
            // both edges without leaving the bounds.
            canvas.drawCircle(b.right - radius, b.top + radius, radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha applies to both the wrapped drawable and the dot.
        drawable.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the wrapped drawable; the dot stays red.
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the wrapped drawable is, since the dot covers only part
        // of the area.
        return PixelFormat.TRANSLUCENT;
    }
}
