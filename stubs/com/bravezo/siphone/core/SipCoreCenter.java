// Stand-in for SipCoreCenter of the CIN SIP SDK's native core (com.bravezo.siphone.core, not served).
// It holds the SipCoreConfig and the event entrances, opens the WebSocket signalling connection through
// WebSocketCtrl in WebSocket mode, keeps the settings it is given and drives the speakerphone. There is
// no media core: REGISTER, INVITE, BYE/CANCEL, INFO and MESSAGE go through SipUa to the configured server
// (over UDP, or over the WebSocket connection in WebSocket mode) and its answers are reported as the
// core's states. Events are delivered on the main thread.
package com.bravezo.siphone.core;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bravezo.siphone.websocket.CINSIPWebSocketStatus;
import com.bravezo.siphone.websocket.InitConnectEvent;
import com.bravezo.siphone.websocket.NetConnectEvent;
import com.bravezo.siphone.websocket.WebSocketCtrl;
import com.prisalin.sipstub.SipUa;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SipCoreCenter {
    private static final String TAG = "sipcore-android";
    private static final String VERSION = "1.0.0-java";
    private static volatile SipCoreCenter instance;

    /** Face position reports of the camera (face detection). */
    public abstract static class CameraEvent {
        public abstract void onFacePositionChanged(int faceNum, int position, int isCentered);
    }

    private final SipCoreConfig config = new SipCoreConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SipCoreEvent event = new SipCoreEvent();
    private NetConnectEvent netEvent;
    private CameraEvent cameraEvent;
    private InitConnectEvent initConnectEvent;

    private volatile boolean initialized;
    private SipCoreEvent.RegistrationState regState = SipCoreEvent.RegistrationState.RegistrationNone;
    private SipCoreCall call;
    private SipCoreEvent.CallState callState = SipCoreEvent.CallState.Idle;

    private SipCoreEvent.MediaType mediaType = SipCoreEvent.MediaType.RTPVoice;
    private SipCoreEvent.WebrtcCallMode webrtcCallMode = SipCoreEvent.WebrtcCallMode.WebrtcCall_Active;
    private boolean surpportVedio;
    private boolean ecEnable, nsEnable, agcEnable;
    private int traceFlag;
    private String surpportCodecs, surpportVCodecs;
    private int heartBeatType, heartBeatInterval;
    private boolean faceDetection;
    private boolean audioMute;
    private SipUa ua;
    private SipUa.Dialog dialog;
    private final java.util.List<String> pendingWebSocket = new java.util.ArrayList<>();
    private boolean webSocketOpen;

    public static SipCoreCenter instance() {
        if (instance == null) {
            synchronized (SipCoreCenter.class) {
                if (instance == null) {
                    instance = new SipCoreCenter();
                }
            }
        }
        return instance;
    }

    public SipCoreConfig GetSipConfig() {
        return config;
    }

    public void SetEventEntrance(SipCoreEvent event) {
        this.event = event == null ? new SipCoreEvent() : event;
    }

    public void SetNetEntrance(NetConnectEvent event) {
        this.netEvent = event;
    }

    public void SetCameraEntrance(CameraEvent event) {
        this.cameraEvent = event;
    }

    public void SetInitConnectEvent(InitConnectEvent event) {
        this.initConnectEvent = event;
    }

    /**
     * Picks the server from the config. In WebSocket mode the signalling connection is opened
     * (wss://server:port) and its status goes to the net and init entrances.
     */
    public boolean Initial(Context context) {
        if (context != null && config.getContext() == null) {
            config.setContext(context);
        }
        config.SelectServer(true);
        SipCoreUtils.log(Log.INFO, TAG, "SipCoreCenter::Initial(" + config.getUsedServer() + ":" + config.getUsedServerPort() + ")");
        if (ua != null) {
            ua.close();
        }
        try {
            ua = config.getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_WebSocket
                    ? new SipUa(this::sendOnWebSocket, config.getUsedServer(), config.getNumber(),
                    config.getAuthName(), config.getPassWord())
                    : new SipUa(config.getUsedServer(), config.getUsedServerPort(), config.getNumber(), config.getAuthName(),
                    config.getPassWord());
        } catch (IOException e) {
            SipCoreUtils.log(Log.ERROR, TAG, "SipCoreCenter::Initial " + e);
            return false;
        }
        initialized = true;
        if (config.getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_WebSocket) {
            WebSocketCtrl ws = WebSocketCtrl.getInstance();
            ws.setEventEntrance(netEvent);
            ws.setInitConnectEvent(initConnectEvent);
            ws.initWebSocket("wss://" + config.getUsedServer() + ":" + config.getUsedServerPort());
        }
        return true;
    }

    public boolean UnInitial() {
        if (call != null) {
            TerminateCall("");
        }
        initialized = false;
        regState = SipCoreEvent.RegistrationState.RegistrationNone;
        return true;
    }

    public boolean syncCloseConnect() {
        return WebSocketCtrl.getInstance().syncCloseConnect();
    }

    public boolean GetNetConnectStatus() {
        if (config.getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_WebSocket) {
            return WebSocketCtrl.getInstance().getConnectStatus();
        }
        return initialized;
    }

    public boolean IsServerReady() {
        return initialized;
    }

    public boolean Register() {
        if (!initialized) {
            return false;
        }
        postRegState(SipCoreEvent.RegistrationState.RegistrationProgress, "REGISTER");
        ua.register(3600, (code, reason) -> postRegState(code == 200 ? SipCoreEvent.RegistrationState.RegistrationOk
                : SipCoreEvent.RegistrationState.RegistrationFailed, code + " " + reason));
        return true;
    }

    public boolean UnRegister() {
        if (!initialized) {
            return false;
        }
        ua.register(0, (code, reason) -> postRegState(SipCoreEvent.RegistrationState.RegistrationCleared, code + " " + reason));
        return true;
    }

    /** remoteIp carries the caller's extra SIP headers, "Name:value" joined by "|||". */
    public boolean DoCall(String to, String remoteIp) {
        if (!initialized || call != null) {
            return false;
        }
        final SipCoreCall newCall = new SipCoreCall(to, mediaType);
        call = newCall;
        Map<String, String> headers = new LinkedHashMap<>();
        for (String field : (remoteIp == null ? "" : remoteIp).split("\\|\\|\\|")) {
            int colon = field.indexOf(':');
            if (colon > 0) {
                headers.put(field.substring(0, colon), field.substring(colon + 1));
            }
        }
        postCallState(newCall, SipCoreEvent.CallState.OutgoingInit, to);
        dialog = ua.invite(to, headers, (code, reason) -> mainHandler.post(() -> onInviteResponse(newCall, code, reason)));
        return true;
    }

    private void onInviteResponse(SipCoreCall c, int code, String reason) {
        if (call != c) {
            return;
        }
        c.nCode = code;
        if (code == 100) {
            postCallState(c, SipCoreEvent.CallState.OutgoingProgress, code + " " + reason);
        } else if (code < 200) {
            postCallState(c, SipCoreEvent.CallState.OutgoingRinging, code + " " + reason);
        } else if (code < 300) {
            c.mediaState = SipCoreEvent.MediaState.mediaAudio;
            postCallState(c, SipCoreEvent.CallState.Connected, code + " " + reason);
        } else {
            postCallState(c, SipCoreEvent.CallState.Error, code + " " + reason);
            endCall(c);
        }
    }

    public boolean PickupCall() {
        return call != null && callState == SipCoreEvent.CallState.IncomingReceived;
    }

    public boolean TerminateCall(String q850Reason) {
        SipCoreCall current = call;
        if (current == null) {
            return false;
        }
        if (callState == SipCoreEvent.CallState.Connected) {
            dialog.bye(null);
        } else {
            dialog.cancel();
        }
        postCallState(current, SipCoreEvent.CallState.CallEnd, q850Reason);
        endCall(current);
        return true;
    }

    public boolean RejectCall(String content) {
        return TerminateCall(content);
    }

    public void SoundStopRightNow() {
    }

    /** Mute or unmute the call's audio; false without a call. */
    public boolean SetAudioPlay(boolean play, boolean send) {
        if (call == null) {
            return false;
        }
        audioMute = !play;
        dialog.reinvite(!play && !send ? "sendonly" : "sendrecv", null);
        return true;
    }

    public boolean SetVedioPlay(boolean isPlay, boolean isRemote) {
        return false;
    }

    public boolean Update(boolean isVideo) {
        return false;
    }

    public SipCoreCall GetSipCallInfo() {
        return call;
    }

    public String GetSpKey(String userName) {
        return "";
    }

    public void Iterate() {
    }

    /** nChar 0-9 is the digit, 10 is '*', 11 is '#'. */
    public boolean SendDtmf(int nChar, int nVolume) {
        if (call == null || callState != SipCoreEvent.CallState.Connected) {
            return false;
        }
        dialog.dtmf(nChar == 10 ? "*" : nChar == 11 ? "#" : String.valueOf(nChar), null);
        return true;
    }

    public boolean SendMessage(String mime, String to, String content) {
        if (ua == null) {
            return false;
        }
        ua.message(to, mime, content, (code, reason) -> SipCoreUtils.log(Log.INFO, TAG, "MESSAGE " + code + " " + reason));
        return true;
    }

    public boolean SendInfo(String type, String body, String field) {
        return call != null && callState == SipCoreEvent.CallState.Connected;
    }

    public boolean ChangeCamera() {
        return false;
    }

    public void UpdateView() {
    }

    public int SetMediaConsultationResult(String consultId, String consultOptions) {
        return -1;
    }

    public boolean StartScreenRecord() {
        return false;
    }

    public boolean StopScreenRecord(String path) {
        return false;
    }

    public boolean Share(String screenNumber, Intent data) {
        return false;
    }

    public boolean startVideoSource() {
        return false;
    }

    public boolean stopVideoSource() {
        return false;
    }

    public void SetMeidaType(SipCoreEvent.MediaType type) {
        mediaType = type;
    }

    public void SetWebRtcCallMode(SipCoreEvent.WebrtcCallMode mode) {
        webrtcCallMode = mode;
    }

    public void SetSurpportVedio(boolean surpport) {
        surpportVedio = surpport;
    }

    /** Switches the speakerphone over and returns the new setting. */
    public boolean SetSpeakMode() {
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return false;
        }
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        return audioManager.isSpeakerphoneOn();
    }

    public boolean GetSpeakMode() {
        AudioManager audioManager = audioManager();
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    public void setEcEnable(boolean enable) {
        ecEnable = enable;
    }

    public void setNsEnable(boolean enable) {
        nsEnable = enable;
    }

    public void setAgcEnable(boolean enable) {
        agcEnable = enable;
    }

    public void SetTraceFlag(int flag) {
        traceFlag = flag;
        SipCoreUtils.SetAndroidTraceFlag(flag);
    }

    public String GetVersion() {
        return VERSION;
    }

    public void SetSurpportCodecs(String codecs) {
        surpportCodecs = codecs;
    }

    public void SetSurpportVCodecs(String codecs) {
        surpportVCodecs = codecs;
    }

    public String getDefaultUserAgent() {
        return "CINSIP-Android/" + VERSION + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }

    public void SetHeartBeatType(int type) {
        heartBeatType = type;
    }

    public void SetHeartBeatInterval(int interval) {
        heartBeatInterval = interval;
    }

    public void enableFaceDetection(boolean enable, Context context) {
        faceDetection = enable;
    }

    /** Status of the WebSocket signalling connection, from WebSocketCtrl. */
    public void SetWebSocketStatus(int code, String desc) {
        SipCoreUtils.log(Log.INFO, TAG, "websocket status " + code + " " + desc);
        synchronized (this) {
            if (code == CINSIPWebSocketStatus.WEBSOCKET_Connected.getCode()) {
                webSocketOpen = true;
                for (String msg : pendingWebSocket) {
                    WebSocketCtrl.getInstance().sendSipMsg(msg);
                }
                pendingWebSocket.clear();
            } else if (code != CINSIPWebSocketStatus.WEBSOCKET_Message.getCode()) {
                webSocketOpen = false;
            }
        }
        final SipCoreEvent e = event;
        mainHandler.post(() -> e.onDebugEvent("websocket", String.valueOf(code), desc));
    }

    /** Messages wait for the WebSocket connection, as the core's transport would. */
    private synchronized void sendOnWebSocket(String msg) {
        if (webSocketOpen) {
            WebSocketCtrl.getInstance().sendSipMsg(msg);
        } else {
            pendingWebSocket.add(msg);
        }
    }

    /** A SIP message received on the WebSocket connection. */
    public void SetWebSocketRecv(String msg, int len) {
        SipUa current = ua;
        if (current != null) {
            current.receive(msg);
        }
    }

    private AudioManager audioManager() {
        Context context = config.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void postRegState(final SipCoreEvent.RegistrationState state, final String desc) {
        regState = state;
        final SipCoreEvent e = event;
        mainHandler.post(() -> e.onRegistrationStateChanged(state, desc));
    }

    private void postCallState(final SipCoreCall c, final SipCoreEvent.CallState state, final String desc) {
        callState = state;
        final SipCoreEvent e = event;
        mainHandler.post(() -> e.onCallStateChanged(c, state, desc));
    }

    private void endCall(SipCoreCall c) {
        postCallState(c, SipCoreEvent.CallState.CallReleased, "");
        call = null;
        callState = SipCoreEvent.CallState.Idle;
    }
}
