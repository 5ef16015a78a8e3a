/*
 * Extracts the file name or one query value from a file URL. Both lookups first pass the URL
 * through encodeNonAscii, then parse it with Uri and read the decoded part. Empty input, a missing
 * part or an empty result logs an error and returns null.
 */
package com.prisalin.android.download.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class UrlUtil {
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e("FileOpen", "文件地址不能为空");
            return null;
        }
        String newUrl = encodeNonAscii(url);
        Uri uri = Uri.parse(newUrl);
        String path = uri.getPath();
        // The name is the text after the last slash of the path, so "/docs/a.pdf" gives "a.pdf",
        // while a path ending in a slash yields an empty name and returns null.
        int index = path.lastIndexOf("/");
        if (index != -1) {
            path = path.substring(index + 1);
            if (TextUtils.isEmpty(path)) {
                Log.e("FileOpen", "文件地址有误,文件名解析错误");
                return null;
            }
            return path;
        }
        Log.e("FileOpen", "文件地址有误");
        return null;
    }

    public static String getQueryParam(String url, String param) {
        if (TextUtils.isEmpty(url)) {
            Log.e("FileOpen", "文件地址不能为空");
            return null;
        }
        String newUrl = encodeNonAscii(url);
        Uri uri = Uri.parse(newUrl);
        String t = uri.getQueryParameter(param);
        if (!TextUtils.isEmpty(t)) return t;
        Log.e("FileOpen", "文件地址有误,文件名解析错误");
        return null;
    }

    /**
     * 将url中码值大于255的字符（如汉字）按UTF-8转为%XX的形式，其余字符原样保留
     */
    public static String encodeNonAscii(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // Characters from 0 to 255 pass through unchanged, so existing %XX escapes are not
            // encoded a second time.
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = (String.valueOf(c)).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so adding 256 maps them to 0..255. For example '中'
                    // encodes to E4 B8 AD and appends "%E4%B8%AD".
                    if (k < 0) k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

}
