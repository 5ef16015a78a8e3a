// Stand-in for the WebRTC demo MediaEngine (org.webrtc.webrtcdemo, native "webrtcdemo-jni", not served).
// There is no media stack here: the engine keeps the settings it is given (ports, remote ip, codecs,
// audio/video switches), tracks which sessions are running, builds the video SurfaceViews when a video
// session starts, and reports what it does through the MediaCtrl.IEvent message callback. Nothing native
// is loaded, so resolutionsAsString() works before any engine exists.
package org.webrtc.webrtcdemo;

import android.content.Context;
import android.view.SurfaceView;

import com.bravezo.cinrtp.MediaCtrl;

import java.util.Arrays;

public class MediaEngine {
    private static final String[] RESOLUTIONS = {"176x144", "320x240", "352x288", "640x480", "1280x720"};
    private static final String[] AUDIO_CODECS = {"PCMU", "PCMA", "ILBC", "OPUS"};
    private static final String[] VIDEO_CODECS = {"H264", "VP8", "VP9"};

    private final Context context;
    private boolean trace;
    private MediaCtrl.IEvent callback;

    private boolean session, videoSession, running, vieRunning, voeRunning;
    private SurfaceView remoteView, localView;
    private String remoteIp = "";
    private int audioTxPort, audioRxPort, videoTxPort, videoRxPort;
    private boolean frontCamera = true;
    private int viewSelection, resolutionIndex;
    private boolean audioRtpDump, videoRtpDump, apmRecord, debuging, nack;
    private boolean audio = true, recvAudio = true, sendAudio = true, sendVideo = true, receiveVideo = true;
    private boolean inband, agc, ns, ec, speaker;
    private int audioCodecIndex, audioBitRate = -1, videoCodecIndex, videoBitRate = -1;

    public MediaEngine(Context context, boolean enableTrace) {
        this.context = context;
        this.trace = enableTrace;
    }

    public static String[] resolutionsAsString() {
        return RESOLUTIONS.clone();
    }

    public void SetIEventCallBack(MediaCtrl.IEvent callback) {
        this.callback = callback;
    }

    public void OnDebugMessage(String msg) {
        if (callback != null) callback.onMessage(msg);
    }

    public void dispose() {
        stopVieSession();
        stopVoeSession();
        running = false;
        session = false;
        videoSession = false;
    }

    public void createSession() { session = true; }
    public void deleteSession() { session = false; }
    public void createVideoSession() { videoSession = true; }
    public void deleteVideoSession() { videoSession = false; }

    public boolean isRunning() { return running; }

    public void start() {
        running = true;
        startVoeSession();
    }

    public void stop() {
        stopVieSession();
        stopVoeSession();
        running = false;
    }

    /** Reports the trace file to be uploaded; there is no native trace to send. */
    public void UploadFile(String path, int type, String name) {
        OnDebugMessage("UploadFile(" + path + "," + type + "," + name + ")");
    }

    public boolean isVieRunning() { return vieRunning; }

    public void startVieSession() {
        if (remoteView == null) remoteView = new SurfaceView(context);
        if (localView == null) localView = new SurfaceView(context);
        vieRunning = true;
        OnDebugMessage("startVieSession " + remoteIp + " tx=" + videoTxPort + " rx=" + videoRxPort);
    }

    public void stopVieSession() {
        vieRunning = false;
        remoteView = null;
        localView = null;
    }

    public boolean isVoeRunning() { return voeRunning; }

    public void startVoeSession() {
        voeRunning = true;
        OnDebugMessage("startVoeSession " + remoteIp + " tx=" + audioTxPort + " rx=" + audioRxPort);
    }

    public void stopVoeSession() { voeRunning = false; }

    public SurfaceView getRemoteSurfaceView() { return remoteView; }
    public SurfaceView getLocalSurfaceView() { return localView; }

