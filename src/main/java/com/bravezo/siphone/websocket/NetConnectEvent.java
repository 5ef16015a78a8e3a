package com.bravezo.siphone.websocket;

/**
 * WebSocket连接状态回调: 200 connected, 0 closed, 9000 error.
 */
public interface NetConnectEvent {
    void OnConnectStatusChange(int statusCode, String detail);
}
