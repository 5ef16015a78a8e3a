// Stand-in for the SilkVoice VoIP SDK (com.silkvoice.core): call event listener given to SilkVoice.call.
package com.silkvoice.core;

public interface CallEventHandler {
    void notifyCallStateChanged(CALL_STATE originalState, CALL_STATE currentState);

    void notifyCallRelease();

    void callFail(SVSDK_ERR_DEF errCode, String msg);

    void callSuccess(CallInfo callInfo);

    void notifyPeerAccept();

    void warning(String msg);

    /** 2 speaker, 3 wired headset, 4 bluetooth headset, else earpiece */
    void notifySpeakerChanged(int route);
}
