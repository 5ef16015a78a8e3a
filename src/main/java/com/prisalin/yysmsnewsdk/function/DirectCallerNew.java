/*
 * Drives one outgoing SIP audio call through the pjsua2 stack and reports its progress to a
 * YYCallStateCallback. The constructor stores the server address, credentials and call id in
 * static fields and starts a log upload. doCallTask then runs initReq, which starts the stack if
 * needed and registers a single account for user@ip. Registration and call callbacks arrive in the
 * notify methods and are passed as messages to a Handler. handleMessage places the call after the
 * first successful registration and calls release when registration fails or the call disconnects;
 * CallMSG collects a timestamped trace that is saved to SPController, sent with the release
 * request and uploaded by a later instance.
 */
package com.prisalin.yysmsnewsdk.function;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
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

/**
 * 直拨
 */
@SuppressLint("NewApi")
public class DirectCallerNew implements MyAppObserver, Handler.Callback {

    public final static String TAG = "DirectCallerNew";
    /**
     * The call id is static, like user, pwd and ip, so each new instance overwrites the values
     * that the shared stack and account use; it is sent in a SIP header and in the release
     * request.
     */
    private static String ucid = "";
    /**
     * The stack, account and current call are static and outlive one instance; initReq reuses mApp
     * when it already exists.
     */
    private static MyApp mApp = null;
    private static MyAccount mAccount = null;
    private static MyCall mCurrentCall = null;
    private static AccountConfig mAccCfg = null;
    private static YYCallStateCallback mCallStateCallback = null;
    private static String user = "";
    private static String pwd = "";
    private static String ip = "";
    private static String mReceiveMobile;
    /**
     * Set to 1 by initReq and cleared right after makeCall, so only the first successful
     * registration after initReq places a call.
     */
    private static int AllowCall = 0;
    /**
     * Blocks a second doCallTask; doCallTask sets it to 1 and only onDestroy sets it back to 0.
     */
    private static int reg = 0;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//yyyy-MM-dd HH:mm:ss
    /**
     * Trace of the current attempt, built from "timestamp@key=value<>" entries and saved under
     * "yy_sdk_log_data".
     */
    private static String CallMSG = "";
    private final AudioManager mAudioManager;
    private boolean mute = false;
    private boolean speakerphoneOn = false;
    private Context mContext;
    private WeakReference<Context> mContextWeakReference;
    /**
     * Bound to the looper of the thread that builds the instance, so messages and runnables posted
     * from stack callbacks run on that thread.
     */
    private Handler handler = new Handler(this);
    /**
     * Per instance, so release acts only once for each DirectCallerNew.
     */
    private int releaseFlag = 0;
    /**
     * A value of 1 is reported as hands-free true once the call is confirmed.
     */
    private static int handfreeFlag = 0;

    private int regcount = 3;//注册状态写入日志的剩余次数


    /**
     * CallMSG is cleared before uploadSdkLog, so the upload sends whatever SPController still
     * holds from an earlier attempt.
     */
    public DirectCallerNew(Context context, CallInfoBean callInfoBean) {
        Log.d(TAG, callInfoBean.toString());
        mContext = context;
        CallMSG = "";
        uploadSdkLog(); //上传log
        mContextWeakReference = new WeakReference<Context>(context);
        // Taken once here; the mute, speaker and hangup paths all go through this manager.
        mAudioManager = ((AudioManager) mContextWeakReference.get().getSystemService(Context.AUDIO_SERVICE));//获取手机的音量管理器
        this.ip = callInfoBean.getIp();
        this.user = callInfoBean.getUser();
        this.pwd = callInfoBean.getPwd();
        this.ucid = callInfoBean.getCallUcid();

        handfreeFlag = callInfoBean.getHandfreeFlag();

    }


