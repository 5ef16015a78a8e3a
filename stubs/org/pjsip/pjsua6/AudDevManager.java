// Stand-in for AudDevManager of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Sound device manager. There are no native sound devices; it keeps the chosen device ids.
package org.pjsip.pjsua6;

public class AudDevManager {
    private int captureDev = -1;
    private int playbackDev = -2;

    public int getCaptureDev() {
        return captureDev;
    }

    public void setCaptureDev(int captureDev) {
        this.captureDev = captureDev;
    }

    public int getPlaybackDev() {
        return playbackDev;
    }

    public void setPlaybackDev(int playbackDev) {
        this.playbackDev = playbackDev;
    }
}
