/*
 * Blocks text input that contains symbol or emoji characters. Any match in the inserted text shows
 * a toast and discards the whole insertion.
 */
package com.prisalin.ydcabin.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.prisalin.common_lib.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoji表情过滤
 */
public class EmojiInputFilterUtils implements InputFilter {
    /**
     * The surrogate-pair ranges cover code points U+1F000 to U+1F7FF, and the last range covers
     * U+2600 to U+27FF. The case flags have no effect on these ranges.
     */
    public Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        Matcher emojiMatcher = emoji.matcher(source);
        // The matcher scans all of source rather than only start to end, and returning "" rejects
        // the entire insertion, not just the matched characters.
        if (emojiMatcher.find()) {
            UIUtils.showToastSafe("不能包含特殊字符！");
            return "";
        }
        return source;
    }


}
