// Stand-in for the SilkVoice VoIP SDK (com.silkvoice.core). No audio: call() places the call with a small SIP
// user agent (com.prisalin.sipstub.SipUa) at the SIP server of the setting silkvoice_server (assets/config.properties,
// host:port), authenticated as the user id and password it is given: CALLING, CALLRINGING (the callee rings) on 180/183, TALKING on 200
// (with the peer's answer); a refused call fails (callFail) and goes back to IDLE. hangup() sends CANCEL or BYE.
// Events are delivered on the main thread.
package com.silkvoice.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prisalin.sipstub.SipUa;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class SilkVoice {
    private static SilkVoice instance;

    private Context context;
    private String phoneId;
    private boolean enableBTHeadset;
    private boolean speakerOut;
    private CallEventHandler handler;
    private CALL_STATE state = CALL_STATE.IDLE;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SipUa ua;
    private SipUa.Dialog dialog;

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
        String[] server;
        try (InputStream in = context.getAssets().open("config.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            server = settings.getProperty("silkvoice_server").split(":");
            if (ua != null) {
                ua.close();
            }
            ua = new SipUa(server[0], Integer.parseInt(server[1]), caller, userId, pwd);
        } catch (Exception e) {
            if (handler != null) {
                handler.callFail(SVSDK_ERR_DEF.SVSDK_ERR_NOT_INIT, "no SIP server: " + e);
            }
            return;
        }
        this.handler = handler;
        setCallState(CALL_STATE.CALLING);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Request-Id", requestId == null ? "" : requestId);
        headers.put("X-Call-Type", callType == null ? "" : callType);
        dialog = ua.invite(callee, headers, (code, reason) -> mainHandler.post(() -> onResponse(handler, code, reason)));
        if (handler != null) {
            handler.callSuccess(new CallInfo(callee, caller, requestId));
        }
    }

    private void onResponse(CallEventHandler h, int code, String reason) {
        if (handler != h || h == null || code == 100) {
            return;
        }
        if (code < 200) {
            if (state == CALL_STATE.CALLING) {
                setCallState(CALL_STATE.CALLRINGING);
            }
        } else if (code < 300) {
            setCallState(CALL_STATE.TALKING);
        } else {
            h.callFail(SVSDK_ERR_DEF.SVSDK_ERR_CALL, code + " " + reason);
            setCallState(CALL_STATE.IDLE);
            handler = null;
        }
    }

    /** Moves the current call to a new state and reports the change; TALKING also reports the peer's answer. */
    private void setCallState(CALL_STATE newState) {
        CALL_STATE old = state;
        state = newState;
        if (handler != null && old != newState) {
            handler.notifyCallStateChanged(old, newState);
            if (newState == CALL_STATE.TALKING) {
                handler.notifyPeerAccept();
            }
        }
    }

    public void hangup() {
        if (state == CALL_STATE.IDLE) {
            return;
        }
        if (state == CALL_STATE.TALKING) {
            dialog.bye(null);
        } else {
            dialog.cancel();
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

    public void sendDtmf(String key) {
        if (state == CALL_STATE.TALKING && key != null) {
            dialog.dtmf(key, null);
        }
    }

}
