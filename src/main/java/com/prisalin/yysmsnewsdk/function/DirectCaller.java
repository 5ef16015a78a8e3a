/*
 * Places one outbound SIP audio call through a pjsua2 stack and reports its progress to a
 * YYCallStateCallback. The constructor stores the server address and credentials from a
 * CallInfoBean and starts a log-switch check. doCallTask then builds or reuses the shared MyApp
 * stack, clears old accounts and registers one account. Stack callbacks (notifyRegState,
 * notifyCallState, notifyIncomingCall) only post Messages to the Handler, so the real work happens
 * in handleMessage on the handler's looper: a successful registration triggers makeCall, and a
 * disconnect or failed registration triggers release, which unregisters and reports the call to a
 * backend. Most state is static and shared by every instance, and a timestamped trace in CallMSG
 * is saved under "yy_sdk_log_data" for later upload.
 */
package com.prisalin.yysmsnewsdk.function;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallReq;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.constants.CallState;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

@SuppressLint("NewApi")
public class DirectCaller implements MyAppObserver, Handler.Callback {

    public static final String TAG = "DirectCaller";
    /**
     * Static, so one stack outlives each DirectCaller; null until the first initReq, and set back
     * to null when init throws.
     */
    private static MyApp mApp = null;
    private static AccountConfig mAccCfg;
    /**
     * Account registered on mApp; it is either created fresh or taken from accList and modified in
     * initReq.
     */
    private static MyAccount mAccount; // Default Account
    /**
     * The single active call, set by makeCall or by answering an incoming call and cleared in
     * notifyCallState on DISCONNECTED; while it is non-null, makeCall returns early and incoming
     * calls are deleted.
     */
    private static MyCall mCurrentCall = null;
    private static YYCallStateCallback mCallStateCallback;
    private boolean mute;
    private boolean speakerphoneOn;
    private Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Static and overwritten by every constructor, so a newer instance changes the server and
     * credentials an older instance uses.
     */
    private static String ip = "", pwd = "", ucid = "", user = "";
    private static String mReceiveMobile;
    /**
     * A value of 1 is reported as true through notifyHandfreeFlag once the call is confirmed.
     */
    private static int handfreeFlag;

    /**
     * Used by initReq, muteSwitch and release; get() returns null once the context has been
     * collected.
     */
    private WeakReference<Context> mContextWeakReference;

    public DirectCaller(Context context, CallInfoBean callInfoBean) {

        Log.d(TAG, callInfoBean.toString());
        mute = false;
        speakerphoneOn = false;
        mContext = context;

        /*收集日志*/
        CallMSG = "";

        // mContext must already be set here, because the callbacks started by uploadSdkLog read
        // it.
        uploadSdkLog();

        mContextWeakReference = new WeakReference<>(mContext);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        ip = callInfoBean.getIp();
        user = callInfoBean.getUser();
        pwd = callInfoBean.getPwd();
        ucid = callInfoBean.getCallUcid();

        handfreeFlag = callInfoBean.getHandfreeFlag();

    }

    public void doCallTask(String mobile, YYCallStateCallback yyCallStateCallback) {

        // The failure is reported without storing the callback, so later state changes do not
        // reach this callback.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            yyCallStateCallback.callFail(-1, "必要参数为空");
            return;
        }

        mCallStateCallback = yyCallStateCallback;

