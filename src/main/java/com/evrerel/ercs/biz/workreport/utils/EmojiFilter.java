/*
 * An input filter that removes emoji from typed or pasted text and keeps the other characters as
 * entered.
 */
package com.evrerel.ercs.biz.workreport.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.evrerel.ercs.tech.util.app.EmojiUtil;

/**
 * Desc: 输入框过滤emoji表情
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence input = source.subSequence(start, end);
        // Returning null accepts the input unchanged, spans included.
        if (!EmojiUtil.containsEmoji(input.toString())) {
            // 不含表情，原样接受
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String text = input.toString();
        // Steps by code point so both halves of a surrogate pair are tested together; if EmojiUtil
        // flags only the middle character of "a?b", the result is "ab". The result is plain text,
        // so spans from the source are dropped.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (!EmojiUtil.containsEmoji(ch)) {
                builder.append(ch);
            }
            i += Character.charCount(cp);
        }
        return builder.toString();
    }
}
