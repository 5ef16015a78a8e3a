// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: incoming call passed to Account.onIncomingCall.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private final int callId;

    public OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
