// Stand-in for MediaConfig of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Media settings of EpConfig.
package org.pjsip.pjsua6;

public class MediaConfig {
    private boolean hasIoqueue;
    private long clockRate = 16000;
    private long quality = 8;
    private long ecOptions = 0;
    private long ecTailLen = 200;
    private long threadCnt = 1;

    public boolean getHasIoqueue() {
        return hasIoqueue;
    }

    public void setHasIoqueue(boolean hasIoqueue) {
        this.hasIoqueue = hasIoqueue;
    }

    public long getClockRate() {
        return clockRate;
    }

    public void setClockRate(long clockRate) {
        this.clockRate = clockRate;
    }

    public long getQuality() {
        return quality;
    }

    public void setQuality(long quality) {
        this.quality = quality;
    }

    public long getEcOptions() {
        return ecOptions;
    }

    public void setEcOptions(long ecOptions) {
        this.ecOptions = ecOptions;
    }

    public long getEcTailLen() {
        return ecTailLen;
    }

    public void setEcTailLen(long ecTailLen) {
        this.ecTailLen = ecTailLen;
    }

    public long getThreadCnt() {
        return threadCnt;
    }

    public void setThreadCnt(long threadCnt) {
        this.threadCnt = threadCnt;
    }
}
