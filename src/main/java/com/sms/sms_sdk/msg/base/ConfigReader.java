package com.sms.sms_sdk.msg.base;

/**
 * 类描述 环境参数配置类
 */
public class ConfigReader {
    //配置环境
    public static String environment = "PRO_ENVIRONMENT";
    //网关地址，空时按环境取默认地址
    public static String url;
}
