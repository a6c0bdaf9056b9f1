/*
 * Maps any key object to one of a fixed set of colors or avatar background drawables by reducing
 * the key's hash code modulo the list size, so equal keys get the same entry. A shared DEFAULT
 * instance holds four hex colors, and the static getMiddleColor blends two ARGB colors channel by
 * channel.
 */
package com.evrerel.ercs.tech.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.evrerel.ercs.tech.util.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorGenerator {

    /**
     * Built once in the static block below; callers that need other colors use create.
     */
    public static ColorGenerator DEFAULT;

    static {
        DEFAULT = create(Arrays.asList("#9c86e4", "#6cbd7b", "#e5cd45", "#1da1f2"));
    }

    /**
     * Hex strings in the form Color.parseColor accepts; the list passed to create is stored as is,
     * not copied.
     */
    private final List<String> mColors;
    /**
     * Always four drawables, whatever color list was given to create.
     */
    private final List<Integer> mImages;
    private final Random mRandom;

    public static ColorGenerator create(List<String> colorList) {
        return new ColorGenerator(colorList);
    }

    private ColorGenerator(List<String> colorList) {
        mColors = colorList;
        mImages = Arrays.asList(R.drawable.contacts_avatarbg_purple, R.drawable.contacts_avatarbg_green,
                R.drawable.contacts_avatarbg_orange, R.drawable.contacts_avatarbg_blue);
        mRandom = new Random(System.currentTimeMillis());
    }

    public Bitmap getImageBitmap(Context context, Object key) {
        Bitmap b = null;
        try {
            // The index is the absolute hash modulo 4, so a key hashing to 10 picks index 2; a
            // decode failure or a null key ends in the catch, and null is returned.
            b = BitmapFactory.decodeResource(context.getResources(), mImages.get(Math.abs(key.hashCode()) % mImages
                    .size()));
        } catch (Exception e) {

        }
        return b;
    }


    public int getColor(Object key) {
        // Color.parseColor throws if the chosen string is not a valid color.
        return Color.parseColor(mColors.get(Math.abs(key.hashCode()) % mColors.size()));
    }

    public String getRgbColor(Object key) {
        return mColors.get(Math.abs(key.hashCode()) % mColors.size());
    }


    private static int getMiddleValue(int startValue, int endValue, float rate) {
        // Works on one 0-255 channel: start 200, end 100 and rate 0.25 give 200 + (-25) = 175,
        // then rounding.
        float middleDelta = (endValue - startValue) * rate;
        return Math.round(startValue + middleDelta);
    }

    /**
     * 计算两个颜色值之间某一个比率的颜色值
     * <p/>
     * <p/>
     * (0,0,0,0) --  (255,255,255,255)
     * 0.5f 返回  (128,128,128,128)
     * </p>
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param rate       比率 0 - 1 之间
     */
    public static int getMiddleColor(int startColor, int endColor, float rate) {
        int result;
        // Equal colors, or a rate of exactly 0 or 1, return an endpoint directly and skip the
        // per-channel rounding.
        if (startColor == endColor) {
            result = startColor;
        } else if (rate == 0) {
            result = startColor;
        } else if (rate == 1) {
            result = endColor;
        } else {
            int alphaMiddle = getMiddleValue(Color.alpha(startColor), Color.alpha(endColor), rate);
            int redMiddle = getMiddleValue(Color.red(startColor), Color.red(endColor), rate);
            int greenMiddle = getMiddleValue(Color.green(startColor), Color.green(endColor), rate);
            int blueMiddle = getMiddleValue(Color.blue(startColor), Color.blue(endColor), rate);
            result = Color.argb(alphaMiddle, redMiddle, greenMiddle, blueMiddle);
        }
        return result;
    }

}
