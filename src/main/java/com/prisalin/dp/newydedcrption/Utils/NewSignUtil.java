/*
 * Builds signed query strings. joinParams flattens a map into "k=v&k=v", and buildSignedQuery
 * parses that back, sorts the keys, URL-decodes each value and concatenates non-blank key/value
 * pairs. It hashes the result with MD5, converts the digest to uppercase hex and appends it as
 * "&sign=". The helpers isBlank, allNotBlank, toHex, md5 and stackTraceToString serve that
 * pipeline.
 */
package com.prisalin.dp.newydedcrption.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NewSignUtil {
    /**
     * 获取将参数拼接成参数串
     *
     * @param params 参数
     * @return the string
     */

    public static String joinParams(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            String sParamsStr = "";
            for (String key : params.keySet()) {
                // Order follows the map's iteration order. A null value is concatenated as the
                // text "null".
                sParamsStr += key + "=" + params.get(key) + "&";
            }
            // Drops the single trailing '&' that the loop always leaves.
            if (1 < sParamsStr.length() && "&".equals(sParamsStr.substring(sParamsStr.length() - 1))) {
                sParamsStr = sParamsStr.substring(0, sParamsStr.length() - 1);
            }
            return sParamsStr;
        } else {
            return null;
        }
    }

    //解析url参数串为Map
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        String[] pairs = query.split("&");
        if (null != pairs && 0 < pairs.length) {
            for (String item : pairs) {
                // The split limit of 2 keeps any '=' inside a value. Items without '=' are
                // skipped, and for a repeated key the later pair wins.
                String[] pair = item.split("=", 2);
                if (null != pair && 2 == pair.length) {
                    params.put(pair[0], pair[1]);
                }
            }
        }
        return params;
    }

    //判断都是非空字符串
    public static boolean allNotBlank(String... texts) {
        // Passing no strings counts as failure, not as vacuously true.
        if (null == texts || 0 == texts.length) {
            return false;
        } else {
            boolean bOk = true;
            for (String text : texts) {
                if (isBlank(text)) {
                    bOk = false;
                    break;
                }
            }
            return bOk;
        }
    }


    /**
     * 判断是否为空字符串
     */
    public static boolean isBlank(String text) {
        // Whitespace-only text also counts as blank.
        return null == text || "".equals(text.trim());
    }


    /**
     * 构建签名后参数串
     */
    public static String buildSignedQuery(Map<String, Object> params) {
        String sParamsQuery = joinParams(params);

        String hmac = null;
        Map<String, String> querys = parseQuery(sParamsQuery);

        String[] sortedKeys = querys.keySet().toArray(new String[]{});
        // Keys are sorted by natural String order, which is case-sensitive: uppercase sorts before
        // lowercase.
        Arrays.sort(sortedKeys);
        final String split = "&";
        StringBuilder query = new StringBuilder();
        {
            for (String key : sortedKeys) {
                String value = null;
                try {
                    // URLDecoder also turns '+' into a space, so the signed value can differ from
                    // the text in the returned query.
                    value = URLDecoder.decode(querys.get(key), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                // Pairs with a blank key or value are left out of the signed string but stay in
                // the returned query. Example: {b=2, a=1, c=" "} signs "a1b2".
                if (NewSignUtil.allNotBlank(key, value)) {
                    query.append(key).append(value);
                }
            }
            hmac = NewSignUtil.toHex(NewSignUtil.md5(query.toString()));
        }
        // The returned query keeps joinParams' original order. Only the digest input uses sorted
        // keys.
        return sParamsQuery + split + "sign=" + hmac;
    }


    //二制表示转16进制
    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        String temp;
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF turns a signed byte into 0–255, and single digits are zero-padded.
            // For example, -1 becomes "FF" and 10 becomes "0A".
            temp = Integer.toHexString(buffer[i] & 0xFF);
            if (1 == temp.length()) {
                sb.append("0");
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 生成MD5摘要
     */
    public static byte[] md5(String stringToSign) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] value = md5.digest(stringToSign.getBytes("utf-8"));
            return value;
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown unchecked, with its full stack trace text as the
            // message.
            String trace = stackTraceToString(e, "utf-8");
            throw new RuntimeException(trace);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将异常堆栈转化成字符串
     */
    public static String stackTraceToString(Throwable ste, String charset) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ste.printStackTrace(new PrintStream(baos));
        String result = "";
        try {
            // An unsupported charset is swallowed, and the method then returns an empty string.
            result = baos.toString(charset);
        } catch (IOException e) {

        }
        return result;
    }

}
