/*
 * Holds a native handle as a long, set only by the private constructor; dispose is implemented in
 * native code.
 */
package org.webrtc.webrtcdemo;

public class CameraDesc {
    private final long nativeCameraDesc;

    private CameraDesc(long nativeCameraDesc) {
        this.nativeCameraDesc = nativeCameraDesc;
    }

    public native void dispose();
}
