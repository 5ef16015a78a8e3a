package com.prisalin.configuration.registerlibrary;

/**
 * 配置事件注册/分发异常。不受检：调用方不必捕获
 */
public class EventException extends RuntimeException {

    public EventException(String message) {
        super(message);
    }
}
