// Stand-in for Call of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). It keeps the call state machine (0 NULL, 1 CALLING, 2 INCOMING, 3 EARLY,
// 4 CONNECTING, 5 CONFIRMED, 6 DISCONNECTED) and drives it with the SIP dialog of its account's user
// agent (com.prisalin.sipstub.SipUa): INVITE gives CALLING, 180/183 EARLY, 200 CONNECTING then CONFIRMED,
// a final failure DISCONNECTED with its code; a local hang-up sends CANCEL (not answered yet) or BYE and
// disconnects at once, later answers are dropped. Each change is made on the endpoint's worker thread and
// reported to onCallState there, so getInfo() in the callback gives the state that is reported. No media.
package org.pjsip.pjsua6;

import com.prisalin.sipstub.SipUa;

import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    private static final String[] STATE_TEXT = {"NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING", "CONFIRMED", "DISCONNECTED"};

    protected final Account account;
    private final int id;
    private volatile int state;
    private volatile boolean ending;
    private volatile int lastStatusCode;
    private volatile String lastReason = "";
    private volatile String remoteUri = "";
    private volatile long connectTimestamp;
    private SipUa.Dialog dialog;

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

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint ep = requireEndpoint();
        if (account == null || !account.isValid()) {
            throw new IllegalStateException("makeCall: account not valid");
        }
        SipUa ua = account.userAgent();
        remoteUri = "<" + dstUri + ">";
        Map<String, String> headers = new LinkedHashMap<>();
        for (SipHeader h : prm.getTxOption().getHeaders()) {
            headers.put(h.getHName(), h.getHValue());
        }
        ep.addCall(this);
        ep.log(4, "INVITE to " + dstUri + " " + headers);
        ep.post(() -> changeState(1, 0, ""));
        dialog = ua.invite(dstUri, headers, (code, reason) -> ep.post(() -> onResponse(code, reason)));
    }

    public void answer(CallOpParam prm) {
        requireActive("answer");
        int code = prm.getStatusCode() == 0 ? 200 : prm.getStatusCode();
        requireEndpoint().post(() -> onResponse(code, code == 200 ? "OK" : ""));
    }

    public void hangup(CallOpParam prm) {
        if (!isActive() || ending) {
            return;
        }
        ending = true;
        requireEndpoint().post(() -> {
            if (state == 6) {
                return;
            }
            boolean answered = state == 5;
            if (dialog != null) {
                if (answered) {
                    dialog.bye(null);
                } else {
                    dialog.cancel();
                }
            }
            int code = prm.getStatusCode() != 0 ? prm.getStatusCode() : (answered ? 200 : 487);
            String reason = prm.getReason() != null ? prm.getReason() : (answered ? "Normal call clearing" : "Request Terminated");
            changeState(6, code, reason);
        });
    }

    public void setHold(CallOpParam prm) {
        requireConfirmed("setHold");
        dialog.reinvite("sendonly", null);
    }

    public void reinvite(CallOpParam prm) {
        requireConfirmed("reinvite");
        dialog.reinvite("sendrecv", null);
    }

    public void update(CallOpParam prm) {
        reinvite(prm);
    }

    public void dialDtmf(String digits) {
        requireConfirmed("dialDtmf");
        for (char digit : digits.toCharArray()) {
            dialog.dtmf(String.valueOf(digit), null);
        }
    }

    public void sendRequest(CallSendRequestParam prm) {
        requireActive("sendRequest");
        dialog.request(prm.getMethod(), prm.getTxOption().getContentType(), prm.getTxOption().getMsgBody(), null);
    }

    public void delete() {
    }

    public void onCallState(OnCallStateParam prm) {
    }

    /** A confirmed call offers its media again from the new address (after Endpoint.handleIpChange). */
    void ipChanged() {
        if (state == 5 && dialog != null) {
            dialog.reinvite("sendrecv", null);
        }
    }

    private void onResponse(int code, String reason) {
        if (state == 6 || code == 100) {
            return;
        }
        if (code < 200) {
            if (state < 3) {
                changeState(3, code, reason);
            }
        } else if (code < 300) {
            if (state < 4) {
                changeState(4, code, reason);
                changeState(5, code, reason);
            }
        } else {
            changeState(6, code, reason);
        }
    }

    /** Runs on the worker thread. */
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
        onCallState(new OnCallStateParam());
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
