// Stand-in for the WebRTC demo engine's VideoCodecInst (org.webrtc.webrtcdemo, native "webrtcdemo-jni",
// not served): a video codec setting, named by VideoDecodeEncodeObserver only.
package org.webrtc.webrtcdemo;

public class VideoCodecInst {
    public String name;
    public int width;
    public int height;
}
