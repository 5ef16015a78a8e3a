package cn.evdelin.service.manager;

import cn.evdelin.service.manager.bean.InitParamsBean;

import java.util.HashMap;

/**
 * The public VCall API that VCallManager implements: init, register, calls, mute, DTMF, listener,
 * log upload and speaker.
 */
public interface IVCallManager {
    void setStun(boolean openIce, boolean openStun, String stunIp);

    void init2(InitParamsBean paramsBean);

    void register();

    void makeCall(String remoteIdNumber, HashMap<String, String> headerMap);

    void reconnect2();

    void mute();

    void unMute2();

    void sendDTMF2(String key);

    void hangUp();

    void release();

    void setPhoneListener(IVCallCallListener listener);

    void removePhoneListener();

    void uploadLog(String uploadTag);

    void setSpeakModel(boolean isOpenSpeaker);
}
