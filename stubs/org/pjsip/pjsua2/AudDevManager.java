// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: sound device manager; capture and playback are plain ports.
package org.pjsip.pjsua2;

public class AudDevManager {
    private final AudioMedia capture = new AudioMedia();
    private final AudioMedia playback = new AudioMedia();

    public AudioMedia getCaptureDevMedia() {
        return capture;
    }

    public AudioMedia getPlaybackDevMedia() {
        return playback;
    }
}
