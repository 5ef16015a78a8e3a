// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: media counts of a call.
package org.pjsip.pjsua2;

public class CallSetting {
    private long audioCount = 1;
    private long videoCount;

    public void setAudioCount(long value) {
        audioCount = value;
    }

    public long getAudioCount() {
        return audioCount;
    }

    public void setVideoCount(long value) {
        videoCount = value;
    }

    public long getVideoCount() {
        return videoCount;
    }
}
