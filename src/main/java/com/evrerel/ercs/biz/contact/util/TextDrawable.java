/*
 * Draws a text avatar into whatever bounds the drawable is given. A fluent builder collects text
 * colour, font size, intrinsic size and border width, and buildRound or buildRoundRect then
 * creates a drawable holding the text, the optional bitmap, the fill colour and the corner radius.
 * On each draw the bitmap is stretched to the bounds through a shader, or the shape is filled with
 * the colour. The border is then stroked inside the edge, and the text is centred using the font
 * metrics. The three paints are reused across draws, and fill and text take their alpha from
 * setAlpha.
 */
package com.evrerel.ercs.biz.contact.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Text avatar: a circle or rounded rectangle filled with the background bitmap (the colour when there
 * is none), an optional border in a darker shade, and the text centred in white or the set colour.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Bitmap background;
    private final int color;
    private final boolean round;
    /**
     * Corner radius for the rounded rectangle; round drawables ignore it and are built with 0.
     */
    private final float radius;
    private final int width;
    private final int height;
    /**
     * Negative means the text size is derived from the bounds at draw time.
     */
    private final int fontSize;
    private final int borderWidth;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder b, String text, Bitmap background, int color, boolean round, int radius) {
        // Null becomes empty, so drawText always gets a string.
        this.text = text == null ? "" : text;
        this.background = background;
        this.color = color;
        this.round = round;
        this.radius = radius;
        this.width = b.width;
        this.height = b.height;
        this.fontSize = b.fontSize;
        this.borderWidth = b.borderWidth;
        textPaint.setColor(b.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // Each channel is scaled by 0.9, so colour (200, 100, 50) gives a border of (180, 90, 45).
        // The border follows color even when a bitmap fills the shape.
        borderPaint.setColor(Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f)));
    }

    /**
     * Each call starts a fresh builder with white text, no set size and no border.
     */
    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        if (background != null) {
            BitmapShader shader = new BitmapShader(background, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            // The matrix maps the whole bitmap onto the bounds and ignores the aspect ratio, so a
            // 100x50 image in a 96x96 bound is stretched to fill it.
            m.setRectToRect(new RectF(0, 0, background.getWidth(), background.getHeight()), r, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(m);
            fillPaint.setShader(shader);
        } else {
            fillPaint.setShader(null);
            fillPaint.setColor(color);
        }
        drawShape(canvas, r, fillPaint);
        if (borderWidth > 0) {
            RectF br = new RectF(r);
            // A stroke straddles its path, so insetting by half the width keeps the whole border
            // inside the bounds: a 4 px border is drawn on a path 2 px in from each edge.
            br.inset(borderWidth / 2f, borderWidth / 2f);
            drawShape(canvas, br, borderPaint);
        }
        // With no font size set, a 96x96 bound gives 48 px text; a size of zero or more is used as
        // it is.
        textPaint.setTextSize(fontSize < 0 ? Math.min(r.width(), r.height()) / 2 : fontSize);
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline to centre the glyphs on centerY. For example, ascent -40 and descent 10 put the
        // baseline at centerY + 15.
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    private void drawShape(Canvas canvas, RectF r, Paint paint) {
        if (round) {
            canvas.drawOval(r, paint);
        } else {
            canvas.drawRoundRect(r, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the circle or rounded rectangle are
        // left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 when no width was configured, which Drawable treats as having no intrinsic
        // size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, Bitmap background, int color);

        TextDrawable buildRoundRect(String text, Bitmap background, int color, int radius);
    }

    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);

        IConfigBuilder fontSize(int size);

        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder withBorder(int thickness);

        IShapeBuilder endConfig();
    }

    /** Size -1 means none: no intrinsic size, text half of the bounds. */
    private static class Builder implements IShapeBuilder, IConfigBuilder {
        private int textColor = Color.WHITE;
        private int fontSize = -1;
        private int width = -1;
        private int height = -1;
        private int borderWidth = 0;

        @Override
        public IConfigBuilder beginConfig() {
            // beginConfig and endConfig return this same object under the other interface, so
            // configuring and building share one set of fields.
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            borderWidth = thickness;
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, Bitmap background, int color) {
            // The drawable copies the builder's values when it is built, so later builder calls do
            // not change it.
            return new TextDrawable(this, text, background, color, true, 0);
        }

        @Override
        public TextDrawable buildRoundRect(String text, Bitmap background, int color, int radius) {
            return new TextDrawable(this, text, background, color, false, radius);
        }
    }
}
