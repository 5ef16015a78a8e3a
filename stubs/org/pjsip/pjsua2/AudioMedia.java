// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: an audio port; startTransmit records the connection, no audio flows.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
    private final java.util.List<AudioMedia> sinks = new java.util.ArrayList<>();

    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void startTransmit(AudioMedia sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void stopTransmit(AudioMedia sink) {
        sinks.remove(sink);
    }

    public boolean isTransmittingTo(AudioMedia sink) {
        return sinks.contains(sink);
    }
}
