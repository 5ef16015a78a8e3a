/*
 * Wraps SIP-layer notifications into event bean objects and posts them on the default EventBus,
 * where subscribers such as BroadcastEventReceiver pick them up. Each post method builds one event
 * from its arguments. Which thread delivers an event is decided by the subscriber's annotation,
 * not here, so callers may post from any thread.
 */
package cn.evdelin.service;

import android.text.TextUtils;

import cn.evdelin.service.manager.bean.CallStateEvent;
import cn.evdelin.service.manager.bean.CallStatsEvent;
import cn.evdelin.service.manager.bean.CodecPriorityResEvent;
import cn.evdelin.service.manager.bean.IceServiceEvent;
import cn.evdelin.service.manager.bean.IncomingCallEvent;
import cn.evdelin.service.manager.bean.ReceiveMessageEvent;
import cn.evdelin.service.manager.bean.RegisterEvent;
import cn.evdelin.service.manager.bean.StunServiceEvent;
import cn.evdelin.service.manager.bean.TcpServiceEvent;
import cn.evdelin.service.manager.bean.UpdateCodecEvent;
import cn.evdelin.service.manager.bean.UploadLogEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Events emitter class that using for post events to other application components
 */
public class BroadcastEventEmitter implements SipServiceConstants {
    /**
     * Only this post is synchronized, so concurrent call-state posts are serialized on the emitter
     * instance and reach the bus one at a time.
     */
    public synchronized void postCallState(String accountID, String occId, int callStateCode, int reason, int callID, long connectTimestamp, String lastReason) {
        EventBus.getDefault().post(new CallStateEvent(accountID, occId, callStateCode, reason, callID, connectTimestamp, lastReason));
    }

    public void postCallStats(int remoteCodecID, int code, String remoteIP, int jit, RtpStreamStats audio, RtpStreamStats video) {
        EventBus.getDefault().post(new CallStatsEvent(remoteCodecID, code, remoteIP, jit, audio, video));
    }

    public void postCodecPriorityRes(boolean success) {
        EventBus.getDefault().post(new CodecPriorityResEvent(success));
    }

    /**
     * The event carries displayName and callID, the two values the receiver's handleIncomingCall
     * hands on to its listeners.
     */
    public void postIncomingCall(String remoteUri, int callID, String displayName, String accountID, boolean isReinvite) {
        EventBus.getDefault().post(new IncomingCallEvent(displayName, callID));
    }

    public void postPlaceholder(String string, String string2) {
    }

    public void postIceService() {
        EventBus.getDefault().post(new IceServiceEvent());
    }

    public void postStunService() {
        EventBus.getDefault().post(new StunServiceEvent());
    }

    /**
     * The active flag ends up at phoneListener.onServiceUpdateTransportType in the receiver.
     */
    public void postTcpService(boolean active) {
        EventBus.getDefault().post(new TcpServiceEvent(active));
    }

    public void postUpdateCodec() {
        EventBus.getDefault().post(new UpdateCodecEvent());
    }

    /**
     * The log path becomes the upload address passed to phoneListener.onServiceUploadLog.
     */
    public void postUploadLog(String logPath) {
        EventBus.getDefault().post(new UploadLogEvent(logPath));
    }


    public void postReceiveMessage(String message) {
        // Null or empty messages are dropped, so no ReceiveMessageEvent with an empty message is
        // posted from here.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        EventBus.getDefault().post(new ReceiveMessageEvent(message));
    }

    public void postRegister(String registrationServerAddress, String username, int registrationStateCode) {
        EventBus.getDefault().post(new RegisterEvent(registrationServerAddress, username, registrationStateCode));
    }

    public void postCodes(int code, int extra) {
    }
}
