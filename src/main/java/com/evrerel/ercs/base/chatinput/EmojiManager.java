/*
 * Turns emoji codes inside text into inline images. getSmileySpan takes the pattern and
 * code-to-resource map from EmojiParser, puts an ImageSpan sized from the text size over each
 * match, and caches each loaded Drawable in a SparseArray keyed by resource id. One instance per
 * process holds the application context; clear empties the cache.
 */
package com.evrerel.ercs.base.chatinput;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.evrerel.ercs.base.chatinput.util.EmojiParser;

import java.util.regex.Matcher;

/**
 * Desc: 把文字中的表情文字("[微笑]")换成表情图片
 */
public class EmojiManager {
    private static EmojiManager sInstance;

    private final Context mContext;
    /** 资源id -> 已加载的表情图片 */
    private final SparseArray<Drawable> mDrawables = new SparseArray<>();

    public static EmojiManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EmojiManager.class) {
                if (sInstance == null) {
                    // The application context is kept, so the long-lived singleton does not hold
                    // on to the caller's Activity.
                    sInstance = new EmojiManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private EmojiManager(Context context) {
        mContext = context;
    }

    /**
     * 返回表情文字换成图片后的文字
     *
     * @param text     原文字
     * @param textSize 文字大小(px)，表情图片按此大小显示
     */
    public CharSequence getSmileySpan(String text, float textSize) {
        if (text == null) {
            return "";
        }
        EmojiParser parser = EmojiParser.getInstance(mContext);
        // Without a compiled pattern the text comes back unchanged, as a plain String rather than
        // a span.
        if (parser.mPattern == null) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Images are 20% larger than the text: textSize 40px gives 48x48.
        int size = (int) (textSize * 1.2f);
        Matcher matcher = parser.mPattern.matcher(text);
        while (matcher.find()) {
            Integer resId = parser.mSmileyToRes.get(matcher.group());
            // Codes with no mapping, or mapped to -1, stay as plain text.
            if (resId == null || resId == -1) {
                continue;
            }
            Drawable drawable = mDrawables.get(resId);
            if (drawable == null) {
                drawable = mContext.getResources().getDrawable(resId);
                mDrawables.put(resId, drawable);
            }
            // Each span gets its own copy from the constant state, so setBounds on it does not
            // resize the cached drawable shared by other spans; a drawable without constant state
            // is used directly.
            Drawable shown = drawable.getConstantState() != null
                    ? drawable.getConstantState().newDrawable() : drawable;
            shown.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(shown, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 释放已加载的表情图片
     */
    public void clear() {
        mDrawables.clear();
    }
}
