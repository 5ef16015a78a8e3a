// Stand-in for SipCoreEvent of the CIN SIP SDK's native core (com.bravezo.siphone.core, not served):
// the event entrance the core calls back, with the state enums and statistics holders it reports.
// Every callback is empty, so a subclass overrides only the events it needs.
package com.bravezo.siphone.core;

public class SipCoreEvent {

    public enum CallState {Idle, OutgoingInit, OutgoingProgress, OutgoingRinging, IncomingReceived, Connected, CallEnd, CallReleased, Error}

    public enum RegistrationState {RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationFailed, RegistrationCleared}

    public enum MediaState {mediaNone, mediaAudio, mediaVedio, mediaAudioVedio}

    public enum MediaType {RTPVoice, WebrtcVoice}

    public enum VideoMode {Webrtc_Fit}

    public enum TimerType {TimerType_tasktime, TimerType_so}

    public enum TransferMode {TransferMode_Udp, TransferMode_WebSocket}

    public enum WebrtcCallMode {WebrtcCall_Active}

    public enum ReconnectType {Use_PCINCallID}

    /** Scheme of the log upload URL. */
    public enum LogUploadProtocol {
        HTTP("http"), HTTPS("https");

        private final String val;

        LogUploadProtocol(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }

    /** Packet and byte counters of the current call. */
    public static class RtcStatistics {
        public int audioPacketsSent;
        public int audioBytesSent;
        public int audioPacketsReceived;
        public int audioBytesReceived;
        public int videoPacketsSent;
        public int videoBytesSent;
        public int videoPacketsReceived;
        public int videoBytesReceived;
    }

    /** RTCP quality of the current call: jitter, round trip and lost packets. */
    public static class RtcQuality {
        public int audioJitter;
        public int videoJitter;
        public int audioRtt;
        public int videoRtt;
        public int audioLost;
        public int videoLost;
    }

    /** A media failure: a code and its text. */
    public static class MediaException {
        public int code;
        public String desc;

        public MediaException(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

    /** Video stream figures, as MediaCtrl.IEvent.onVedioInfo reports them. */
    public static class VedioInfo {
        public int codecType;
        public int framerateI;
        public int bitrateRecvI;
        public int width;
        public int height;
        public int framerateO;
        public int bitrateSend;
    }

    public void onCallStateChanged(SipCoreCall call, CallState state, String desc) {
    }

    public void onRegistrationStateChanged(RegistrationState state, String desc) {
    }

    public void onMediaStateChanged(MediaState state, String desc) {
    }

    public void onDebugEvent(String szCate, String szEvent, String szDetail) {
    }

    public void onInfo(String xmlType, String pCmdData) {
    }

    public void onMediaConsultation(String szMediaType, String pszConsultContent) {
    }

    public void onScreenRecord(String filePath) {
    }

    public void OnCallStatistics(RtcStatistics statistics) {
    }

    public void OnRtcpCallStatistics(RtcQuality statistics) {
    }

    public void OnMediaException(MediaException exception) {
    }

    public void OnPreCallNetworkQualityWarning(String netDetail) {
    }

    public void OnNetworkQuality(int qualityLevel, String networkDetail) {
    }

    public void onMediaStatics(VedioInfo vedioInfo) {
    }

    public void onMessage(int nChatType, String pszChatContent) {
    }
}
