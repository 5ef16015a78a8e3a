package com.bravezo.siphone.websocket;

/**
 * 初始化时的连接结果回调, with the same codes as NetConnectEvent.
 */
public interface InitConnectEvent {
    void OnConnectStatusChange(int statusCode, String detail);
}
