/*
 * Observer contract: an implementer receives each MessagerModel through onMessage.
 */
package com.prisalin.h5zcache.messager;

public interface MessageObserver {
    /**
     * 接收template更新模板信息
     *
     * @param message
     */
    void onMessage(MessagerModel message);
}
