// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: a call, driven by the SIP dialog of its
// account's user agent (com.prisalin.sipstub.SipUa): INVITE gives CALLING, 180/183 EARLY, 200 CONNECTING then CONFIRMED
// (with one active audio stream, no sound flows), a final failure DISCONNECTED with its code; hangup sends CANCEL or BYE
// and disconnects once. Each change is made on the endpoint's worker thread and reported to onCallState there, so
// getInfo() in the callback gives the state that is reported.
package org.pjsip.pjsua2;

import com.prisalin.sipstub.SipUa;

import java.util.LinkedHashMap;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

public class Call {
    private final Account account;
    private int id = -1;
    private String remoteUri = "";
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private pjsip_status_code lastStatusCode;
    private final CallMediaInfoVector mediaInfo = new CallMediaInfoVector();
    private final List<Media> mediaPorts = new ArrayList<>();
    private SipUa.Dialog dialog;
    private volatile boolean ending;

    /** callId -1 makes a new outgoing call; an incoming call's id wraps that call. */
    public Call(Account account, int callId) {
        this.account = account;
        Endpoint ep = Endpoint.instance();
        if (callId >= 0 && ep != null) {
            id = callId;
            remoteUri = ep.takeIncoming(callId, this);
            state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        }
    }

    public int getId() {
        return id;
    }

    public Account getAccount() {
        return account;
    }

    public CallInfo getInfo() {
        CallMediaInfoVector copy = new CallMediaInfoVector();
        copy.addAll(mediaInfo);
        return new CallInfo(id, remoteUri, state, lastStatusCode, copy);
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.instance();
        if (ep == null || !ep.isStarted()) {
            throw new IllegalStateException("endpoint not started");
        }
        if (state != pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            throw new IllegalStateException("call already in progress");
        }
        SipUa ua = account.userAgent();
        id = ep.addCall(this);
        remoteUri = dstUri;
        Map<String, String> headers = new LinkedHashMap<>();
        for (SipHeader h : prm.getTxOption().getHeaders()) {
            headers.put(h.getHName(), h.getHValue());
        }
        ep.log(4, "Making call " + id + " to " + dstUri + " " + headers);
        ep.post(() -> setState(pjsip_inv_state.PJSIP_INV_STATE_CALLING));
        dialog = ua.invite(dstUri, headers, (code, reason) -> ep.post(() -> onResponse(code)));
    }

    private void onResponse(int code) {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || code == 100) {
            return;
        }
        lastStatusCode = pjsip_status_code.swigToEnum(code);
        if (code < 200) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
                setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
            }
        } else if (code < 300) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        } else {
            setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        }
    }

    public void answer(CallOpParam prm) {
        pjsip_status_code code = prm.getStatusCode() == null ? pjsip_status_code.PJSIP_SC_OK : prm.getStatusCode();
        Endpoint ep = Endpoint.instance();
        if (ep != null) {
            ep.post(() -> onResponse(code.swigValue()));
        }
    }

    public void hangup(CallOpParam prm) {
        if (ending) {
            return;
        }
        ending = true;
        Endpoint ep = Endpoint.instance();
        if (ep != null) {
            ep.post(() -> end(prm.getStatusCode() == null ? pjsip_status_code.PJSIP_SC_DECLINE : prm.getStatusCode()));
        }
    }

    void end(pjsip_status_code code) {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            return;
        }
        if (dialog != null) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                dialog.bye(null);
            } else {
                dialog.cancel();
            }
        }
        lastStatusCode = code;
        setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
    }

    public void dialDtmf(String digits) {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new IllegalStateException("no active media for DTMF");
        }
        for (char digit : digits.toCharArray()) {
            dialog.dtmf(String.valueOf(digit), null);
        }
    }

    public Media getMedia(long medIdx) {
        return mediaPorts.get((int) medIdx);
    }

    public void delete() {
        Endpoint ep = Endpoint.instance();
        if (ep != null && id >= 0) {
            ep.removeCall(id);
        }
    }

    /** Moves the call to a new state and reports it (on the worker thread); CONFIRMED brings up one audio stream. */
    private void setState(pjsip_inv_state newState) {
        state = newState;
        if (newState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED && mediaInfo.isEmpty()) {
            mediaInfo.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE));
            mediaPorts.add(new AudioMedia());
        }
        if (newState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            mediaInfo.clear();
            mediaPorts.clear();
        }
        Endpoint ep = Endpoint.instance();
        if (ep != null) {
            ep.log(4, "Call " + id + " state " + newState);
        }
        onCallState(new OnCallStateParam());
        if (newState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            onCallMediaState(new OnCallMediaStateParam());
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }
}
