package com.bravezo.siphone.websocket;

/**
 * WebSocket状态, reported to the core with SetWebSocketStatus(code, desc).
 */
public enum CINSIPWebSocketStatus {
    WEBSOCKET_Connected(1, "connected"),
    WEBSOCKET_Message(2, "message"),
    WEBSOCKET_Disconnect(3, "disconnect"),
    WEBSOCKET_ConnectError(4, "connect error");

    private final int code;
    private final String desc;

    CINSIPWebSocketStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
