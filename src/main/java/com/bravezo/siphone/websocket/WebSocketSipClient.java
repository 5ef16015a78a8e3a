package com.bravezo.siphone.websocket;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;

/**
 * SIP信令的WebSocket客户端; WebSocketCtrl supplies the open/message/close/error handling.
 */
public abstract class WebSocketSipClient extends WebSocketClient {

    public WebSocketSipClient(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
    }
}
