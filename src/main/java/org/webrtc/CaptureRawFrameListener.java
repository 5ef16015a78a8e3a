/*
 * Receives raw camera frame bytes with their size and rotation; type tells CAMERA1 capture from
 * CAMERA2 capture.
 */
package org.webrtc;

public interface CaptureRawFrameListener {
    static final int CAMERA1 = 1;
    static final int CAMERA2 = 2;
    void captureRawFrame(int type, byte[] data, int width, int height, int rotation);
}
