/*
 * Holds one shared string constant used as a tag.
 */
package com.prisalin.yysmsnewsdk.constants;

/**
 * yy_sms常量类
 */
public class Constants {
    public static final String CONSTANTS_TAG="YY_TAG";
}
