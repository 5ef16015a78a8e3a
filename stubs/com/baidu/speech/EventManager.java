// Stands in for Baidu speech SDK's EventManager (com.baidu.speech), which Maven Central does not serve.
package com.baidu.speech;

/** A speech engine driven by named commands and answering through its listeners. */
public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
