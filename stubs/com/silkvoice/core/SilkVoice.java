// Stand-in for the SilkVoice VoIP SDK (com.silkvoice.core). No network and no audio: call() moves the
// call to CALLING, and the run drives the rest through setCallState(...) / remoteRelease(); hangup(),
// setSpeakerOut() and sendDtmf() act on that state.
package com.silkvoice.core;

import android.content.Context;

public class SilkVoice {
    private static SilkVoice instance;

    private Context context;
    private String phoneId;
    private boolean enableBTHeadset;
    private boolean speakerOut;
    private CallEventHandler handler;
    private CALL_STATE state = CALL_STATE.IDLE;
    private final StringBuilder dtmf = new StringBuilder();

    public static synchronized SilkVoice getInstance() {
        if (instance == null) {
            instance = new SilkVoice();
        }
        return instance;
    }

    public void initSDK(Context context, String phoneId) {
        this.context = context;
        this.phoneId = phoneId;
    }

    public void setEnableBTHeadset(boolean enable) {
        this.enableBTHeadset = enable;
    }

    public void call(String userId, CallEventHandler handler, String callee, String caller, String pwd,
                     String requestId, String extra, String callType) {
        if (context == null) {
            if (handler != null) {
                handler.callFail(SVSDK_ERR_DEF.SVSDK_ERR_NOT_INIT, "SDK not initialised");
            }
            return;
        }
        if (state != CALL_STATE.IDLE) {
            if (handler != null) {
                handler.callFail(SVSDK_ERR_DEF.SVSDK_ERR_BUSY, "call in progress");
            }
            return;
        }
        if (callee == null || callee.isEmpty()) {
            if (handler != null) {
                handler.callFail(SVSDK_ERR_DEF.SVSDK_ERR_PARAM, "empty callee");
            }
            return;
        }
        this.handler = handler;
        dtmf.setLength(0);
        setCallState(CALL_STATE.CALLING);
        if (handler != null) {
            handler.callSuccess(new CallInfo(callee, caller, requestId));
        }
    }

    /** Moves the current call to a new state and reports the change; TALKING also reports the peer's answer. */
    public void setCallState(CALL_STATE newState) {
        CALL_STATE old = state;
        state = newState;
        if (handler != null && old != newState) {
            handler.notifyCallStateChanged(old, newState);
            if (newState == CALL_STATE.TALKING) {
                handler.notifyPeerAccept();
            }
        }
    }

    /** The far end ended the call. */
    public void remoteRelease() {
        CallEventHandler h = handler;
        if (h != null) {
            h.notifyCallRelease();
        }
    }

    public CALL_STATE getCallState() {
        return state;
    }

    public void hangup() {
        if (state == CALL_STATE.IDLE) {
            return;
        }
        setCallState(CALL_STATE.HANGUPING);
        setCallState(CALL_STATE.IDLE);
        handler = null;
    }

    public void setSpeakerOut(boolean on) {
        speakerOut = on;
        if (handler != null) {
            handler.notifySpeakerChanged(on ? 2 : 1);
        }
    }

    public boolean isSpeakerOut() {
        return speakerOut;
    }

    public void sendDtmf(String key) {
        if (state == CALL_STATE.TALKING && key != null) {
            dtmf.append(key);
        }
    }

    public String getSentDtmf() {
        return dtmf.toString();
    }
}
