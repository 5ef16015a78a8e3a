// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: snapshot of a call.
package org.pjsip.pjsua2;

public class CallInfo {
    private final int id;
    private final String remoteUri;
    private final pjsip_inv_state state;
    private final pjsip_status_code lastStatusCode;
    private final CallMediaInfoVector media;

    CallInfo(int id, String remoteUri, pjsip_inv_state state, pjsip_status_code lastStatusCode, CallMediaInfoVector media) {
        this.id = id;
        this.remoteUri = remoteUri;
        this.state = state;
        this.lastStatusCode = lastStatusCode;
        this.media = media;
    }

    public int getId() {
        return id;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public pjsip_status_code getLastStatusCode() {
        return lastStatusCode;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }

    @Override
    public String toString() {
        return "CallInfo{id=" + id + ", remoteUri=" + remoteUri + ", state=" + state + "}";
    }
}
