// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: a call. makeCall goes to CALLING; the run moves it on with setState(...); hangup ends it. Reaching CONFIRMED gives it one active audio stream (no sound flows).
package org.pjsip.pjsua2;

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
    private final StringBuilder dtmf = new StringBuilder();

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

    public void makeCall(String dstUri, CallOpParam prm) {
        Endpoint ep = Endpoint.instance();
        if (ep == null || !ep.isStarted()) {
            throw new IllegalStateException("endpoint not started");
        }
        if (state != pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            throw new IllegalStateException("call already in progress");
        }
        id = ep.addCall(this);
        remoteUri = dstUri;
        StringBuilder headers = new StringBuilder();
        for (SipHeader h : prm.getTxOption().getHeaders()) {
            headers.append(' ').append(h.getHName()).append(": ").append(h.getHValue());
        }
        ep.log(4, "Making call " + id + " to " + dstUri + headers);
        setState(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
    }

    public void answer(CallOpParam prm) {
        pjsip_status_code code = prm.getStatusCode() == null ? pjsip_status_code.PJSIP_SC_OK : prm.getStatusCode();
        lastStatusCode = code;
        if (code.swigValue() < 200) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        } else if (code.swigValue() < 300) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        } else {
            setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        }
    }

    public void hangup(CallOpParam prm) {
        end(prm.getStatusCode() == null ? pjsip_status_code.PJSIP_SC_DECLINE : prm.getStatusCode());
    }

    void end(pjsip_status_code code) {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            return;
        }
        lastStatusCode = code;
        setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
    }

    public void dialDtmf(String digits) {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new IllegalStateException("no active media for DTMF");
        }
        dtmf.append(digits);
    }

    /** The DTMF digits sent on this call so far. */
    public String getDialedDtmf() {
        return dtmf.toString();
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

    /** Moves the call to a new state and reports it; CONFIRMED brings up one audio stream. */
    public void setState(pjsip_inv_state newState) {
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
