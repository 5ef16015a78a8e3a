package cn.evdelin.service;

import android.content.Context;
import android.media.AudioManager;

import cn.evdelin.service.manager.SipContext;
import cn.evdelin.service.manager.bean.CallMediaStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua6.Call;
import org.pjsip.pjsua6.CallInfo;
import org.pjsip.pjsua6.CallOpParam;
import org.pjsip.pjsua6.OnCallStateParam;

/**
 * 一通SIP通话. Every state change is posted as a call state (6 = disconnected, after which the call
 * leaves its account). getCallTime is the time the call was connected, 0 before that.
 */
public class SipCall extends Call {
    private final SipAccount sipAccount;
    private final String callNumber;
    private volatile int callState;
    private volatile long callTime;
    private boolean localHold;
    private boolean localMute;

    public SipCall(SipAccount account, String number) {
        super(account);
        this.sipAccount = account;
        this.callNumber = number;
    }

    public SipCall(SipAccount account, int callId) {
        super(account, callId);
        this.sipAccount = account;
        this.callNumber = new CallerInfo(getInfo()).getSipUri();
    }

    /**
     * 开始通话: puts the audio into call mode until the call is disconnected.
     */
    public void start() {
        AudioManager audioManager = (AudioManager) SipContext.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public void answer() {
        CallOpParam prm = new CallOpParam(true);
        prm.setStatusCode(200);
        answer(prm);
    }

    public void decline() {
        CallOpParam prm = new CallOpParam(true);
        prm.setStatusCode(603);
        hangup(prm);
    }

    public void setHold(boolean hold) {
        if (hold == localHold) {
            return;
        }
        CallOpParam prm = new CallOpParam(true);
        if (hold) {
            setHold(prm);
        } else {
            reinvite(prm);
        }
        localHold = hold;
        postMediaState(MediaState.LOCAL_HOLD, hold);
    }

    public void toggleHold() {
        setHold(!localHold);
    }

    public void setMute(boolean mute) {
        localMute = mute;
        postMediaState(MediaState.MICROPHONE_MUTE, mute);
    }

    public void toggleMute() {
        setMute(!localMute);
    }

    public String getCallNumber() {
        return callNumber;
    }

    public int getCallState() {
        return callState;
    }

    public long getCallTime() {
        return callTime;
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        CallInfo info = getInfo();
        callState = info.getState();
        if (callState == 5 && callTime == 0) {
            callTime = info.getConnectTimestamp();
        }
        Logger.logWithThread("SipCall", "onCallState,callId=" + getId() + ",state=" + info.getStateText()
                + ",code=" + info.getLastStatusCode() + ",reason=" + info.getLastReason());
        SipCore service = sipAccount.service;
        service.getEventEmitter().postCallState(sipAccount.getAccountData().getAccountId(), callNumber,
                callState, info.getLastStatusCode(), getId(), callTime, info.getLastReason());
        if (callState == 6) {
            service.setStatusCode(info.getLastStatusCode());
            sipAccount.removeCall(getId());
            AudioManager audioManager = (AudioManager) SipContext.context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
            delete();
        }
    }

    private void postMediaState(MediaState state, boolean enabled) {
        CallMediaStateEvent event = new CallMediaStateEvent();
        event.accountId = sipAccount.getAccountData().getAccountId();
        event.callId = getId();
        event.state = state;
        event.enabled = enabled;
        EventBus.getDefault().post(event);
    }
}
