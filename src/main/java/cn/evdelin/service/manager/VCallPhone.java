/*
 * Wraps a SIP command object so callers can register one account, place and hang up calls, mute,
 * send DTMF and switch TCP, STUN or ICE settings, with results passed on to a single listener. The
 * SDK reports back through the callback methods below, mainly onCallState, onCallStatusDetail and
 * onRegistrationInner, which update shared boolean flags and call ids. After a call is accepted,
 * two main-thread timers wait 2000 ms for 100 Trying and 5000 ms for 183 ringing. A disconnect or
 * timeout that arrives with neither the hangup flag nor the ringing flag set is reported as a
 * signalling error. Connection settings are persisted in SharedPreferencesHelper and pushed to the
 * account by handleStunOrIce. Each error report schedules a log upload one second later.
 */
package cn.evdelin.service.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.evdelin.service.CodecPriority;
import cn.evdelin.service.Logger;
import cn.evdelin.service.SharedPreferencesHelper;
import cn.evdelin.service.SipAccountData;
import cn.evdelin.service.SipServiceCommand;
import cn.evdelin.service.log.LogReport;
import cn.evdelin.service.log.util.CodeCUtils;
import cn.evdelin.service.manager.bean.ReconnectNetEvent;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.common_lib.config.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves both as the command side and as the receiver of SDK callbacks, so its fields
 * describe one current account and one current call.
 */
@Instrumented
public class VCallPhone implements IVCallPhone, IVCallPhoneListener {
    private static final String TAG = "VCallPhone";
    /**
     * Every SIP action in this class (add, update and unregister account, call, hang up, mute,
     * DTMF, STUN server, codecs) goes through this one command object.
     */
    public final SipServiceCommand mSipServiceCommand = new SipServiceCommand();
    /**
     * Collects each SipAccountData passed to registerAccount, skipping any instance already
     * contained according to equals.
     */
    public final ArrayList<SipAccountData> mAccounts = new ArrayList<>();
    // 虚拟号码(手机号)
    public String mPhone;
    // 后台账号
    public String mUserName;
    // 注册地址
    public String mServerUrl;
    // 注册端口
    public int mPort;
    // 注册之后接受的对象
    public SipAccountData accountData;

    /**
     * Defaults only; applyStunSettings overwrites all three from preferences at the start of every
     * registration.
     */
    public boolean mIce = false;
    public boolean mStun = false;
    public boolean mTcp = true;

    /**
     * 是否正在等待注册结果
     */
    public boolean hasRegisterWaiting = false;
    /**
     * Set by hangUp and cleared by registerAccount; while true, a pending registration result is
     * consumed without reaching the listener.
     */
    public boolean userHungUp = false;
    /**
     * 用户是否执行了挂断操作
     */
    public boolean hangupFlag = false;
    /**
     * 是否收到了183振铃,异常断开和超时都通过这个变量和挂断标记来判断
     */
    public boolean ringFlag = false;
    /**
     * 100trying和183ring的计时器,
     * 拨打电话就会开启这两个计时器
     */
    public Task100TryingRunnable tryingRunnable;
    /**
     * The references are kept so that onCallState can remove exactly these runnables when the
     * matching signal arrives.
     */
    public Task183RingRunnable ringRunnable;
    /**
     * sdk收到了183ring标记
     */
    public boolean ring183Received = false;

