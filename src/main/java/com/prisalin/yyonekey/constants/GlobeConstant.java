/*
 * Process-wide app id and secret, written by YYOneKey.init and read by login and initAuth.
 */
package com.prisalin.yyonekey.constants;

public class GlobeConstant {
    public static String sdkAppId = "";
    public static String accessSecret = "";
}
