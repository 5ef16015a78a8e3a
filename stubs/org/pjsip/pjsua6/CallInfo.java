// Stand-in for CallInfo of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). A snapshot of a call: id, state, last status, remote URI and connect time.
package org.pjsip.pjsua6;

public class CallInfo {
    private final int id;
    private final int state;
    private final String stateText;
    private final int lastStatusCode;
    private final String lastReason;
    private final String remoteUri;
    private final long connectTimestamp;

    public CallInfo(int id, int state, String stateText, int lastStatusCode, String lastReason, String remoteUri, long connectTimestamp) {
        this.id = id;
        this.state = state;
        this.stateText = stateText;
        this.lastStatusCode = lastStatusCode;
        this.lastReason = lastReason;
        this.remoteUri = remoteUri;
        this.connectTimestamp = connectTimestamp;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public int getLastStatusCode() {
        return lastStatusCode;
    }

    public String getLastReason() {
        return lastReason;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public long getConnectTimestamp() {
        return connectTimestamp;
    }
}
