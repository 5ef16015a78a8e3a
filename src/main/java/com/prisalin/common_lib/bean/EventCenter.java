package com.prisalin.common_lib.bean;

/**
 * EventBus事件，eventCode区分事件，data为携带的数据
 */
public class EventCenter<T> {

    private final String eventCode;
    private final T data;

    public EventCenter(String eventCode) {
        this(eventCode, null);
    }

    public EventCenter(String eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public String getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
