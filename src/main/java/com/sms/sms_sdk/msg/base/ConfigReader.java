package com.sms.sms_sdk.msg.base;

/**
 * 类描述 环境参数配置类
 */
public class ConfigReader {
    //配置环境
    public static String environment = "PRO_ENVIRONMENT";
}
