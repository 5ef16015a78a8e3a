/*
 * Holds one snapshot of call statistics: duration, port, codec name and jitter as plain values,
 * plus separate RtpStreamStats for audio and video. The fields are public, so either constructor
 * works and values can be changed afterwards.
 */
package cn.evdelin.service.manager.bean;

import cn.evdelin.service.RtpStreamStats;

public class CallStatsEvent {
    public int duration;
    public int port;
    public String codec;
    public int jitter;
    public RtpStreamStats audioStats;
    public RtpStreamStats videoStats;

    /**
     * Leaves the numbers at 0 and the codec and both stats at null until they are assigned.
     */
    public CallStatsEvent() {
    }

    public CallStatsEvent(int duration, int port, String codec, int jitter, RtpStreamStats audioStats, RtpStreamStats videoStats) {
        this.duration = duration;
        this.port = port;
        this.codec = codec;
        this.jitter = jitter;
        this.audioStats = audioStats;
        this.videoStats = videoStats;
    }

    public String getCodec() {
        return codec;
    }

    public int getDuration() {
        return duration;
    }

    public int getJitter() {
        return jitter;
    }

    public int getPort() {
        return port;
    }

    public RtpStreamStats getAudioStats() {
        return audioStats;
    }

    public RtpStreamStats getVideoStats() {
        return videoStats;
    }
}