    /**
     * Both call timers are posted here, and several methods clear it with
     * removeCallbacksAndMessages(null), so it must hold nothing but call timers.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept separate from timerHandler so that clearing the timers does not drop queued error
     * callbacks or delayed log uploads.
     */
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());

    /**
     * Both flags are cleared by hangUp; realTalking is true only while the last call state was 5
     * (answered).
     */
    public boolean callStarted = false; // 当前是否已开始呼叫
    public boolean realTalking = false; // 是否进入通话状态

    public final AudioManagers audioManagers = AudioManagers.getInstance();

    public final OkHttpClient okHttpClient = OkHttp3Instrumentation.init();
    /**
     * Held so that release() can cancel the public-IP request if it is still in flight.
     */
    public Call ipCall = null;

    // 接口listener
    public IVCallCallListener listener;

    /**
     * These codes go to listener.onError and are turned into text by errorMessage; code 0 maps to
     * an empty message.
     */
    private static final int STATUS_FAILURE = 1;        // 异常断开
    private static final int STATUS_NO_100_TRYING = 2;  // 规定时间内没有收到100trying
    private static final int STATUS_NO_183_RING = 3;    // 规定时间内没有收到183ring
    private static final int STATUS_EXCEPTION = 4;      // 外呼方法异常
    /**
     * Both waits are in milliseconds and start when the SDK accepts a call, so ringing must arrive
     * within 5 s and 100 Trying within 2 s.
     */
    private static final int MAX_RING_WAIT = 5000;      // 最大等待时间
    private static final int MAX_TRYING_WAIT = 2000;    // 最大等待时间
    private static final int AUTO_UPLOAD_DELAY_MS = 1000; // 延迟触发日志上传的时间

    /**
     * Only this reply code counts as registered; any other code clears the registered flag.
     */
    private static final int REGISTER_REPLY_SUCCESS = 200;   // 注册响应成功

    //是否需要执行静音,需要检查是否这个通话是否达到通话状态
    public boolean muteRequested = false;

    /**
     * callId is set only while the call is connected (status 5) and is used for DTMF. activeCallId
     * is also set while ringing (status 3) and is used for mute. Both fall back to -1 otherwise.
     */
    public int callId = -1;
    public int activeCallId = -1;
    public int incomingCallId = -1;
    /**
     * Set when a call is accepted and then recomputed on every call state, true only for states 1
     * and 3; a network reconnect hangs up while it is true.
     */
    public boolean calling = false;
    public boolean callConnected = false;
    /**
     * Decides in handleStunOrIce whether a settings change updates the existing account or
     * registers again.
     */
    public boolean registered = false;

    /**
     * Registering with EventBus lets onReconnectNetEvent receive reconnect events, and the log
     * interface routes every SDK log line to onSipLog.
     */
    public VCallPhone() {
        EventBus.getDefault().register(this);
        Logger.SingletonHolder.instance.delegate.setLogInterface((level, logInfo, upload, isCallLog) -> VCallPhone.this.onSipLog(level, logInfo, upload, isCallLog));
    }

    // 立即上传日志
    public static void uploadLogNow() {
        // Uploads with a null tag; scheduleLogUpload posts this method as its delayed task.
        LogReport.getInstance().uploadLog(SipContext.context, null);
    }

    /**
     * These static accessors are what the inner timer runnables use to reach the outer instance's
     * logger, timers and error reporting.
     */
    public static void logFrom(VCallPhone vCallPhone, String msg) {
        vCallPhone.log(msg);
    }

    public static Task183RingRunnable getRingRunnable(VCallPhone vCallPhone) {
        return vCallPhone.ringRunnable;
    }

    public static Handler getTimerHandler(VCallPhone vCallPhone) {
        return vCallPhone.timerHandler;
    }

    // 信令异常上报
    public static void reportErrorCode(VCallPhone vCallPhone, int code) {
        vCallPhone.reportError(code);
    }

    public static Task100TryingRunnable getTryingRunnable(VCallPhone vCallPhone) {
        return vCallPhone.tryingRunnable;
    }

    // 日志格式化输出
    public final void log(String msg) {
        // A null message is logged as an empty string instead of the text "null".
        Logger.logWithThread(TAG, msg == null ? "" : msg);
    }

    // 拨打电话
    public void makeCall2(String phone, Map<String, String> headers) {
        // The account id is checked before the record permission. A missing id reaches the
        // listener synchronously as code 1005, while a missing permission is posted to the main
        // thread as code 1000.
        log("PHONE_CALL_makeCall,phone=" + phone);
        String accountId = getAccountId("makeCall");
        if (TextUtils.isEmpty(accountId)) {
            if (listener != null) {
                listener.onCallState(null, 7, 1005, "当前accountId为空");
            }
            log("makeCall: accountId为空");
            return;
        }

        // Uses the stored host and port, not the domain. For example, phone "123", host "h" and
        // port 5060 give "sip:123@h:5060".
        String sipUrl = "sip:" + phone + "@" + mServerUrl + ":" + mPort;
        if (!hasRecordPermission()) {
            postCallError(1000, "没有获得录音权限" + Manifest.permission.RECORD_AUDIO);
            log("makeCall 没有授权录音权限,请先申请" + Manifest.permission.RECORD_AUDIO + "权限");
            return;
        }

        Logger.logWithThread(TAG, "makeCall() called with: phone = " + phone + ", accountId = " + accountId + ",sipUrl=" + sipUrl);
        // The SDK's answer arrives in onMakeCallResult, which starts the timers only if the call
        // was accepted.
        mSipServiceCommand.makeCall(accountId, sipUrl, headers, (status, errorCode) -> VCallPhone.this.onMakeCallResult(status, errorCode));
    }

    // 拨打结果回调
    private void onMakeCallResult(int status, int errorCode) {
        // 拨打成功
        if (status >= 0) {
            calling = true;
            // 标记当前开始通话
            callStarted = true;
            // 开启SIP信令交互的计时器
            log("makeCall,拨打成功,1开启100trying计时器,2开启183计时器");
            // Clears any timers left over from an earlier call, so that only the pair started next
            // is pending.
            timerHandler.removeCallbacksAndMessages(null);
            startTryingTimer();
            startRingTimer();
        }
        if (errorCode == 4 || errorCode == 3) {
            reportError(STATUS_EXCEPTION);
        }
        switch (errorCode) {
            case 1:
                postCallError(1006, "当前有通话正在进行中");
                break;
            case 2:
                postCallError(1007, "当前账户SipAccount为空");
                break;
            case 6:
                postCallError(1011, "sip账号无效");
                break;
            case 4:
                postCallError(1008, "SipAccount拨号异常");
                break;
            case 3:
                postCallError(1008, "SipCore拨号异常");
                break;
            case 5:
                postCallError(1009, "SDK没有初始化");
                break;
            default:
                break;
        }
    }

    // 切换到主线程，回调错误信息
    public final void postCallError(int code, String msg) {
        // notifyCallError reads the listener when it runs, so a listener removed before then
        // receives nothing.
        callbackHandler.post(() -> VCallPhone.this.notifyCallError(code, msg));
    }

    // 执行切换静音
    public void mute() {
        log("PHONE_CALL_mute,是否已经振铃=" + ring183Received);
        muteRequested = true;
        if (ring183Received) {
            log("PHONE_CALL_mute,振铃,执行静音");
            realMute();
        } else {
            log("PHONE_CALL_mute,没有振铃,不执行静音");
        }
    }

    // 信令异常上报
    public final void reportError(int status) {
        // The listener is told synchronously on the caller's thread, and the log upload runs about
        // 1000 ms later on the main thread.
        String msg = errorMessage(status);
        if (listener != null) {
            listener.onError(status, msg);
        }
        log("notNormalUploadLog,信令异常上传日志,code=" + status);
        scheduleLogUpload();
    }

    // 错误码获取错误信息
    public final String errorMessage(int status) {
        switch (status) {
            case 0:
                return "";
            case STATUS_FAILURE:
                return "异常断开";
            case STATUS_NO_100_TRYING:
                return "规定时间内没有收到100trying";
            case STATUS_NO_183_RING:
                return "规定时间内没有收到183ring";
            case STATUS_EXCEPTION:
                return "外呼方法异常";
            default:
                return "未知";
        }
    }

    // 执行真正的静音逻辑
    public final void realMute() {
        log("realMute,执行静音");
        String accountId = getAccountId("realMute");
        if (TextUtils.isEmpty(accountId)) {
            log("realMute: accountId为空");
            return;
        }
        mSipServiceCommand.setCallMute(accountId, activeCallId, true);
    }

    // 执行真正的取消静音逻辑
    public final void realUnMute() {
        log("realUnMute,执行取消静音");
        String accountId = getAccountId("realUnMute");
        if (TextUtils.isEmpty(accountId)) {
            log("realUnMute: accountId为空");
            return;
        }
        mSipServiceCommand.setCallMute(accountId, activeCallId, false);
    }

    // 重连
    public void reconnect() {
        log("PHONE_CALL_reconnect");
        mSipServiceCommand.reconnect();
    }

    // 注册账户信息
    public void registerAccount(String phone, String userName, String password, String accountHost, String serverUrl, int port, IRegisterListener listener) {
        log("PHONE_CALL_registerNotFake,phone=" + phone + ",userName=" + userName +
                ",password=***" + ",serverUrl=" + accountHost + ",domain=" + serverUrl + ",port=" + port);

        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(accountHost)
                || (port <= 0)) {
            log("registerNotFake,传入的参数非法");
            if (listener != null) {
                listener.onRegisterResult(3);
            }
            return;
        }

        // These three flags are reset before adding the account. This lets the next onRegistrationInner
        // result reach the listener once, and a hangUp from before no longer suppresses it.
        registered = false;
        hasRegisterWaiting = true;
        userHungUp = false;

        // 通用参数设置
        applyStunSettings();
        // 拼接账号字段
        this.mPhone = phone;
        this.mUserName = userName;
        // The host, not the domain, becomes mServerUrl, which getAccountId and makeCall2 use to
        // build SIP URIs.
        this.mServerUrl = accountHost;
        this.mPort = port;
        this.accountData = new SipAccountData();
        // 优先使用domain进行注册
        this.accountData.setDomain(TextUtils.isEmpty(serverUrl) ? accountHost : serverUrl);
        this.accountData.setFakeRegister(false); // 注册模式
        this.accountData.setHost(accountHost); // 注册的服务器
        this.accountData.setUsername(userName); // 注册的UserName
        this.accountData.setPassword(password); // 注册的password
        this.accountData.setPort(port); // 注册的port
        this.accountData.setIceEnabled(mIce); // 注册ICE属性
        this.accountData.setStunEnabled(mStun); // 注册STUN属性
        this.accountData.setTcpEnabled(mTcp); // 注册的tcp属性
        // 注册新的账号
        mSipServiceCommand.addAccount(this.accountData);
        if (!this.mAccounts.contains(this.accountData)) {
            this.mAccounts.add(this.accountData);
        }
    }

    // 修改设置连接方式
    public final void applyStunSettings() {
        // 设置tcp属性
        mTcp = SharedPreferencesHelper.getInstance().isUserOpenTcp();
        String iceStunService = SharedPreferencesHelper.getInstance().getUpdateIceIp();
        String stunService = SharedPreferencesHelper.getInstance().getUpdateStunIp();
        String stunIp = !TextUtils.isEmpty(stunService) ? stunService : iceStunService;

        // 优先ICE连接
        mIce = SharedPreferencesHelper.getInstance().isOpenIce();
        mStun = SharedPreferencesHelper.getInstance().isOpenStun();
        log("PHONE_CALL_registerPre1()," + "mICE=" + mIce + ",mStun=" + mStun + ",iceStunService=" + iceStunService + ",stunService=" + stunService + ",stunIp=" + stunIp);
        boolean dealStun = false;
        // 当ICE连接可用,且StunIP不为空,切换标记
        if (mIce && !TextUtils.isEmpty(stunIp)) {
            dealStun = true;
            // 保存打开stun标记
            SharedPreferencesHelper.getInstance().setOpenStun(true);
            mStun = true;
        }
        // 当开启Stun服务后,直接启动STUN
        if (mStun) {
            dealStun = true;
        }
        log("PHONE_CALL_registerPre2()," + "mICE=" + mIce + ",mStun=" + mStun + ",iceStunService=" + iceStunService + ",stunService=" + stunService + ",stunIp=" + stunIp);
        // 执行STUN切换
        if (dealStun) {
            log("PHONE_CALL_registerPre3(),开启stun服务器,stunIp=" + stunIp);
            // 通过StunIP获取公网IP
            mSipServiceCommand.setStunServer(stunIp);
        } else {
            log("PHONE_CALL_registerPre3(),不开启stun服务器");
        }
    }

    // 销毁
    public void release() {
        log("PHONE_CALL_release");
        // Only the public-IP request is cancelled here; timers, listener and account are left as
        // they are.
        if (ipCall != null) {
            ipCall.cancel();
        }
    }

    // 移除接口监听
    public void removePhoneListener() {
        log("PHONE_CALL_removePhoneListener");
        listener = null;
    }

    // 获取公网IP并保存
    public final void fetchPublicIp() {
        Request request = new Request.Builder().url(Config.getConfig("vcall_public_ip_url")).get().build();
        try {
            ipCall = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(okHttpClient, request);
            ipCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "onFailure: ");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing the response here releases its connection, because no body is read
                    // on this path.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body, so the saved IP is the response text
                        // exactly as sent.
                        String ip = body.string();
                        Log.d(TAG, "onResponse: ip=" + ip);
                        SharedPreferencesHelper.getInstance().setPhoneIp(ip);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 重置183
    public void resetRing183() {
        log("reset183,重置振铃");
        ring183Received = false;
    }

    // 重置计时器
    public void resetTimers() {
        timerHandler.removeCallbacksAndMessages(null);
        hangupFlag = false;
        ringFlag = false;
    }

    // 重置静音
    public void resetMute() {
        log("resetMute,重置静音");
        muteRequested = false;
    }

    // 发送DTMF
    public void sendDTMF3(String key) {
        // Uses callId, which stays -1 until the call reaches the connected status 5.
        log("PHONE_CALL_sendDTMF,tapKey=" + key);
        if (TextUtils.isEmpty(key)) {
            log("sendDTMF() called tapKey为空");
            return;
        }
        String accountId = getAccountId("sendDTMF");
        if (TextUtils.isEmpty(accountId)) {
            log("sendDTMF: accountId为空");
            return;
        }
        mSipServiceCommand.sendDtmf(accountId, callId, key);
    }

    // 设置连接模式
    public void setConnectType(boolean isTcp) {
        log("PHONE_CALL_setConnectType,isTcp = " + isTcp);
        // Only persists the choice; it takes effect on the next registration or when
        // updateTransportType runs.
        SharedPreferencesHelper.getInstance().setUserOpenTcp(isTcp);
    }

    // 设置拨打电话监听
    public void setListener(IVCallCallListener listener) {
        log("PHONE_CALL_setListener,listener = [" + listener + "]");
        this.listener = listener;
    }

    // 切换扬声器
    public void setSpeaker(boolean speaker) {
        log("PHONE_CALL_setSpeaker() called with: enable = [" + speaker + "]");
        audioManagers.setSpeakerphoneAsync(speaker);
    }

    // 开启关闭STUN或者ICE
    public void setStun(boolean openIce, boolean openStun, String stunIp) {
        log("PHONE_CALL_setStun,openIce = " + openIce +
                ", openStun = " + openStun +
                ", stunIp = " + stunIp);
        SharedPreferencesHelper.getInstance().setOpenIce(openIce);
        SharedPreferencesHelper.getInstance().setOpenStun(openStun);
        SharedPreferencesHelper.getInstance().setUpdateStunIp(stunIp);
        SharedPreferencesHelper.getInstance().setUpdateIceIp(stunIp);
    }

    // 启动ICE
    public final void startIce(String stunIp) {
        log("PHONE_CALL_startIce stunService=" + stunIp);
        mIce = true;
        mStun = true;
        SharedPreferencesHelper.getInstance().setOpenStun(true);
        SharedPreferencesHelper.getInstance().setOpenIce(true);
        handleStunOrIce();
        // 通过StunIP激活公网IP
        mSipServiceCommand.setStunServer(stunIp);
    }

    // 启动或者关闭tcp连接
    public final void startOrStopTcp(boolean tcp) {
        // Unlike the other switches this does not save the choice. If handleStunOrIce
        // re-registers, applyStunSettings reloads mTcp from preferences, so callers such as
        // updateTransportType save first.
        log("PHONE_CALL_startOrStopTcp tcp=" + tcp);
        mTcp = tcp;
        handleStunOrIce();
    }

    // 停止ICE
    public final void stopIce() {
        log("PHONE_CALL_stopIce");
        mIce = false;
        mStun = false;
        SharedPreferencesHelper.getInstance().setOpenStun(false);
        SharedPreferencesHelper.getInstance().setOpenIce(false);
        handleStunOrIce();
    }

    // 服务端更新ICE
    @Override
    public void onServiceUpdateIce() {
        log("PHONE_CALL_onServiceUpdateIce");
        updateIce();
    }

    // 开启100trying计时器
    public final void startTryingTimer() {
        // Each call replaces the reference. An older runnable still posted can then only be
        // removed by clearing the whole handler.
        tryingRunnable = new Task100TryingRunnable();
        timerHandler.postDelayed(this.tryingRunnable, MAX_TRYING_WAIT);
    }

    // 刷新STUN服务
    public final void updateStun() {
        boolean openStun = SharedPreferencesHelper.getInstance().isOpenStun();
        String stunService = SharedPreferencesHelper.getInstance().getUpdateStunIp();
        log("PHONE_CALL_updateStun stunEnable=" + openStun + ",stunService=" + stunService);
        // 执行服务器切换
        if (openStun) {
            if (TextUtils.isEmpty(stunService)) {
                log("updateStun 开启stun但是stunService为空,不处理");
                return;
            }
            startStun(stunService);
        } else {
            stopStun();
        }
    }

    @Override
    public void onServiceUpdateCodec() {
        log("PHONE_CALL_onServiceUpdateCodec");
    }

    // 启动stun
    public final void startStun(String stunService) {
        log("PHONE_CALL_startStun,stunService=" + stunService);
        mStun = true;
        mIce = false;
        SharedPreferencesHelper.getInstance().setOpenStun(true);
        SharedPreferencesHelper.getInstance().setOpenIce(false);
        handleStunOrIce();
        // 通过StunIP激活公网IP
        mSipServiceCommand.setStunServer(stunService);
    }

    // 服务端更新传输协议
    @Override
    public void onServiceUpdateTransportType(boolean tcp) {
        log("PHONE_CALL_onServiceUpdateTransportType,tcp=" + tcp);
        SharedPreferencesHelper.getInstance().setUserOpenTcp(tcp);
        // 处理传输协议是否是TCP
        updateTransportType();
    }

    // 刷新ICE服务器
    public final void updateIce() {
        // Enabling ICE requires a saved ICE address; disabling it goes through stopIce, which
        // clears STUN as well.
        boolean openIce = SharedPreferencesHelper.getInstance().isOpenIce();
        String iceService = SharedPreferencesHelper.getInstance().getUpdateIceIp();
        log("updateIce iceEnable=" + openIce + ",iceStunService=" + iceService);
        // 执行服务器切换
        if (openIce) {
            if (TextUtils.isEmpty(iceService)) {
                log("updateIce 开启ICE时,Stun服务器为空,不处理!");
                return;
            }
            startIce(iceService);
        } else {
            stopIce();
        }
    }

    @Override
    public void onRegistrationInner(int code) {
        log("PHONE_CALL_onRegistrationInner code = " + code +
                ",hasRegisterWaiteForResult=" + hasRegisterWaiting);
        registered = (code == REGISTER_REPLY_SUCCESS);
        if (hasRegisterWaiting) {
            hasRegisterWaiting = false;
            if (userHungUp) {
                log("onRegistrationInner,注册模式用户已经挂机了,不再回调注册状态");
                return;
            }
            if (listener != null) {
                listener.onRegistration(code);
            }
        }
    }

    /**
     * Stopping STUN also stops ICE, since ICE here depends on a STUN server.
     */
    public final void stopStun() {
        log("PHONE_CALL_stopStun");
        mStun = false;
        mIce = false;
        SharedPreferencesHelper.getInstance().setOpenStun(false);
        SharedPreferencesHelper.getInstance().setOpenIce(false);
        handleStunOrIce();
    }

    // 服务端要求上传日志
    @Override
    public void onServiceUploadLog(String tempUploadUrl) {
        // The given URL is only logged; the upload uses the URL set through setLogUploadUrl.
        log("PHONE_CALL_onServiceUploadLog,tempUploadUrl=" + tempUploadUrl);
        LogReport.getInstance().uploadLog(SipContext.context, null);
    }

    // 服务端更新STUN
    @Override
    public void onServiceUpdateStun() {
        log("PHONE_CALL_onServiceUpdateStun");
        updateStun();
    }

    // 开启update计时器
    public final void startUpdateTimer() {
        log("startUpdateTimer,开启update定时信令");
    }

    /**
     * Reads the preference saved by onServiceUpdateTransportType or setConnectType, so the flag
     * and the stored value agree on the re-registration path.
     */
    public final void updateTransportType() {
        log("PHONE_CALL_updateTransportType");
        // 获取用户是否配置tcp
        boolean openTcp = SharedPreferencesHelper.getInstance().isUserOpenTcp();
        log("updateTransportType userTcp=" + openTcp);
        // 执行服务器切换
        startOrStopTcp(openTcp);
    }

    // 取消静音
    public void unMute() {
        log("PHONE_CALL_unMute,是否振铃=" + ring183Received);
        muteRequested = false;
        if (ring183Received) {
            log("PHONE_CALL_unMute,振铃了,执行取消静音");
            realUnMute();
        } else {
            log("PHONE_CALL_unMute,没有振铃,不执行取消静音");
        }
    }

    // 取消注册
    public void unregister() {
        // Clears the flag first, so later settings changes go down the re-registration path in
        // handleStunOrIce.
        log("PHONE_CALL_unregister");
        registered = false;
        mSipServiceCommand.unregister();
    }

    // 上传日志请求
    public void uploadLog(String tag) {
        log("PHONE_CALL_uploadLog() called with: uploadTag = [" + tag + "]");
        LogReport.getInstance().uploadLog(SipContext.context, tag);
    }

    // 取消update计时器
    public void cancelUpdateTimer() {
        log("cancelUpdateTimer,取消update定时信令");
    }

    /**
     * Checks the record-audio grant for this app's own package through SipContext.context, which
     * must already be set.
     */
    public final boolean hasRecordPermission() {
        PackageManager pm = SipContext.context.getPackageManager();
        int permission = pm.checkPermission(Manifest.permission.RECORD_AUDIO,
                SipContext.context.getPackageName());
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    // 设置编码信息
    public void setCodec(String codec) {
        log("PHONE_CALL_codeCInfo() called with: codeC = [" + codec + "]");
        if (TextUtils.isEmpty(codec)) {
            log("codeCInfo() called with: codeC为空");
            return;
        }
        SharedPreferencesHelper.getInstance().setUpdateCodec(codec);
        // 处理编码逻辑
        ArrayList<CodecPriority> priorities = CodeCUtils.getCodecPriority();
        mSipServiceCommand.setCodecPriorities(priorities);
    }

    /**
     * Returns null when the username or host is empty; callers treat that as no account. For
     * example, user "u" and host "h" give "sip:u@h".
     */
    public final String getAccountId(String tag) {
        if (TextUtils.isEmpty(mUserName)) {
            log(tag + ": mUserName为空");
            return null;
        }
        if (TextUtils.isEmpty(mServerUrl)) {
            log(tag + ":mServerUrl为空");
            return null;
        }
        return "sip:" + mUserName + "@" + mServerUrl;
    }

    // 更改连接方式
    public final void handleStunOrIce() {
        log("PHONE_CALL_handleStunOrIce");
        if (accountData == null) {
            log("handleStunOrIce: 还没注册,不处理");
            return;
        }
        if (registered) {
            accountData.setIceEnabled(mIce);
            accountData.setStunEnabled(mStun);
            accountData.setTcpEnabled(mTcp);
            mSipServiceCommand.updateAccount(accountData);
            log("handleStunOrIce: 已经注册成功过了,修改注册");
        } else {
            registerAccount(mPhone, accountData.getUsername(), accountData.getPassword(), accountData.getHost(), accountData.getDomain(), (int) accountData.getPort(), null);
            log("handleStunOrIce: 当前是注册失败状态,重新注册");
        }
    }

    private void notifyCallError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onCallState(null, 7, errCode, errMsg);
        }
    }

    /**
     * As with the trying timer, only the latest runnable is referenced.
     */
    public final void startRingTimer() {
        ringRunnable = new Task183RingRunnable();
        timerHandler.postDelayed(this.ringRunnable, MAX_RING_WAIT);
    }

    // 挂机
    public void hangUp() {
        mSipServiceCommand.hangUp();
        log("PHONE_CALL_hangUp");

        // 标记当前已经挂断
        userHungUp = true;
        log("PHONE_CALL_hangUp,真正取消注册");
        hangupFlag = true;
        realTalking = false;
        callStarted = false;
        calling = false;
        cancelUpdateTimer();
        resetMute();
        log("PHONE_CALL_hangUp,挂断电话");
        timerHandler.removeCallbacksAndMessages(null);
    }

    // 初始化服务
    public void init(String uploadLogUrl, String sipServer) {
        log("PHONE_CALL_init,uploadLogUrl = [" + uploadLogUrl + "], userAgent = [" + sipServer + "]");
        setLogUploadUrl(uploadLogUrl);
        mSipServiceCommand.start();
        fetchPublicIp();
    }

    public final void setLogUploadUrl(String url) {
        LogReport.getInstance().setUploadUrl(url);
    }

    @Override
    public void onCallStatusDetail(int callId, int status, int code, String lastReason) {
        if (status == 5) {
            callConnected = true;
            this.callId = callId;
            log("onInnerCallState() called with:电话接通 callID = " + this.callId + ",");
        } else {
            callConnected = false;
            log("onInnerCallState() called with:不是电话接通状态 callID 置为-1,");
            this.callId = -1;
        }
        if (status == 3 || status == 5) {
            activeCallId = callId;
        } else {
            activeCallId = -1;
        }
    }

    @Override
    public void onIncomingCall(int callId) {
    }

    @Override
    public void onIncomingCall(String peerUri, int callId) {
        log("PHONE_CALL_onIncomingCall() called with: displayName = " + peerUri + ", callID = " + callId);
        // Only the id is stored; nothing in this class answers or rejects incoming calls.
        this.incomingCallId = callId;
    }

    @Override
    public void onCallState(String accountId, int state, int code, String errMsg) {
        log("PHONE_CALL_onCallState() called with, callStateCode = " + state +
                ", callStatusCode = " + code + ",reason=" + errMsg);
        calling = (state == 1)
                || (state == 3);
        // 断开信令,优先处理这个情况
        if (state == 6) {
            // 取消定时器
            cancelUpdateTimer();
            // 重置静音
            resetMute();
            // 标记电话还没接通
            callStarted = false;
            log("onCallState,断开信令判断是否异常,whHangup=" + hangupFlag + ",whRing=" + ringFlag);
            // 用户没有挂断,也没有收到183,才算做异常断开
            if (!hangupFlag && !ringFlag) {
                log("onCallState,断开信令,经过判断为异常断句,取消两个计时器,异常");
                if (tryingRunnable != null) {
                    timerHandler.removeCallbacks(tryingRunnable);
                }
                if (ringRunnable != null) {
                    timerHandler.removeCallbacks(ringRunnable);
                }
                // Both timers are removed first so that the same failure is not reported again as
                // a timeout.
                reportError(STATUS_FAILURE);
            }
        }

        // 收到100trying信令,不管什么情况先取消100trying计时器
        if (state == 1) {
            log("onCallState,收到了100trying信令,取消100trying计时器");
            if (tryingRunnable != null) {
                // Only the trying timer is removed; the ring timer keeps running until state 3
                // arrives.
                timerHandler.removeCallbacks(tryingRunnable);
            }
        }
        // 对方接听电话
        if (state == 5) {
            log("onCallState,对方接听电话了mRealTalking4IPChange=true");
            realTalking = true;
            // 进入接通状态,才开始update逻辑
            startUpdateTimer();
        } else {
            log("onCallState,对方不是接听电话状态mRealTalking4IPChange=false,callStateCode=" + state);
            realTalking = false;
        }
        // 震铃,取消183计时器
        if (state == 3) {
            log("onCallState,收到了振铃信令,取消183计时器,whRing置为true");
            // ring183Received lets later mute calls act immediately, and ringFlag silences both
            // timeouts and the abnormal-disconnect check.
            ring183Received = true;
            ringFlag = true;
            if (ringRunnable != null) {
                timerHandler.removeCallbacks(ringRunnable);
            }
            // 获取用户设置的是否静音,如果获取的静音状态,执行静音,否则不处理
            if (muteRequested) {
                log("onCallState,当前用户设置的是静音状态,需要处理");
                realMute();
            } else {
                log("onCallState,当前是非静音状态,不需要处理");
            }
        }
    }

    @Override
    public void onMessage(String sipMessage) {
        log("PHONE_CALL_onMessage() called with: msg = " + sipMessage);
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onLog(String tip) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReconnectNetEvent(ReconnectNetEvent event) {
        log("PHONE_CALL_onReconnectNetEvent,网络重新连接上,当前是否正在呼叫calling=" + calling);
        // 如果当前正在呼叫
        if (calling) {
            calling = false;
            log("onReconnectNetEvent,网络重新连接上,当前正在呼叫,执行挂断逻辑");
            hangUp();
        }
    }

    @Override
    public void onUploadLogResult(String tag, int resultCode) {
        log("PHONE_CALL_onUploadLogResult() tag = " + tag + ", resultCode = " + resultCode);
        if (listener != null) {
            listener.onUploadLogResult(tag, resultCode);
        }
    }

    @Override
    public void onRegistration(int code) {
        log("PHONE_CALL_onRegistration,code=" + code);
    }

    // sip日志回调方法
    private void onSipLog(int level, String logMsg, boolean isErrorLog, boolean isCallLog) {
        String msg = !TextUtils.isEmpty(logMsg) ? logMsg.concat("_sdk:").concat(SipC.getVersion()) : "";
        Log.d("TTT", "onLog=" + msg);
        // 写入程序日志
        writeLog(msg);
        // 如果是异常日志,执行日志上传逻辑
        if (isErrorLog) {
            log("出现错误日志,自动上传日志");
            scheduleLogUpload();
        }
        if (listener != null) {
            listener.onLog(msg);
        }
    }

    public final void writeLog(String msg) {
        // 未开启保存日志
        if (!ConfigInstanceUtils.getInstance().isEnabled()) {
            Log.d(TAG, "日志写入开关关闭");
            return;
        }
        String newMsg = msg +
                "-ip=" + SharedPreferencesHelper.getInstance().getPhoneIp() +
                "-sip=" + mServerUrl;
        // 写入程序日志
        LogReport.getInstance().writeLog(newMsg);
    }

    public void scheduleLogUpload() {
        // Uploads are not merged: each error queues its own upload 1000 ms later.
        callbackHandler.postDelayed(VCallPhone::uploadLogNow, AUTO_UPLOAD_DELAY_MS);
    }

    public boolean isRealTalking() {
        return realTalking;
    }

    /**
     * Posted 2000 ms after a call is accepted and removed when state 1 arrives. If it still runs
     * with neither hangup nor ringing seen, it removes the ring timer so that only one error is
     * reported, then reports code 2.
     */
    public class Task100TryingRunnable implements Runnable {

        private Task100TryingRunnable() {
        }

        @Override
        public void run() {
            logFrom(VCallPhone.this,
                    "Task100TryingRunnable,100trying超时了,whHangup=" + hangupFlag + ",whRing=" + ringFlag);
            if (!(hangupFlag || ringFlag)) {
                // 规定时间内没有收到100trying,取消183计时器,然后异常上报
                logFrom(VCallPhone.this,
                        "Task100TryingRunnable,规定时间内没有收到100trying,执行异常上报逻辑并取消183计时器");
                if (getRingRunnable(VCallPhone.this) != null) {
                    getTimerHandler(VCallPhone.this).removeCallbacks(getRingRunnable(VCallPhone.this));
                }
                reportErrorCode(VCallPhone.this, STATUS_NO_100_TRYING);
            } else {
                logFrom(VCallPhone.this,
                        "Task100TryingRunnable 已经挂断或者振铃,不执行切换超时逻辑,whHangup=" +
                                hangupFlag + ",whRing=" + ringFlag);
            }
        }
    }

    /**
     * Posted 5000 ms after a call is accepted and removed when state 3 arrives. If neither flag is
     * set when it runs, it clears both timers and reports code 3.
     */
    public class Task183RingRunnable implements Runnable {

        private Task183RingRunnable() {
        }

        @Override
        public void run() {
            logFrom(VCallPhone.this,
                    "Task183RingRunnable,183超时,whHangup=" + hangupFlag + ",whRing=" + ringFlag);
            if (!(hangupFlag || ringFlag)) {
                // sdk规定时间内没有收到183ring,取消所有计时器,然后异常上报
                logFrom(VCallPhone.this,
                        "Task183RingRunnable,sdk规定时间内没有收到183ring,取消所有计时器,然后异常上报");
                if (getTryingRunnable(VCallPhone.this) != null) {
                    getTimerHandler(VCallPhone.this).removeCallbacks(getTryingRunnable(VCallPhone.this));
                }
                if (getRingRunnable(VCallPhone.this) != null) {
                    getTimerHandler(VCallPhone.this).removeCallbacks(getRingRunnable(VCallPhone.this));
                }
                reportErrorCode(VCallPhone.this, STATUS_NO_183_RING);
            } else {
                logFrom(VCallPhone.this,
                        "Task183RingRunnable,已经挂断或者振铃,不执行切换超时逻辑,whHangup=" +
                                hangupFlag + ",whRing=" + ringFlag);
            }
        }
    }
}
