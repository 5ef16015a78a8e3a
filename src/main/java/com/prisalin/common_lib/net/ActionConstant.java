/*
 * Shared string constants: two interface version labels and three names tied to the relogin
 * notice.
 */
package com.prisalin.common_lib.net;

/**
 * 请求action
 */
public class ActionConstant {

    public static final String VERSION_1 = "V1.0";
    public static final String VERSION_3 = "V3.0";


    public static final String NEED_RELOGIN = "prisalin.commander.NEED_RELOGIN";
    public static final String NEED_RELOGIN_CODE = "prisalin_code";
    public static final String NEED_RELOGIN_DATA = "prisalin_data";
}
