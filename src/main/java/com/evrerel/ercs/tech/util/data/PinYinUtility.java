package com.evrerel.ercs.tech.util.data;

import android.icu.text.Transliterator;

/** Pinyin sort keys of Chinese text. */
public class PinYinUtility {
    private static Transliterator transliterator;

    /** The text with Chinese characters written as toneless pinyin, e.g. "张" gives "zhang". */
    public static synchronized String getSorkKey(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
