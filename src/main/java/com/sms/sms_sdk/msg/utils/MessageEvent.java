/*
 * Pairs a string tag with a typed payload as one notification object; both fields are public and
 * can be reassigned.
 */
package com.sms.sms_sdk.msg.utils;

/**
 * 通知消息
 *
 */
public class MessageEvent<T> {

    public String tag;
    public T data;

    public MessageEvent(String tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }
}
