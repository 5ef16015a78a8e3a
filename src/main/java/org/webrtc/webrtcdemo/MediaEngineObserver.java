/*
 * Receives engine statistics as a single string through newStats.
 */
package org.webrtc.webrtcdemo;

public interface MediaEngineObserver {
    public void newStats(String stats);
}
