// Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge, not served): takes page calls that name no registered handler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // Nothing native handles the call: answer with no data, so the page's callback still runs.
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
