package com.prisalin.hybrid.image.chooser.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeType {
    public static final String ALL = "*/*";

    /**
     * input 的 accept 值转为 MIME 类型：已是 MIME 类型（含 /）时原样返回，后缀（.pdf、pdf）按系统映射，未知时为 *&#47;*
     */
    public static String getMimeTypeForSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return ALL;
        }
        String type = suffix.trim();
        if (type.contains("/")) {
            return type;
        }
        if (type.startsWith(".")) {
            type = type.substring(1);
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase(Locale.ROOT));
        return TextUtils.isEmpty(mimeType) ? ALL : mimeType;
    }
}
