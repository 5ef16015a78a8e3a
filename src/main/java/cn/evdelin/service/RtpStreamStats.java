package cn.evdelin.service;

/**
 * 一路RTP流(收或发)的统计
 */
public class RtpStreamStats {
    public final long packets;
    public final long bytes;
    public final long lost;
    public final long jitterMs;

    public RtpStreamStats(long packets, long bytes, long lost, long jitterMs) {
        this.packets = packets;
        this.bytes = bytes;
        this.lost = lost;
        this.jitterMs = jitterMs;
    }

    @Override
    public String toString() {
        return "RtpStreamStats{packets=" + packets + ", bytes=" + bytes + ", lost=" + lost + ", jitterMs=" + jitterMs + "}";
    }
}
