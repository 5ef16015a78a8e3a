// Stands in for Baidu speech SDK's EventListener (com.baidu.speech), which Maven Central does not serve.
package com.baidu.speech;

/** Receives an engine's events: a name such as "wp.ready", JSON params and optional binary data. */
public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}
