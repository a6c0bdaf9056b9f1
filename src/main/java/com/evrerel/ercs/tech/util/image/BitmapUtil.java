package com.evrerel.ercs.tech.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrerel.ercs.tech.util.app.ThemeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap sizing, conversion and compression. */
public class BitmapUtil {
    private static final int UPLOAD_MAX_SIDE = 1280;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** {width, height} of the image file, without decoding its pixels. */
    public static int[] getImgRectHandle(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Display size {w, h} of a chat image of width x height: the longer side at most 150dp, and,
     * with enlarge, at least 80dp. {0, 0} when the size is unknown.
     */
    public static int[] layoutImgRectHandle(Context context, float width, float height, boolean enlarge) {
        if (width <= 0 || height <= 0) {
            return new int[]{0, 0};
        }
        float max = ThemeUtil.dpToPx(context, 150);
        float min = ThemeUtil.dpToPx(context, 80);
        float longer = Math.max(width, height);
        float scale = 1f;
        if (longer > max) {
            scale = max / longer;
        } else if (enlarge && longer < min) {
            scale = min / longer;
        }
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /** Width of a voice bubble: from 60dp for 1 s growing with the seconds up to maxWidth at 60 s. */
    public static int layoutRectHandle(Context context, int seconds, int maxWidth) {
        int minWidth = Math.min(ThemeUtil.dpToPx(context, 60), maxWidth);
        int secs = Math.max(1, Math.min(seconds, 60));
        return minWidth + (maxWidth - minWidth) * (secs - 1) / 59;
    }

    /**
     * A JPEG copy of the photo, scaled so its longer side is at most 1280 px, written beside it
     * ("_upload.jpg"). Returns its path, or "" when the photo cannot be read or written.
     */
    public static String getUploadFile(String path) {
        int[] size = getImgRectHandle(path);
        if (size[0] <= 0 || size[1] <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size[0], size[1]) / (options.inSampleSize * 2) >= UPLOAD_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > UPLOAD_MAX_SIDE) {
            float scale = (float) UPLOAD_MAX_SIDE / longer;
            int w = Math.min(UPLOAD_MAX_SIDE, Math.max(1, Math.round(bitmap.getWidth() * scale)));
            int h = Math.min(UPLOAD_MAX_SIDE, Math.max(1, Math.round(bitmap.getHeight() * scale)));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(path + "_upload.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
