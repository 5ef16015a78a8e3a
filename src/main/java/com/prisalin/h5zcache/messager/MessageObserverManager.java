/*
 * Holds the process-wide list of message observers that Messager reads on every dispatch. Because
 * the list is copy-on-write, adding or removing an observer during a dispatch does not affect the
 * loop already running.
 */
package com.prisalin.h5zcache.messager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息观察者管理器
 */
public class MessageObserverManager {

    private static CopyOnWriteArrayList<MessageObserver> list = new CopyOnWriteArrayList<>();

    private MessageObserverManager(){
    }

    public static void add(MessageObserver messageObserver){
        list.add(messageObserver);
    }

    public static CopyOnWriteArrayList<MessageObserver> getList() {
        return list;
    }

    public static void remove(MessageObserver messageObserver){
        list.remove(messageObserver);
    }

    /**
     * Replaces the whole list, so observers added before this call stop receiving messages.
     */
    public static void setList(CopyOnWriteArrayList<MessageObserver> list) {
        MessageObserverManager.list = list;
    }
}