    /**
     * The status text is built from expiration and code. Zero expiration gives "Unregistration",
     * any other value "Registration"; a 2xx code adds " successful", anything else " failed: "
     * plus the reason. Code 200 with expiration 300 gives "Registration successful". Code 403 with
     * expiration 0 gives "Unregistration failed: ...", which the case-sensitive "Registration
     * failed" check in handleMessage does not match, so it causes no release.
     */
    @Override
    public void notifyRegState(pjsip_status_code code, String reason,
                               int expiration) {

        String msg_str = "";
        if (expiration == 0)
            msg_str += "" + "Unregistration";
        else
            msg_str += "" + "Registration";

        // Integer division keeps only the status class: any code from 200 to 299 gives 2.
        if (code.swigValue() / 100 == 2) {
            msg_str += " successful";
        } else {
            msg_str += " failed: " + reason;
        }
        final Date regDate = new Date();
        final int regCode = code.swigValue();
        final String regReason = reason;
        // The trace entry is added on the handler thread, and only while regcount is positive, so
        // repeated re-registrations stop adding to the log.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (regcount > 0) {
                    CallMSG += sdf.format(regDate) + "@注册状态=" + regCode + "<>" + regReason;
                    SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);
                    regcount--;
                }
            }
        });

        Log.e(TAG, CallMSG);

        // Queued after the runnable above on the same handler, so the trace entry is added before
        // the state is acted on.
        Message.obtain(handler, MSG_TYPE.REG_STATE, msg_str).sendToTarget();
    }

    @Override
    public void notifyIncomingCall(MyCall call) {
        Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call).sendToTarget();
    }

    @Override
    public void notifyCallState(MyCall call) {
        // Callbacks for any call other than the current one are dropped, and so are all callbacks
        // when no call is current.
        if (mCurrentCall == null || call.getId() != mCurrentCall.getId())
            return;

        CallInfo ci = null;

        // If the info can't be read, ci stays null: no state is reported and the handler receives
        // a null that it ignores.
        try {
            ci = call.getInfo();
        } catch (Exception e) {
        }


        if (ci != null) {
            CallMSG += sdf.format(new Date()) + "@CallState=" + String.valueOf(ci.getState()) + "<>";
            SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);
            LogUtils.i(TAG, CallMSG);
            // CONFIRMED is reported as TALKING (from CALLRINGING), together with the hands-free
            // flag.
            if (pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED == ci.getState()) {
                if (mCallStateCallback != null) {
                    mCallStateCallback.notifyCallStateChanged(CallState.TALKING, CallState.CALLRINGING);
                    mCallStateCallback.notifyHandfreeFlag(handfreeFlag == 1);
                }
            }

            // EARLY is reported as CALLRINGING (from CALLING), and the server host without its
            // port goes to freshIpPing.
            if (pjsip_inv_state.PJSIP_INV_STATE_EARLY == ci.getState()) {
                if (mCallStateCallback != null) {
                    mCallStateCallback.notifyCallStateChanged(CallState.CALLRINGING, CallState.CALLING);
                    mCallStateCallback.freshIpPing(spliteIp(ip));
                }
            }

        }

        Message.obtain(handler, MSG_TYPE.CALL_STATE, ci).sendToTarget();

        // Cleared here on the callback thread, before the handler sees the message, so makeCall
        // can start a new call afterwards.
        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            mCurrentCall = null;
        }

    }

    /**
     * Returns true for the codes it handles and false for unknown ones, which leaves them to
     * Handler's default handling.
     */
    @Override
    public boolean handleMessage(Message m) {
        System.out.println("MSG->MainActivity:" + m.what);

        switch (m.what) {
            case MSG_TYPE.INCOMING_CALL:
                /* Incoming call */
                final MyCall call = (MyCall) m.obj;
                CallOpParam prm = new CallOpParam();
                /* Only one call at anytime */
                if (mCurrentCall != null) {
                    call.delete();
                    return true;
                }
                /* Answer with ringing */
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                // A failed answer is ignored; the call still becomes current.
                try {
                    call.answer(prm);
                } catch (Exception e) {
                }
                mCurrentCall = call;
                break;
            case MSG_TYPE.REG_STATE:
                String msg_str = (String) m.obj;
                // The registration text goes into the trace only while a call is pending from
                // initReq.
                if (AllowCall == 1) {
                    CallMSG += sdf.format(new Date()) + "REG_STATE=" + msg_str + "<>";
                }

                // Any failed registration ends the attempt through release, which also reports it
                // to the server.
                if (msg_str.contains("Registration failed")) {
                    release("REG_STATE:" + msg_str);
                    LogUtils.i(TAG, "Registration failed  release");
                }

                // Needs an exact match and a pending initReq; resetting AllowCall keeps later
                // registration refreshes from dialing again.
                if (msg_str.equals("Registration successful") && AllowCall == 1) {
                    makeCall();
                    AllowCall = 0;
                }
                break;
            case MSG_TYPE.CALL_STATE:
                CallInfo ci = (CallInfo) m.obj;
                // On disconnect the speaker is switched off and a 603 Decline hangup is tried if a
                // call is still current; release then reports the end.
                if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    if (mCurrentCall != null) {
                        if (mAudioManager != null)
                            mAudioManager.setSpeakerphoneOn(false);
                        CallOpParam declineParam = new CallOpParam();
                        declineParam.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                        try {
                            mCurrentCall.hangup(declineParam);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                    release("CALL_STATE:DISCONNECTED");
                    LogUtils.i(TAG, "pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED  release");
                }
                break;
            case MSG_TYPE.BUDDY_STATE:
                notifyCallState(mCurrentCall);
                break;
            // Code 0 shuts down the stack and kills the whole app process.
            case 0:
                mApp.deinit();
                Runtime.getRuntime().gc();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Dials the receive number on the server from ip, or a fixed extension when no number was
     * given; the call is kept only if makeCall doesn't throw.
     */
    private void makeCall() {

        CallMSG += sdf.format(new Date()) + "@makecall=1<>";
        SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);

        String buddy_uri = "";

        if (!StringUtils.isEmpty(mReceiveMobile)) {
            buddy_uri = "sip:" + mReceiveMobile + "@" + ip;
        } else {
            buddy_uri = "sip:" + "7102" + "@" + ip;
        }
        if (buddy_uri.length() == 0)
            return;

        // Only one call at a time: returns without dialing or logging when a call is current.
        if (mCurrentCall != null) {
            return;
        }

        buddy_uri = buddy_uri.trim();
        // Id -1 creates a new outgoing call instead of wrapping an existing one.
        final MyCall call = new MyCall(mAccount, -1);
        CallOpParam prm = new CallOpParam();
        CallSetting calSet = prm.getOpt();
        //添加自定义header头
        SipHeader sipHeader = new SipHeader();
        // The call id travels to the server in this header of the outgoing request.
        sipHeader.setHName("X-IOK-PhoneNUM");
        sipHeader.setHValue(ucid);
        Log.d("ucid====", ucid);

        // Audio only: one audio stream and no video.
        calSet.setAudioCount(1l);
        calSet.setVideoCount(0l);
        try {
            SipHeaderVector headerVector = prm.getTxOption().getHeaders();
            headerVector.add(sipHeader);
            prm.getTxOption().setHeaders(headerVector);

            CallMSG += sdf.format(new Date()) + "@buddy_uri=" + buddy_uri + "<>";
            SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);

            call.makeCall(buddy_uri, prm);
            Log.e(TAG, buddy_uri);
        } catch (Exception e) {
            // The failed call object is deleted and mCurrentCall stays null, so a later attempt
            // can dial again.
            call.delete();
            return;
        }

        mCurrentCall = call;
    }

    /**
     * Marks a call as pending, makes sure the stack exists, removes every existing account, then
     * configures one account for user@ip; the result comes back through notifyRegState.
     * mCallStateCallback must be set first because a failed start is reported through it.
     */
    private void initReq() {
        // Allows up to four registration entries in the trace for this attempt.
        regcount = 4;
        CallMSG += sdf.format(new Date()) + "@ add 21-11-02 initReq=1<>";

        AllowCall = 1;
        if (mApp == null) {
            mApp = new MyApp();
            // Debuggable builds wait 100 ms before starting the stack.
            if ((mContextWeakReference.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ;
                }
            }
            try {
                mApp.init(this, mContextWeakReference.get().getFilesDir().getAbsolutePath());
            } catch (RuntimeException e) {
                // A stack that failed to start is not kept, so the next call starts it again.
                mApp.deinit();
                mApp = null;
                mCallStateCallback.callFail(-1, "拨打失败");
                return;
            }
        }
        mApp.setObs(this);
        /* Create account */
        System.out.println("account:" + (mAccount != null));
        System.out.println("app.accList.size()---->" + mApp.accList.size());
        // The current account is marked unregistered before the accounts are deleted; errors are
        // only printed.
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
            // Each listed account is removed from the app and deleted; an exception stops the loop
            // and is only printed.
            for (MyAccount account : mApp.accList) {
                mApp.delAcc(account);
                account.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        CallMSG += sdf.format(new Date()) + "@accListSize=" + mApp.accList.size() + "<>";

        System.out.println("app.accList.size():" + mApp.accList.size());
        // With no accounts left, a new config is built and added; otherwise the first account's
        // config is reused.
        if (mApp.accList.size() == 0) {
            EpConfig epConfig = new EpConfig();

            epConfig.getLogConfig().setLevel(4l);
            epConfig.getLogConfig().setConsoleLevel(4l);

            mAccCfg = new AccountConfig();
            // Identity and registrar are both sip:user@ip; ICE is off, failed registration retries
            // after 100 s, and the unregister wait is 2 ms.
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            mAccCfg.getRegConfig().setRetryIntervalSec(100l);
            mAccCfg.getRegConfig().setUnregWaitMsec(2l);

            AuthCredInfoVector creds = mAccCfg.getSipConfig().getAuthCreds();
            creds.clear();
            // Realm "*" lets this credential answer a challenge from any realm.
            creds.add(new AuthCredInfo(
                    "Digest", "*", user,//成员列表中的成员
                    0, pwd));//成员列表中成员对应的密码
            mAccCfg.getSipConfig().getProxies().clear();
            mAccount = mApp.addAcc(mAccCfg);
            try {
                mAccount.getInfo().setId(0);
                mAccount.setDefault();
                mAccount.getInfo().setRegIsActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reuses the first account; modify applies the new URI, registrar and credentials to
            // it.
            mAccount = mApp.accList.get(0);
            mAccCfg = mAccount.cfg;
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            mAccCfg.getRegConfig().setRetryIntervalSec(100l);
            mAccCfg.getRegConfig().setUnregWaitMsec(2l);
            modify(user, pwd);
        }
    }

    /**
     * 账号密码修改
     *
     * @param userNum 账号
     * @param pwd     密码
     */
    private void modify(String userNum, String pwd) {
        // Replaces all credentials with one digest entry and clears proxies, then applies the
        // config to mAccount and makes it the default account. It requires mAccCfg and mAccount,
        // as initReq sets them; failures are only printed.
        AuthCredInfoVector creds = mAccCfg.getSipConfig().getAuthCreds();
        creds.clear();
        creds.add(new AuthCredInfo(
                "Digest", "*", userNum,//成员列表中的成员
                0, pwd));//成员列表中成员对应的密码
        mAccCfg.getSipConfig().getProxies().clear();
        try {
            mAccount.modify(mAccCfg);
            mAccount.setDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doCallTask(final String receivedNum, final YYCallStateCallback callStateCallback) {
        // The callback gets callFail when ip, user or pwd is empty, or when reg shows that an
        // earlier task was not destroyed.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            callStateCallback.callFail(-1, "必要参数为空");
            return;
        }

        if (reg == 1) {
            callStateCallback.callFail(-1, "实例未释放，重复操作");
            return;
        }
        reg = 1;
        mCallStateCallback = callStateCallback;
        mReceiveMobile = receivedNum;
        // The microphone is unmuted at the start of each task.
        mAudioManager.setMicrophoneMute(false);

        boolean isViewReady = YYPhoneSdk.getInstance().isViewReady();
        // When the view is not ready nothing starts, but reg stays 1 until onDestroy resets it.
        if (isViewReady) {
            initReq();
        } else {
            Log.d("SipCaller", "view  destroy");
        }


    }

    private void release(String reason) {
        // Only the first call per instance does anything; later calls are just logged.
        if (releaseFlag == 0) {
            releaseFlag = 1;
            SPController.getInstance().setValue("yy_sdk_log_data", CallMSG);
            // With missing parameters, release stops after saving the trace: no unregistration, no
            // IDLE callback and no server report.
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                return;
            }

            try {
                if (mAccount != null) {
                    mAccount.setRegistration(false);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            if (mCallStateCallback != null) {
                mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.CALLING);
            }
            // The release request carries the receive number, the agent (user), the SDK identity
            // from YYSmsSdk, the call id and the trace, followed by " R4:" and the reason; the
            // response is ignored.
            YYSmsRequestBean<DirectRelaseCallReq.Request> requestRequestBean = new DirectRelaseCallReq();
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
            request.setCallUcid(ucid);
            request.setCallMsg(CallMSG + " R4:" + reason);
            requestRequestBean.setBody(request);
            Log.e(TAG, "release" + ucid);
            new HttpTask<DirectRelaseCallReq, DirectRelaseCallRes>(mContextWeakReference.get()) {
                @Override
                public void onTrueMsg(DirectRelaseCallReq directRelaseCallReq, DirectRelaseCallRes directRelaseCallRes) {

                }
            }.sendPostJsonAsyncRequest("yuYaoApi.directRelaseCall", requestRequestBean, true);
        } else {
            LogUtils.i(TAG, "Repeated release!");
        }
    }


    /**
     * Hangs up with 603 Decline and switches the speaker off; release is not called here but
     * follows from the DISCONNECTED callback or from onDestroy.
     */
    public void stopCallTask() {
        if (mCurrentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            if (mAudioManager != null)
                mAudioManager.setSpeakerphoneOn(false);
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
     * Without notification-policy access it opens the settings page and returns false, leaving
     * mute unchanged. Otherwise it toggles mute and returns the new state: true on the first call,
     * false on the next.
     */
    public boolean muteSwitch() {//静音开关控制
        // 未获得勿扰权限时跳转到授权设置页
        NotificationManager notificationManager = (NotificationManager) mContextWeakReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean mIsPermitted = notificationManager.isNotificationPolicyAccessGranted();
        if (!mIsPermitted) {

            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContextWeakReference.get().startActivity(intent);
            return false;
        }

        if (mAudioManager != null)
            mAudioManager.setMicrophoneMute(mute = !mute); // 静音开关
        return mute;
    }

    /**
     * Toggles the local speaker flag and applies it; the flag starts false, so the first call
     * turns the speaker on.
     */
    public void loudspeakerSwitch() {//扬声器开关控制
        if (mAudioManager != null)
            mAudioManager.setSpeakerphoneOn(speakerphoneOn = !speakerphoneOn);
    }

    /**
     * "11" sends "#", "10" sends "*", and any other string is sent as given; nothing happens
     * without a current call, and errors are only printed.
     */
    public void sendDtmf(String number) {//DTMF
        if (mCurrentCall != null) {
            try {
                if (TextUtils.equals(number, "11")) {
                    mCurrentCall.dialDtmf("#");
                } else if (TextUtils.equals(number, "10")) {
                    mCurrentCall.dialDtmf("*");
                } else {
                    mCurrentCall.dialDtmf(number);//自定义
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public String spliteIp(String ip) {  //分离ip地址中端口号
        String newIp = ip;
        if (ip.contains(":")) {
            String[] strArra = ip.split(":");
            if (strArra.length > 0) {
                newIp = strArra[0];
            }
        }
        return newIp;
    }

    /**
     * Order matters: the callback is cleared before release, so this path sends no IDLE
     * notification, and reg is reset so a new doCallTask can run.
     */
    public void onDestroy() {
        stopCallTask();
        mCallStateCallback = null;
        reg = 0;
        release("onDestroy");
    }


    /**
     * Message codes read by handleMessage; code 0 is handled there separately and ends the
     * process.
     */
    public static class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
    }


    /**
     * Asks the server whether logging is on. When the answer is "1", a new thread uploads the SDK
     * log file if an upload URL is stored, and the saved trace is sent if one exists.
     */
    public void uploadSdkLog() {
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean data = response.getData();
                if (data != null) {

                    if (TextUtils.equals(data.getEnabled(), "1")) { //是否开启日志开关  0:不开启;1:开启
                        final String uploadUrl = SPController.getInstance().getValue("rh_files_upload_url", "");
                        if (!TextUtils.isEmpty(uploadUrl)) {
                            AsynchronousInstrumentation.threadStart(new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SipCoreUtils.getInstance().UploadSdkLogFile(uploadUrl, mContext);
                                }
                            }));
                        }

                        UploadLogReq.Request request = new UploadLogReq.Request();
                        // "No data" is the default for a missing key, so an absent trace is never
                        // sent.
                        String sdk_log_data = SPController.getInstance().getValue("yy_sdk_log_data", "No data");
                        if (!TextUtils.equals(sdk_log_data, "No data")) {
                            request.setSdkLogData(sdk_log_data);
                            YYSmsSdk.getInstance().uploadSdkLog(mContext, request, new YYSmsResultListener<UploadLogRes.Response>() {
                                @Override
                                public void onFalse(UploadLogRes.Response response) {
                                    String code = response.getCode();
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onSuccess(UploadLogRes.Response response) {
                                    String code = response.getCode();
                                }
                            });
                            // The saved trace is cleared as soon as the request is issued, without
                            // waiting for its result.
                            SPController.getInstance().setValue("yy_sdk_log_data", "");
                        }
                    }


                }
            }


        });
    }

}
