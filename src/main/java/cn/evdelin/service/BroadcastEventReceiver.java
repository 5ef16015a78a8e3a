/*
 * Subscribes to the default EventBus for SIP call, registration, codec, service and log events and
 * forwards them, on the main thread, to at most one IVCallPhoneListener and one
 * IVCallCallListener. Each onXxxEvent subscriber drops the event when active is false or the event
 * is null, logs it, then calls the matching handleXxx method. That method either only logs or
 * invokes whichever listeners are set. activate registers with the bus and sets active; deactivate
 * only clears the flag, so the object stays registered and keeps receiving events that it
 * discards. Upload-log results are the one event type handled regardless of active.
 */
package cn.evdelin.service;

import cn.evdelin.service.manager.IVCallCallListener;
import cn.evdelin.service.manager.IVCallPhoneListener;
import cn.evdelin.service.manager.bean.CallMediaStateEvent;
import cn.evdelin.service.manager.bean.CallReconnectionStateEvent;
import cn.evdelin.service.manager.bean.CallStateEvent;
import cn.evdelin.service.manager.bean.CallStatsEvent;
import cn.evdelin.service.manager.bean.CodecPriorityEvent;
import cn.evdelin.service.manager.bean.CodecPriorityResEvent;
import cn.evdelin.service.manager.bean.IceServiceEvent;
import cn.evdelin.service.manager.bean.IncomingCallEvent;
import cn.evdelin.service.manager.bean.RealUploadLogEvent;
import cn.evdelin.service.manager.bean.ReceiveMessageEvent;
import cn.evdelin.service.manager.bean.RegisterEvent;
import cn.evdelin.service.manager.bean.StackStatusEvent;
import cn.evdelin.service.manager.bean.StunServiceEvent;
import cn.evdelin.service.manager.bean.TcpServiceEvent;
import cn.evdelin.service.manager.bean.UpdateCodecEvent;
import cn.evdelin.service.manager.bean.UploadLogEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receiver class for receiving current calls updates
 */
public class BroadcastEventReceiver implements SipServiceConstants {

    /**
     * Gate checked by every subscriber except onRealUploadLogEvent; written by activate and
     * deactivate and read on the main thread, where EventBus delivers these events.
     */
    public boolean active = false;

    /**
     * Both listeners are plain fields replaced by the setters; a null listener means its
     * notifications are skipped, not queued.
     */
    public IVCallCallListener callListener = null;
    public IVCallPhoneListener phoneListener = null;

    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus rejects registering
        // the same subscriber twice; active is left unchanged, so events are delivered but still
        // dropped until activate runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 处理通话媒体状态
     *
     * @param accountID       帐号
     * @param callID          通话 ID
     * @param mediaStateType  媒体状态类型
     * @param mediaStateValue 媒体状态值
     */
    public void handleCallMediaState(String accountID, int callID, MediaState mediaStateType, boolean mediaStateValue) {
        // Logging only; mediaStateType must be non-null because name() is called on it.
        Logger.logWithThread("BroadcastEventReceiver", "onCallMediaState - accountID: " + accountID + ", callID: " + callID
                + ", mediaStateType: " + mediaStateType.name() + ", mediaStateValue: " + mediaStateValue);
    }

    /**
     * 处理通话重连状态
     *
     * @param state 状态
     */
    public void handleCallReconnectionState(CallReconnectionState state) {
        // Logging only; onCallReconnectionStateEvent filters out a null state before calling,
        // since name() would throw.
        Logger.logWithThread("BroadcastEventReceiver", "Call reconnection state " + state.name());
    }

    /**
     * 处理呼叫状态
     *
     * @param accountID        帐号
     * @param occId            occId
     * @param callID           通话 ID
     * @param callStateCode    通话状态码
     * @param callStatusCode   通话状态原因码
     * @param connectTimestamp 接通时间戳
     * @param lastReason       最后原因
     */
    public void handleCallState(String accountID, String occId
            , int callID, int callStateCode, int callStatusCode, long connectTimestamp, String lastReason) {
        Logger.logWithThread("BroadcastEventReceiver", "onCallState - accountID: " + accountID + ", occId: " + occId + ", callID: " + callID
                + ", callStateCode: " + callStateCode + ", callStatusCode: " + callStatusCode + ", connectTimestamp: "
                + connectTimestamp + ", lastReason: " + lastReason);
        // phoneListener gets both the detailed status keyed by callID and the state keyed by occId
        // for every state code, including 0 and 4.
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            phoneListener.onCallStatusDetail(callID, callStateCode, callStatusCode, lastReason);
            if(phoneListener!=null) {
                phoneListener.onCallState(occId, callStateCode, callStatusCode, lastReason);
            }
        }

