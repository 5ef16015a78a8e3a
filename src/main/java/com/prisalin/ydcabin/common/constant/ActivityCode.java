/*
 * Holds shared string keys named for an image URL and push URL.
 */
package com.prisalin.ydcabin.common.constant;

public class ActivityCode {
    /**
     * 图片url
     */
    public static String IMG_URL = "img_url";

    public static String PUSH_URL = "push_url";
}
