// Stand-in for OnIncomingCallParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Incoming call id passed to Account.onIncomingCall.
package org.pjsip.pjsua6;

public class OnIncomingCallParam {
    private int callId = -1;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