        mReceiveMobile = mobile;
        // The microphone starts unmuted for every call; the mute field is left as it was.
        mAudioManager.setMicrophoneMute(false);
        // When the view is not ready, nothing else happens and the callback is never called.
        if (YYPhoneSdk.getInstance().isViewReady()) {
            initReq();
        } else {
            Log.d("SipCaller", "view  destroy");
        }

    }

    /**
     * 初始化SIP并注册账号
     */
    private void initReq() {
        // Lets notifyRegState append up to four registration results to the trace; each result it
        // records decrements the count.
        regcount = 4;
        appendCallMsg("@ add 21-11-02 initReq=1<>");
        // Arms exactly one makeCall: handleMessage dials on the first "Registration successful"
        // and then resets this to 0, so later re-registrations do not dial again.
        AllowCall = 1;

        if (mApp == null) {
            mApp = new MyApp();
            // 可调试包下先稍作等待再初始化
            if ((mContextWeakReference.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            try {
                // Init receives the app's files directory path; a RuntimeException here is
                // reported as callFail and ends the attempt.
                mApp.init(this, mContextWeakReference.get().getFilesDir().getAbsolutePath());
            } catch (RuntimeException e) {
                // A stack that failed to start is not kept, so the next call starts it again.
                mApp.deinit();
                mApp = null;
                mCallStateCallback.callFail(-1, "拨打失败");
                return;
            }
        }
        // 回调指向本次通话（mApp 可能由之前的实例创建）
        mApp.setObs(this);

        System.out.println("account:" + (mAccount != null));
        System.out.println("app.accList.size()---->" + mApp.accList.size());

        // Turns off the previous account's registration before it is removed; any failure is only
        // printed.
        if (mAccount != null) {
            try {
                System.out.println("account.getInfo().null:" + (mAccount.getInfo() == null));
                System.out.println("account.getInfo().getId():" + mAccount.getInfo().getId());
                mAccount.getInfo().setRegIsConfigured(false);
                mAccount.setRegistration(false);
                mAccount.getInfo().setRegIsActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            System.out.println("app.accList.size()====>" + mApp.accList.size());
            // Removes every account from the stack; an exception stops the loop and is only
            // printed.
            for (MyAccount account : mApp.accList) {
                mApp.delAcc(account);
                account.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        appendCallMsg("@accListSize=" + mApp.accList.size() + "<>");
        System.out.println("app.accList.size():" + mApp.accList.size());

        // An empty list means a fresh account is configured from scratch; otherwise the first
        // remaining account is reused and only its URIs and credentials are changed.
        if (mApp.accList.size() == 0) {
            EpConfig epConfig = new EpConfig();
            epConfig.getLogConfig().setLevel(4);
            epConfig.getLogConfig().setConsoleLevel(4);

            mAccCfg = new AccountConfig();
            // For user "8001" and ip "host:5060" both URIs become "sip:8001@host:5060".
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            // Failed registration is retried after 100 seconds, and unregistration waits 2 ms.
            mAccCfg.getRegConfig().setRetryIntervalSec(100);
            mAccCfg.getRegConfig().setUnregWaitMsec(2);

            AuthCredInfoVector authCreds = mAccCfg.getSipConfig().getAuthCreds();
            authCreds.clear();
            // Digest credential with realm "*" so it answers any realm; data type 0 means pwd is a
            // plain-text password.
            authCreds.add(new AuthCredInfo("Digest", "*", user, 0, pwd));
            mAccCfg.getSipConfig().getProxies().clear();

            // The outcome of registering arrives later through notifyRegState, which is what
            // finally leads to makeCall.
            mAccount = mApp.addAcc(mAccCfg);
            try {
                mAccount.getInfo().setId(0);
                mAccount.setDefault();
                mAccount.getInfo().setRegIsActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reused-account path: same URI settings as above, with credentials replaced in
            // modify.
            mAccount = mApp.accList.get(0);
            mAccCfg = mAccount.cfg;
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            mAccCfg.getRegConfig().setRetryIntervalSec(100);
            mAccCfg.getRegConfig().setUnregWaitMsec(2);
            modify(user, pwd);
        }
    }

    /**
     * Values used as Message.what between the stack callbacks and handleMessage; handleMessage
     * also acts on 0.
     */
    public static class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int BUDDY_STATE = 4;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
    }

    ;

    /**
     * Created with no explicit Looper, so it binds to the looper of the thread that constructs
     * this object.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message m) {
        System.out.println("MSG->MainActivity:" + m.what);

        switch (m.what) {
            case MSG_TYPE.INCOMING_CALL: {

                /* Incoming call */
                final MyCall call = (MyCall) m.obj;
                CallOpParam prm = new CallOpParam();

                /* Only one call at anytime */
                if (mCurrentCall != null) {

                    /* Hangup call */
                    call.delete();
                    return true;
                }

                // Replies with 180 Ringing, which reports the call as ringing but does not accept
                // it, and then tracks it as the current call.
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);

                try {
                    call.answer(prm);
                } catch (Exception e) {
                }

                mCurrentCall = call;
                break;
            }
            case MSG_TYPE.CALL_STATE: {
                /* Call state */
                CallInfo ci = (CallInfo) m.obj;

                // A null CallInfo (getInfo failed) is ignored here.
                if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {

                    // notifyCallState clears mCurrentCall right after posting, so this hangup runs
                    // only if the field is still set when the message is handled.
                    if (mCurrentCall != null) {
                        if (mAudioManager != null) {
                            mAudioManager.setSpeakerphoneOn(false);
                        }
                        CallOpParam prm = new CallOpParam();
                        prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                        try {
                            mCurrentCall.hangup(prm);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }

                    release("CALL_STATE:DISCONNECTED");
                    LogUtils.i(TAG, "pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED  release");
                }
                break;
            }
            case MSG_TYPE.REG_STATE: {
                /* Registration state */
                String msg_str = (String) m.obj;
                // Registration results are traced only until the call has been dialed.
                if (AllowCall == 1)
                    appendCallMsg("REG_STATE=" + msg_str + "<>");

                // Matches strings such as "Registration failed: Forbidden"; "Unregistration
                // failed: ..." does not match because contains is case-sensitive.
                if (msg_str.contains("Registration failed")) {//注册失败
                    release("REG_STATE:" + msg_str);
                    LogUtils.i(TAG, "Registration failed  release");
                }

                // Exact match, so "Unregistration successful" never dials; AllowCall is cleared
                // afterwards so makeCall runs once per initReq.
                if (msg_str.equals("Registration successful") && AllowCall == 1) {

                    makeCall();
                    AllowCall = 0;
                }
                break;
            }
            case MSG_TYPE.BUDDY_STATE: {
                // Buddy's presence state
                notifyCallState(mCurrentCall);
                break;
            }

            // Shuts down the stack and then ends the whole app process.
            case 0: {

                mApp.deinit();
                Runtime.getRuntime().gc();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
            default:
                return false;
        }

        return true;
    }

    /**
     * Toggles the speaker. With a Bluetooth headset connected, turning the speaker on stops SCO,
     * and turning it off sends audio back to the headset over SCO.
     */
    public void loudspeakerSwitch() {
        if (null != mAudioManager) {
            speakerphoneOn = !speakerphoneOn;
            mAudioManager.setSpeakerphoneOn(speakerphoneOn);
        }

        if (isBluetoothHeadsetConnected()) {
            if (speakerphoneOn) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
            } else {
                mAudioManager.startBluetoothSco();
                mAudioManager.setBluetoothScoOn(true);
            }
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter or the headset profile is not
     * connected.
     */
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 静音开关
     */
    public boolean muteSwitch() {
        // Without notification policy access, this opens that settings screen and returns false
        // without toggling, so false means either "unmuted" or "not allowed yet".
        NotificationManager n = (NotificationManager) mContextWeakReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (!n.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContextWeakReference.get().startActivity(intent);
            return false;
        } else {
            if (mAudioManager != null) {
                mute = !mute;
                mAudioManager.setMicrophoneMute(mute);
            }
            return mute;
        }
    }

    /**
     * 根据不同的通话状态发送相对应的通话状态改变消息
     */
    @Override
    public void notifyCallState(MyCall call) {

        // Drops events for any call other than the current one, matched by id.
        if (mCurrentCall == null || call.getId() != mCurrentCall.getId()) {
            return;
        }
        CallInfo ci = null;
        try {
            // A failure leaves ci null; the message is still posted and handleMessage ignores it.
            ci = call.getInfo();
        } catch (Exception e) {

        }

        if (ci != null) {
            appendCallMsg("@CallState=" + ci.getState() + "<>");
            // The trace is saved on every state change so it survives even if release never runs.
            SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);
            LogUtils.i(TAG, CallMSG);

            // CONFIRMED is reported as TALKING, coming from CALLRINGING.
            if (pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED == ci.getState()) {
                if (null != mCallStateCallback) {
                    mCallStateCallback.notifyCallStateChanged(CallState.TALKING, CallState.CALLRINGING);
                    mCallStateCallback.notifyHandfreeFlag(handfreeFlag == 1);
                }
            }

            // EARLY is reported as CALLRINGING, coming from CALLING, and the host part of ip goes
            // to freshIpPing, e.g. "host:5060" gives "host".
            if (pjsip_inv_state.PJSIP_INV_STATE_EARLY == ci.getState()) {
                if (null != mCallStateCallback) {
                    mCallStateCallback.notifyCallStateChanged(CallState.CALLRINGING, CallState.CALLING);
                    mCallStateCallback.freshIpPing(spliteIp(ip));
                }
            }


        }

        // Disconnect handling (hangup and release) is left to handleMessage on the looper rather
        // than done in this callback.
        Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();

        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {//挂断

            // Cleared after posting, so a new call can start and later events for the old id are
            // dropped.
            mCurrentCall = null;
        }
    }

    /**
     * 1 while waiting to dial after initReq, 0 once makeCall has been triggered.
     */
    private static int AllowCall = 0;
    private static String CallMSG = "";
    /**
     * Overwritten with 4 by initReq before any registration is traced.
     */
    private int regcount = 3;
    /**
     * Shared formatter; it is used only inside the synchronized appendCallMsg, which serializes
     * access to it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Appends a "yyyy-MM-dd HH:mm:ss" timestamp followed by s, with no separator, to the static
     * trace.
     */
    private static synchronized void appendCallMsg(String s) {
        CallMSG += sdf.format(new Date()) + s;
    }
    /**
     * 根据不同的注册状态发送相对应的注册消息
     * 状态码2xx：注册成功
     */
    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
        String msg_str = "";
        // An expiration of 0 marks an unregistration result, and any 2xx code is a success: code
        // 200 gives "Registration successful", while code 403 with reason "Forbidden" gives
        // "Registration failed: Forbidden".
        if (expiration == 0) {
            msg_str += "Unregistration";
        } else {
            msg_str += "Registration";
        }

        if (code.swigValue() / 100 == 2) {
            msg_str += " successful";
        } else {
            msg_str += " failed: " + reason;
        }

        // Only the first regcount results are traced and saved, which keeps retries from growing
        // the trace.
        if (regcount > 0) {
            appendCallMsg("@注册状态=" + code.swigValue() + "<>" + reason);
            SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);
            regcount -= 1;
        }

        Log.e(TAG, CallMSG);

        Message m = Message.obtain(handler, MSG_TYPE.REG_STATE, msg_str);
        m.sendToTarget();

    }

    /**
     * 解绑资源
     */
    public void onDestroy() {
        // Hangs up any call and then drops the static callback, so a release that follows no
        // longer reports IDLE to anyone.
        stopCallTask();
        mCallStateCallback = null;
    }


    /**
     * 接收到来电
     */
    @Override
    public void notifyIncomingCall(MyCall call) {
        // Handled in handleMessage, where the call is rejected or answered with Ringing.
        Message m = Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();

    }

    /**
     * 发起去电，去电通话对象的id设置为-1
     */
    private void makeCall() {

        /*记录日志*/
        appendCallMsg("@makecall=1<>");
        SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);

        String buddy_uri;
        // An empty mobile number makes the call go to the fixed extension "7102" on the same host.
        if (!StringUtils.isEmpty(mReceiveMobile)) {
            buddy_uri = "sip:" + mReceiveMobile + "@" + ip;
        } else {
            buddy_uri = "sip:" + "7102" + "@" + ip;
        }
        String uri = buddy_uri;
        if (uri.length() == 0) {
            return;
        }
        MyCall call = null;
        // One call at a time: nothing is dialed while a call is tracked.
        if (mCurrentCall != null) {
            return;
        }

        uri = uri.trim();
        // Id -1 creates a new outgoing call object instead of wrapping an existing one.
        call = new MyCall(mAccount, -1);

        CallOpParam prm = new CallOpParam();
        CallSetting opt = prm.getOpt();
        // Audio only: one audio stream and no video.
        opt.setAudioCount(1);
        opt.setVideoCount(0);

        // Custom SIP header carrying the call's ucid in the INVITE.
        SipHeader header = new SipHeader();
        header.setHName("X-IOK-PhoneNUM");
        header.setHValue(ucid);
        Log.d("ucid====", ucid);
        try {
            // The header list is read, extended and written back through setHeaders.
            SipHeaderVector vector = prm.getTxOption().getHeaders();
            vector.add(header);
            prm.getTxOption().setHeaders(vector);
            appendCallMsg("@buddy_uri=" + uri + "<>");
            SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);
            call.makeCall(uri, prm);
            Log.e(TAG, uri);

        } catch (Exception e) {

            // On failure the call object is deleted, mCurrentCall stays null and no callback is
            // told.
            call.delete();

            return;
        }
        // Set only after makeCall succeeds, so state callbacks before this point are dropped by
        // the id check in notifyCallState.
        mCurrentCall = call;

    }

    /**
     * 修改用户信息
     */
    private void modify(String sip_user, String sip_pwd) {
        // Replaces the credentials with a single Digest entry, clears proxies, and applies them to
        // the live account.
        mAccCfg.getSipConfig().getAuthCreds().clear();
        mAccCfg.getSipConfig().getAuthCreds().add(new AuthCredInfo("Digest", "*", sip_user, 0, sip_pwd));
        mAccCfg.getSipConfig().getProxies().clear();
        try {
            mAccount.modify(mAccCfg);
            mAccount.setDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 资源释放
     *
     * @param reason 失败的具体原因
     */
    private void release(String reason) {

        /*记录日志*/
        SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);

        // Nothing is unregistered or reported when the credentials were never set.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            return;
        }

        try {
            if (mAccount != null) {
                // Unregisters so the account stops refreshing its registration after the call.
                mAccount.setRegistration(false);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (mCallStateCallback != null) {
            // Reports IDLE, coming from CALLING, whatever state the call had actually reached.
            mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.CALLING);
        }

        /*释放操作*/
        YYSmsRequestBean<DirectRelaseCallReq.Request> requestYYSmsRequestBean = new DirectRelaseCallReq();
        DirectRelaseCallReq.Request request = new DirectRelaseCallReq.Request();
        request.setReceiveMobile(mReceiveMobile);
        request.setCallType("0");
        request.setAgentDn(user);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setCallUcid(ucid);/*UCID*/

        // The trace and reason travel together, e.g. "... R4:REG_STATE:Registration failed:
        // Forbidden".
        request.setCallMsg(CallMSG + " R4:" + reason);
        requestYYSmsRequestBean.setBody(request);

        Log.e(TAG, "release" + ucid);
        // Fire-and-forget: the response is ignored.
        new HttpTask<DirectRelaseCallReq, DirectRelaseCallRes>(mContextWeakReference.get()) {
            @Override
            public void onTrueMsg(DirectRelaseCallReq request, DirectRelaseCallRes response) {

            }
        }.sendPostJsonAsyncRequest("yuYaoApi.directRelaseCall", requestYYSmsRequestBean, true);

    }


    public void sendDtmf(String tone) {
        if (mCurrentCall != null) {

            try {
                // Keypad codes "11" and "10" map to "#" and "*"; any other value, e.g. "5", is
                // sent as given. With no call, nothing happens.
                if (TextUtils.equals(tone, "11")) {
                    mCurrentCall.dialDtmf("#");
                } else if (TextUtils.equals(tone, "10")) {
                    mCurrentCall.dialDtmf("*");
                } else {
                    mCurrentCall.dialDtmf(tone);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String spliteIp(String ip) {
        // Keeps the text before the first colon, e.g. "host:5060" gives "host"; input without a
        // colon is returned unchanged.
        if (ip.contains(":")) {
            String[] strings = ip.split(":");
            if (strings.length > 0) {
                ip = strings[0];
            }
        }

        return ip;
    }


    /**
     * Hangs up with 603 Decline and turns the speaker off. release is not called here; it runs
     * only if a DISCONNECTED state later arrives through notifyCallState.
     */
    public void stopCallTask() {

        if (mCurrentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            if (mAudioManager != null) {
                mAudioManager.setSpeakerphoneOn(false);
            }

            try {
                mCurrentCall.hangup(prm);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        } else {
            LogUtils.i(TAG, "stopCallTask  release");
        }
    }


    /**
     * Asks the backend whether log upload is on. When enabled is "1", it uploads the log file and
     * then the saved call trace.
     */
    public void uploadSdkLog() {

        GetUserLogSwitchReq.Request request = new GetUserLogSwitchReq.Request();
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, request, new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {

                GetUserLogSwitchRes.Response.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    String isEnable = dataBean.getEnabled();
                    if (TextUtils.equals(isEnable, "1")) {

                        String uploadUrl = SPController.getInstance().getValue("rh_files_upload_url", "");
                        // The file upload runs on a new thread rather than on the callback's
                        // thread.
                        if (!TextUtils.isEmpty(uploadUrl)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SipCoreUtils.getInstance().UploadSdkLogFile(uploadUrl, mContext);
                                }
                            }).start();
                        }

                        UploadLogReq.Request request = new UploadLogReq.Request();
                        String  logData = SPController.getInstance().getValue("yy_sdk_log_data", "No data");
                        // "No data" is the default returned when nothing was saved, so a missing
                        // trace is never uploaded.
                        if (!TextUtils.equals(logData, "No data")) {
                            request.setSdkLogData(logData);
                            YYSmsSdk.getInstance().uploadSdkLog(mContext, request, new YYSmsResultListener<UploadLogRes.Response>() {
                                @Override
                                public void onSuccess(UploadLogRes.Response uploadResponse) {
                                    uploadResponse.getCode();
                                }

                                @Override
                                public void onFalse(UploadLogRes.Response uploadResponse) {
                                    uploadResponse.getCode();
                                }

                                @Override
                                public void onError(String message) {

                                }
                            });
                            // The saved trace is cleared as soon as the upload is sent, without
                            // waiting for its result; a failed upload loses it.
                            SPController.getInstance().setValue("yy_sdk_log_data", "");
                        }

                    }
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }

            @Override
            public void onError(String message) {

            }
        });


    }

}
