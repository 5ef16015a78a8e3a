package com.sms.sms_sdk.msg.base;

/**
 * 类描述 常量类
 */
public interface MsgConstant {
}
