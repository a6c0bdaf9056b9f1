package com.evrerel.ercs.biz.workreport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image with an upload progress veil: dimmed from the top by the part still to send, with the percentage. */
public class ProcessImageView extends ImageView {
    private final Paint veil = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veil.setColor(Color.argb(140, 0, 0, 0));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The upload begins (or failed and waits for a retry): fully veiled. */
    public void setProgressStart() {
        setProgress(0);
    }

    /** The upload is done: no veil. */
    public void setProgressFinish() {
        progress = -1;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, veil);
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, text);
        }
    }
}
