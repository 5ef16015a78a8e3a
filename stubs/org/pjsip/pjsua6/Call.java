// Stand-in for Call of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). It keeps the call state machine (0 NULL, 1 CALLING, 2 INCOMING, 3 EARLY,
// 4 CONNECTING, 5 CONFIRMED, 6 DISCONNECTED) and reports each change to onCallState on the endpoint's
// worker thread. There is no SIP transport: an INVITE or answer cannot be sent, so such a call goes
// from CALLING to DISCONNECTED with 503; a local hang-up ends it with 487 (or the given code).
package org.pjsip.pjsua6;

public class Call {
    private static final String[] STATE_TEXT = {"NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING", "CONFIRMED", "DISCONNECTED"};

    protected final Account account;
    private final int id;
    private volatile int state;
    private volatile int lastStatusCode;
    private volatile String lastReason = "";
    private volatile String remoteUri = "";
    private volatile long connectTimestamp;

    public Call(Account acc) {
        this(acc, -1);
    }

    public Call(Account acc, int callId) {
        this.account = acc;
        Endpoint ep = Endpoint.instance();
        this.id = callId >= 0 ? callId : (ep != null ? ep.newCallId() : 0);
    }

    public int getId() {
        return id;
    }

    public CallInfo getInfo() {
        return new CallInfo(id, state, STATE_TEXT[state], lastStatusCode, lastReason, remoteUri, connectTimestamp);
    }

    public boolean isActive() {
        return state != 0 && state != 6;
    }

    public void makeCall(String dstUri, CallOpParam prm) {
        Endpoint ep = requireEndpoint();
        if (account == null || !account.isValid()) {
            throw new IllegalStateException("makeCall: account not valid");
        }
        remoteUri = "<" + dstUri + ">";
        ep.addCall(this);
        changeState(1, 0, "");
        ep.log(2, "INVITE to " + dstUri + " not sent: no SIP transport");
        changeState(6, 503, "Service Unavailable (no SIP transport)");
    }

    public void answer(CallOpParam prm) {
        requireActive("answer");
        changeState(6, 503, "Service Unavailable (no SIP transport)");
    }

    public void hangup(CallOpParam prm) {
        if (!isActive()) {
            return;
        }
        int code = prm.getStatusCode() != 0 ? prm.getStatusCode() : (state == 5 ? 200 : 487);
        String reason = prm.getReason() != null ? prm.getReason() : (code == 200 ? "Normal call clearing" : "Request Terminated");
        changeState(6, code, reason);
    }

    public void setHold(CallOpParam prm) {
        requireConfirmed("setHold");
    }

    public void reinvite(CallOpParam prm) {
        requireConfirmed("reinvite");
    }

    public void update(CallOpParam prm) {
        requireConfirmed("update");
    }

    public void dialDtmf(String digits) {
        requireConfirmed("dialDtmf");
    }

    public void sendRequest(CallSendRequestParam prm) {
        requireActive("sendRequest");
        requireEndpoint().log(2, prm.getMethod() + " not sent: no SIP transport");
    }

    public void delete() {
    }

    public void onCallState(OnCallStateParam prm) {
    }

    private void changeState(int newState, int code, String reason) {
        Endpoint ep = requireEndpoint();
        state = newState;
        lastStatusCode = code;
        lastReason = reason;
        if (newState == 5) {
            connectTimestamp = System.currentTimeMillis();
        }
        if (newState == 6) {
            ep.removeCall(this);
        }
        ep.log(4, "Call " + id + " state " + STATE_TEXT[newState] + " " + code + " " + reason);
        ep.post(() -> onCallState(new OnCallStateParam()));
    }

    private Endpoint requireEndpoint() {
        Endpoint ep = Endpoint.instance();
        if (ep == null || !ep.isStarted()) {
            throw new IllegalStateException("library not started");
        }
        return ep;
    }

    private void requireActive(String op) {
        if (!isActive()) {
            throw new IllegalStateException(op + ": call " + id + " is not active");
        }
    }

    private void requireConfirmed(String op) {
        if (state != 5) {
            throw new IllegalStateException(op + ": call " + id + " is not confirmed");
        }
    }
}
