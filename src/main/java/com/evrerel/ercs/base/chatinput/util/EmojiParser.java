package com.evrerel.ercs.base.chatinput.util;

import android.content.Context;

import com.evrerel.ercs.base.chatinput.R;
import com.evrerel.ercs.tech.log.MyLogger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Desc: 表情文字与图片资源的解析
 */
public class EmojiParser {
    private static final String TAG = "EmojiParser";
    private static EmojiParser sInstance;
    /** 传入的Context*/
    private final Context mContext;
    /** the string names array of smiley */
    public String[] mSmileyTexts;
    /** the pattern matches the smiley texts*/
    public final Pattern mPattern;
    /** mapping from smiley text to the resource ID */
    public final HashMap<String, Integer> mSmileyToRes;

    /**
     * @return 获取emoji表情单例
     */
    public static EmojiParser getInstance(Context mContext) {
        // The first caller's Context is held for the life of the instance; the Context passed on
        // later calls is ignored.
        if (sInstance == null) {
            sInstance = new EmojiParser(mContext);
        }
        return sInstance;
    }

    /** 根据表情文字获取图片id*/
    public int getSmileyDrawableId(String mStr) {
        // Precondition: mStr must be one of mSmileyTexts. The Integer is unboxed, so an unknown
        // text throws NullPointerException instead of returning -1.
        return mSmileyToRes.get(mStr);
    }

    /** 获取表情文字数组*/
    public String[] getSmilyTextArray() {
        return mSmileyTexts;
    }

    /**
     * constructor
     */
    private EmojiParser(Context mContext) {
        this.mContext = mContext;

        // init the smiley texts
        mSmileyTexts = this.mContext.getResources().getStringArray(R.array.emoji_smiley_texts);

        // init smiley to resources mapping
        mSmileyToRes = buildSmileyToRes();

        // init pattern
        mPattern = buildPattern();
    }

    /**
     * 初始化 Emoji资源
     */
    private HashMap<String, Integer> buildSmileyToRes() {
        // 第i个表情文字对应资源 expression_(i+1)
        HashMap<String, Integer> map = new HashMap<String, Integer>(mSmileyTexts.length);

        for (int i = 0; i < mSmileyTexts.length; i++) {
            // Position i maps to drawable expression_(i+1); for example, the first text maps to
            // expression_1. Reordering the string array remaps every smiley, and a duplicate text
            // keeps the later index.
            map.put(mSmileyTexts[i], getSmileyResources("" + (i + 1)));
        }

        return map;
    }

    /**
     * 根据资源名获取id
     *
     * @param iconName 资源名
     * @return int
     */
    private int getSmileyResources(String iconName) {
        String drawableName = "expression_" + iconName;
        try {
            // The drawable is found by reflection on R.drawable, so the field name must match
            // exactly. A missing drawable prints the exception and yields -1.
            Field field = R.drawable.class.getDeclaredField(drawableName);
            if (field != null) {
                return field.getInt(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // no resource found, return -1
        return -1;
    }

    /**
     * format something like this: "[" + "[^\\]]+" + "]" which is "\\[[^\\]]+\\]
     */
    private Pattern buildPattern() {
        Pattern pattern = null;
        try {
            // This matches any bracketed run with no "]" inside, such as "[abc]", so a match does
            // not prove the text is in mSmileyToRes. If compiling fails, the pattern stays null.
            pattern = Pattern.compile(
                    Pattern.quote("[") + "[^\\]]+" + Pattern.quote("]"),
                    Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("EmojiParser, buildPattern error ," + e.toString());
        }
        return pattern;
    }
}
