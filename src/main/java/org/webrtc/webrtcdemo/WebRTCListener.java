/*
 * Receives debug events as a level together with a module tag and a message.
 */
package org.webrtc.webrtcdemo;

public interface WebRTCListener {
    public void OnDebugEvent(int level, String module_tag, String module_message);

}
