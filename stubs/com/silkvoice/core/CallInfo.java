// Stand-in for the SilkVoice VoIP SDK (com.silkvoice.core): the placed call, passed to CallEventHandler.callSuccess.
package com.silkvoice.core;

public class CallInfo {
    public final String callee;
    public final String caller;
    public final String requestId;

    public CallInfo(String callee, String caller, String requestId) {
        this.callee = callee;
        this.caller = caller;
        this.requestId = requestId;
    }
}
