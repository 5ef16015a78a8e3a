// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge, not served): a native handler the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     what the page passed, as JSON text (JSON.stringify of the page's value)
     * @param function answers the page's callback
     */
    void handler(String data, CallBackFunction function);
}