    public String remoteIp() { return remoteIp; }
    public void setRemoteIp(String ip) { remoteIp = ip; }
    public void setAudioTxPort(int port) { audioTxPort = port; }
    public int audioTxPort() { return audioTxPort; }
    public void setAudioRxPort(int port) { audioRxPort = port; }
    public int audioRxPort() { return audioRxPort; }
    public void setVideoTxPort(int port) { videoTxPort = port; }
    public int videoTxPort() { return videoTxPort; }
    public void setVideoRxPort(int port) { videoRxPort = port; }
    public int videoRxPort() { return videoRxPort; }

    /** Switches between front and back camera; the local view is rebuilt when video runs. */
    public void toggleCamera() {
        frontCamera = !frontCamera;
        if (vieRunning) localView = new SurfaceView(context);
    }

    public boolean frontCameraIsSet() { return frontCamera; }
    public void setViewSelection(int selection) { viewSelection = selection; }
    public int viewSelection() { return viewSelection; }
    public void setResolutionIndex(int index) { resolutionIndex = index; }
    public void sendIFrame() { OnDebugMessage("sendIFrame"); }
    public void setIncomingVoeRtpDump(boolean enable) { audioRtpDump = enable; }
    public boolean audioRtpDump() { return audioRtpDump; }
    public void setIncomingVieRtpDump(boolean enable) { videoRtpDump = enable; }
    public boolean videoRtpDump() { return videoRtpDump; }
    public boolean apmRecord() { return apmRecord; }
    public void setDebuging(boolean enable) { debuging = enable; apmRecord = enable; }
    public void setTrace(boolean enable) { trace = enable; }
    public void setNack(boolean enable) { nack = enable; }
    public boolean nackEnabled() { return nack; }
    public boolean getRecvAudio() { return recvAudio; }
    public boolean getSendAudio() { return sendAudio; }
    public boolean audioEnabled() { return audio; }
    public void setAudio(boolean enable) { audio = enable; }
    public void setRecvAudio(boolean recv) { recvAudio = recv; }
    public void setSendAudio(boolean send) { sendAudio = send; }
    public void setSendVideo(boolean send) { sendVideo = send; }
    public boolean sendVideo() { return sendVideo; }
    public boolean receiveVideo() { return receiveVideo; }
    public void setReceiveVideo(boolean receive) { receiveVideo = receive; }

    /** Reports call statistics; with no RTP flowing every figure but the codec is 0. */
    public void getRtcpCallStatics() {
        if (callback != null) callback.onCallStatics(audioCodecIndex, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public boolean getInband() { return inband; }
    public void setInband(boolean bandtype) { inband = bandtype; }

    /** Accepts DTMF digits 0-15 while the voice session runs: 0 when sent, -1 otherwise. */
    public int sendDtmf(int dtmf) {
        if (!voeRunning || dtmf < 0 || dtmf > 15) return -1;
        OnDebugMessage("sendDtmf " + dtmf + (inband ? " inband" : " outband"));
        return 0;
    }

    public void setAgc(boolean enable) { agc = enable; }
    public boolean agcEnabled() { return agc; }
    public void setNs(boolean enable) { ns = enable; }
    public boolean nsEnabled() { return ns; }
    public void setEc(boolean enable) { ec = enable; }
    public boolean aecmEnabled() { return ec; }
    public void setSpeaker(boolean enable) { speaker = enable; }
    public boolean speakerEnabled() { return speaker; }

    public int getCodeIndexByName(String name) {
        return Arrays.asList(AUDIO_CODECS).indexOf(name);
    }

    public void setAudioCodec(int index, int bitRate) {
        audioCodecIndex = index;
        audioBitRate = bitRate;
    }

    public int audioCodecIndex() { return audioCodecIndex; }

    public int getVideoCodeIndexByName(String name) {
        return Arrays.asList(VIDEO_CODECS).indexOf(name);
    }

    public void setVideoCodec(int index, int bitRate) {
        videoCodecIndex = index;
        videoBitRate = bitRate;
    }
}
