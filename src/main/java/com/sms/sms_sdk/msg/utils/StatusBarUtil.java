package com.sms.sms_sdk.msg.utils;

/**
 * 状态栏的相关操作
 *
 */
public class StatusBarUtil {

}