        // 状态码 0 和 4 不通知通话监听器
        if (callListener != null && callStateCode != 0
                && callStateCode != 4) {
            // Reached only with a call listener set and a code other than 0 or 4; for example,
            // code 4 goes to phoneListener alone, while code 3 goes to both listeners.
            if (callListener != null) {
                callListener.onCallState(occId, callStateCode, callStatusCode, lastReason);
            }
        }
    }

    /**
     * 处理通话统计信息
     *
     * @param callID         通话 ID
     * @param duration       时长
     * @param audioCodec     音频编解码器
     * @param callStatusCode 通话状态码
     * @param rx             接收流状态
     * @param tx             发送流状态
     */
    public void handleCallStats(int callID, int duration, String audioCodec, int callStatusCode, RtpStreamStats rx, RtpStreamStats tx) {
        // Only logs the values; rx and tx are printed through their toString.
        Logger.logWithThread("BroadcastEventReceiver", "onCallStats() called with: callID = [" + callID + "], duration = [" + duration + "], audioCodec = [" + audioCodec + "], callStatusCode = [" + callStatusCode + "], rx = [" + rx + "], tx = [" + tx + "]");
    }

    /**
     * 处理编解码器优先级结果
     *
     * @param success 是否设置成功
     */
    public void handleCodecPriorityRes(boolean success) {
        Logger.logWithThread("BroadcastEventReceiver", "Codec priorities " + (success ? "successfully set" : "set error"));
    }

    /**
     * 处理 ICE 服务事件
     */
    public final void handleIceService() {
        // Forwarded only to phoneListener; the ICE event has no payload, so the callback takes no
        // arguments.
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            phoneListener.onServiceUpdateIce();
        }
    }

    /**
     * 收到来电处理
     *
     * @param displayName 显示名称
     * @param callID      通话 ID
     */
    public void handleIncomingCall(String displayName, int callID) {

        Logger.logWithThread("BroadcastEventReceiver", "onIncomingCall - displayName: " + displayName + "-callID:" + callID);

        // callListener receives two notifications per incoming call, one with the display name and
        // one with only the ID, before phoneListener is told.
        if (callListener != null) {
            callListener.onIncomingCall(displayName, callID);
        }

        if (callListener != null) {
            callListener.onIncomingCall(callID);
        }

        if (phoneListener != null) {
            phoneListener.onIncomingCall(displayName, callID);
        }
    }

    /**
     * 处理日志上传结果
     *
     * @param intent 日志上传结果事件
     */
    public final void handleRealUploadLog(RealUploadLogEvent intent) {
        // Task ID and result code are read from the event itself; this handler is also reached
        // while inactive.
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            phoneListener.onUploadLogResult(intent.getTaskId(), intent.getCode());
        }
    }

    /**
     * 处理接收到的消息
     */
    public final void handleReceiveMessage(ReceiveMessageEvent event) {
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            // The emitter posts no empty messages, so a non-empty string normally reaches
            // onMessage.
            phoneListener.onMessage(event.getMessage());
        }
    }

    /**
     * 处理编解码器优先级
     *
     * @param codecPriorities 编解码器优先级
     */
    public void handleCodecPriorities(ArrayList<CodecPriority> codecPriorities) {
        Logger.logWithThread("BroadcastEventReceiver", "Received codec priorities");
        // Each priority is logged on its own line; the list must be non-null, which
        // onCodecPriorityEvent checks, and an empty list logs only the header line.
        for (CodecPriority priority : codecPriorities) {
            Logger.logWithThread("BroadcastEventReceiver", priority.toString());
        }
    }

    /**
     * 处理注册
     *
     * @param username              用户名
     * @param host                  主机
     * @param registrationStateCode 注册状态码
     */
    public void handleRegistration(String username, String host, int registrationStateCode) {
        Logger.logWithThread("BroadcastEventReceiver", "onRegistration - username: " + username + "-host:" + host
                + ", registrationStateCode: " + registrationStateCode);
        // Only the state code reaches phoneListener, through onRegistrationInner; username and
        // host appear only in the log.
        if (phoneListener != null) {
            phoneListener.onRegistrationInner(registrationStateCode);
        }

    }

    /**
     * 处理更新编解码器
     */
    public final void handleUpdateCodec() {
        // Forwards the codec-update signal to phoneListener only; callListener is not told.
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            phoneListener.onServiceUpdateCodec();
        }
    }

    /**
     * 处理堆栈状态
     *
     * @param running 是否运行
     */
    public void handleStackStatus(boolean running) {
        Logger.logWithThread("BroadcastEventReceiver", "SIP service stack " + (running ? "started" : "stopped"));
    }

    /**
     * 处理 STUN 服务事件
     */
    public final void handleStunService() {
        // Forwards the STUN-update signal to phoneListener only, in the same way as the ICE
        // handler.
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            phoneListener.onServiceUpdateStun();
        }
    }

    /**
     * 收到通话媒体状态事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallMediaStateEvent(CallMediaStateEvent event) {
        // The active gate runs before the null check, so while inactive even a null event logs the
        // inactive message rather than the null one.
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallMediaStateEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallMediaStateEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onCallMediaStateEvent");
        handleCallMediaState(event.getAccountId(), event.getCallId(), event.getState(), event.getEnabled());
    }

    /**
     * 收到通话重连状态事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallReconnectionStateEvent(CallReconnectionStateEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallReconnectionStateEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallReconnectionStateEvent,event = null");
            return;
        }
        // A null state is dropped here because handleCallReconnectionState calls name() on it.
        if (event.getState() == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallReconnectionStateEvent,event.getState() = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onCallReconnectionStateEvent");
        handleCallReconnectionState(event.getState());
    }

    /**
     * 呼叫状态事件
     *
     * @param event 呼叫状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateEvent(CallStateEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "CallStateEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallStateEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onCallStateEvent");
        // The event's getters map one-to-one onto handleCallState's parameters, which then fans
        // the state out to both listeners.
        handleCallState(event.getAccountId(), event.getOccId(), event.getCallId(), event.getCallStateCode(),
                event.getCallStatusCode(), event.getConnectTimestamp(), event.getLastReason());
    }

    /**
     * 呼叫统计事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStatsEvent(CallStatsEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallStatsEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCallStatsEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onCallStatsEvent");
        // Arguments are passed by position to handleCallStats, which only logs them.
        handleCallStats(event.getDuration(), event.getPort(), event.getCodec(), event.getJitter(), event.getAudioStats(), event.getVideoStats());
    }

    /**
     * 编解码器优先级事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodecPriorityEvent(CodecPriorityEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityEvent,event = null");
            return;
        }
        ArrayList<CodecPriority> codecPriorities = event.getPriorities();
        // A null list ends handling here, so handleCodecPriorities can iterate without its own
        // check; an empty list still passes through.
        if (codecPriorities == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityEvent,codecPriorities = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityEvent");
        handleCodecPriorities(codecPriorities);
    }

    /**
     * 编解码器优先级响应事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodecPriorityResEvent(CodecPriorityResEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityResEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityResEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onCodecPriorityResEvent");
        handleCodecPriorityRes(event.getSuccess());
    }

    /**
     * ICE 服务事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIceServiceEvent(IceServiceEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onIceServiceEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onIceServiceEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onIceServiceEvent");
        // The event's contents are not read; receiving it is enough to notify phoneListener.
        handleIceService();
    }

    /**
     * 来电事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingCallEvent(IncomingCallEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onIncomingCallEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "IncomingCallEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "IncomingCallEvent");
        // Only the display name and call ID are taken from the event; handleIncomingCall notifies
        // both listeners with them.
        handleIncomingCall(event.getDisplayName(), event.getCallId());
    }

    /**
     * 日志上传结果事件，未激活时同样处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealUploadLogEvent(RealUploadLogEvent event) {
        // There is no active check here, so upload results reach phoneListener even after
        // deactivate, as long as the object is still registered.
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onRealUploadLogEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onRealUploadLogEvent");
        handleRealUploadLog(event);
    }

    /**
     * 收到消息事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(ReceiveMessageEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onReceiveMessageEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onReceiveMessageEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onReceiveMessageEvent");
        // The whole event is passed on, and handleReceiveMessage reads the message text from it.
        handleReceiveMessage(event);
    }

    /**
     * 注册事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onRegisterEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onRegisterEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onRegisterEvent");
        // Username, host and state code are read from the event, but only the code is forwarded to
        // phoneListener.
        handleRegistration(event.getUsername(), event.getHost(), event.getRegistrationStateCode());
    }

    /**
     * 堆栈状态事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStackStatusEvent(StackStatusEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onStackStatusEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onStackStatusEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onStackStatusEvent");
        // The running flag only selects between the started and stopped log text.
        handleStackStatus(event.getRunning());
    }

    /**
     * STUN 服务事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStunServiceEvent(StunServiceEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onStunServiceEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onStunServiceEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onStunServiceEvent");
        handleStunService();
    }

    /**
     * TCP 服务事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTcpServiceEvent(TcpServiceEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onTcpServiceEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onTcpServiceEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onTcpServiceEvent,tcp=" + event.getActive());
        // The transport flag is logged before it is forwarded to phoneListener as the transport
        // type.
        handleTcpService(event.getActive());
    }

    /**
     * 更新编解码器事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCodecEvent(UpdateCodecEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onUpdateCodecEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onUpdateCodecEvent,event = null");
            return;
        }
        Logger.logWithThread("BroadcastEventReceiver", "onUpdateCodecEvent");
        handleUpdateCodec();
    }

    /**
     * 上传日志事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadLogEvent(UploadLogEvent event) {
        if (!active) {
            Logger.logWithThread("BroadcastEventReceiver", "onUploadLogEvent,取消注册不处理消息");
            return;
        }
        if (event == null) {
            Logger.logWithThread("BroadcastEventReceiver", "onUploadLogEvent,event = null");
            return;
        }
        // The log path from the event is forwarded unchanged as the upload address for
        // phoneListener.onServiceUploadLog.
        String tempUploadUrl = event.getLogPath();
        Logger.logWithThread("BroadcastEventReceiver", "onUploadLogEvent,tempUploadUrl=" + tempUploadUrl);
        handleUploadLog(tempUploadUrl);
    }

    /**
     * 处理 TCP 服务事件
     *
     * @param tcp 是否 TCP
     */
    public final void handleTcpService(boolean tcp) {
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            // true or false is passed through unchanged as the transport choice; callListener is
            // not involved.
            phoneListener.onServiceUpdateTransportType(tcp);
        }
    }

    /**
     * 处理日志上传
     *
     * @param uploadUrl 上传地址
     */
    public final void handleUploadLog(String uploadUrl) {
        if (phoneListener != null && phoneListener instanceof IVCallPhoneListener) {
            // The address may be null or empty; it is passed through without checks.
            phoneListener.onServiceUploadLog(uploadUrl);
        }
    }

    /**
     * 注册事件总线并开始处理事件
     */
    public void activate() {
        // active is set only after registering, so the subscriber is never active without being
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        active = true;
    }

    /**
     * 清除通话监听器
     */
    public void clearCallListener() {
        // Only callListener is cleared; phoneListener stays until it is replaced through
        // setPhoneListener.
        callListener = null;
    }

    /**
     * 电话监听
     *
     * @param phoneListener 电话监听
     */
    public void setPhoneListener(IVCallPhoneListener phoneListener) {
        // Replaces any previous phone listener; passing null stops all phone notifications.
        this.phoneListener = phoneListener;
    }

    /**
     * 通话侦听器
     *
     * @param callListener 呼叫监听
     */
    public void setCallListener(IVCallCallListener callListener) {
        // Replaces any previous call listener; passing null has the same effect as
        // clearCallListener.
        this.callListener = callListener;
    }

    public void deactivate() {
        // The bus registration stays in place; events keep arriving and are discarded by the
        // active checks, except upload-log results.
        active = false;
    }
}
