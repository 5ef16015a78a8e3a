/*
 * Runs one outgoing call through the VCallManager singleton. The constructor makes this instance
 * the manager's listener and initialises the manager from the bean's "host:port" address.
 * doCallTask stores the number and callback and starts registration. A 200 registration result
 * places the call, and a failed one is reported once. Later media-type events become state pairs
 * on the callback. The order is doCallTask, then the manager's events, then hangUp, because the
 * events read the number and callback that doCallTask stores.
 */
package com.prisalin.yysmsnewsdk.function;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import cn.evdelin.service.manager.IVCallCallListener;
import cn.evdelin.service.manager.VCallManager;
import cn.evdelin.service.manager.bean.InitParamsBean;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallReq;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.constants.CallState;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Call backend built on VCallManager. Each instance reads its settings from one CallInfoBean and
 * reports call progress through YYCallStateCallback as (new, old) state pairs.
 */
public class VCaller  implements IVCallCallListener {
    private Context mContext;
    private final WeakReference<Context> mContextWeakReference;
    /**
     * Static, so it is shared by every VCaller: the most recent doCallTask sets it for all of
     * them, and hangUp clears it for all of them.
     */
    private static YYCallStateCallback mCallStateCallback;
    private AudioManager mAudioManager;
    /**
     * Static and overwritten by each constructor. release sends its report only when this, user
     * and pwd are all non-empty.
     */
    private static String ip = "";
    private String user;
    private String pwd;
    /**
     * Only the value 1 means handsfree. It is sent to the callback as true when the call starts
     * ringing, and any other value is sent as false.
     */
    private int handfreeFlag = 0; //是否开启免提
    /**
     * Starts false, so the first loadSpeakerSwitch asks the manager for speaker mode.
     */
    private boolean speakModel = false;
    private boolean muteMode = false;
    private String ucid;
    private String mReceiveMobile;
    private CallInfoBean mCallInfoBean;

    public VCaller(Context context,CallInfoBean callInfoBean){
        // The listener is set before init2, so this instance receives the registration and
        // call-state events that drive the call.
        VCallManager.getInstance().setPhoneListener(this);
        mContextWeakReference = new WeakReference<>(context);
        mContext = context;
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        ip = callInfoBean.getIp();
        mCallInfoBean = callInfoBean;
        user = mCallInfoBean.getUser();
        pwd = mCallInfoBean.getPwd();
        ucid = mCallInfoBean.getCallUcid();
        handfreeFlag = mCallInfoBean.getHandfreeFlag();
        // ip 形如 host:port，只有带端口时才初始化
        String[] ips = ip.split(":");
        if (ips.length > 1) {
            InitParamsBean params = new InitParamsBean();
            params.setSipId(user);
            params.setPassword(pwd);
            params.setServerIp(ips[0]);
            params.setDomain(ips[0]);
            params.setServerPort(Integer.parseInt(ips[1]));
            VCallManager.getInstance().init2(params);
        }
    }

    public void initSdk() {

    }

    /**
     * Registration answers asynchronously through onRegistration, which dials the number stored
     * here. release also reuses this number.
     */
    public void doCallTask(String mobile,YYCallStateCallback callback) {
        mCallStateCallback = callback;
        mReceiveMobile = mobile;
        VCallManager.getInstance().register();
    }

    /**
     * The callback is cleared first, so the IDLE/CALLING notice inside release does not fire on
     * this path.
     */
    public void hangUp() {
        mCallStateCallback = null;
        release("CALL_STATE:DISCONNECTED");
        // The release report is queued first. Then the call is hung up, the listener is detached
        // and the manager is released, so this instance gets no further events.
        VCallManager.getInstance().hangUp();
        VCallManager.getInstance().removePhoneListener();
        VCallManager.getInstance().release();
    }

    /**
     * Posts a directRelaseCall request only when the address and credentials are all non-empty.
     * The request carries the stored number, the user as agent DN, the call ucid, the caller
     * identity from YYSmsSdk's data, and the reason prefixed with " R4:". The reply is ignored.
     */
    private void release(String reason){
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)){
            if (mCallStateCallback != null) {
                // Pairs follow the (new, old) order, so this reports a move from CALLING to IDLE.
                mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.CALLING);
            }
            YYSmsRequestBean<DirectRelaseCallReq.Request> relaseCallReq = new DirectRelaseCallReq();
            DirectRelaseCallReq.Request body = new DirectRelaseCallReq.Request();
            body.setReceiveMobile(mReceiveMobile);
            body.setCallType("0");
            body.setAgentDn(user);
            body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
            body.setDeviceType("0");
            body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
            body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
            body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
            body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
            body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
            body.setCallUcid(ucid);
            body.setCallMsg(" R4:"+reason);
            relaseCallReq.setBody(body);
            new HttpTask<DirectRelaseCallReq, DirectRelaseCallRes>(mContextWeakReference.get()) {
                @Override
                public void onTrueMsg(DirectRelaseCallReq request, DirectRelaseCallRes response) {

                }


            }.sendPostJsonAsyncRequest("yuYaoApi.directRelaseCall", relaseCallReq, true);
        }
    }

    @Override
    public void onIncomingCall(int type) {

    }

    @Override
    public void onIncomingCall(String type, int mediaType) {

    }

    /**
     * Only the media-type argument is read. 3 means CALLING→CALLRINGING, 5 means
     * CALLRINGING→TALKING plus the handsfree flag, and 6 means TALKING→IDLE. Any other value is
     * ignored. The callback must be set by doCallTask before these events arrive.
     */
    @Override
    public void onCallState(String type, int mediaType, int i1, String ucid) {
        if (6==mediaType) {
            // The manager's speaker mode is turned off when the call ends, before IDLE is
            // reported.
            VCallManager.getInstance().setSpeakModel(false);
            mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.TALKING);
        } else if (5==mediaType ) {
            mCallStateCallback.notifyCallStateChanged(CallState.TALKING, CallState.CALLRINGING);
            mCallStateCallback.notifyHandfreeFlag(handfreeFlag == 1 ? true : false);
        } else if (3==mediaType) {
            mCallStateCallback.notifyCallStateChanged(CallState.CALLRINGING, CallState.CALLING);
        }
    }
    @Override
    public void onError(int type, String ucid) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onUploadLogResult(String tag, int resultCode) {
        Log.d("VCaller", "onUploadLogResult() called with: tag = " + tag + ", resultCode = " + resultCode);
    }

    @Override
    public void onLog(String message) {

    }

    /**
     * The call is placed only when registration succeeds and YYPhoneSdk reports its view ready.
     * Otherwise a 200 does nothing.
     */
    @Override
    public void onRegistration(int i) {
        //这个返回200才是注册成功
        if (i==200) {
            if (YYPhoneSdk.getInstance().isViewReady()) {
                HashMap<String, String> headers = new HashMap<>();
                // The header value is the bean's call ucid.
                headers.put("X-IOK-PhoneNUM",mCallInfoBean.getCallUcid());
                VCallManager.getInstance().makeCall(mReceiveMobile,headers);
                //连接上蓝牙的情况下，走蓝牙
                if (isBluetoothHeadsetConnected()) {
                    // SCO is started before it is switched on, so audio goes to the connected
                    // headset from the start of the call.
                    mAudioManager.startBluetoothSco();
                    mAudioManager.setBluetoothScoOn(true);
                }
            }
        } else {
            // regcount starts at 1, so only the first failed registration is recorded and ends the
            // call. For example, a first 403 reports and drops regcount to 0, and a second 403
            // falls through silently.
            if (regcount>0) {
                SdkFailReq.Request body = new SdkFailReq.Request();
                // The receiver number comes from the bean, not from the number passed to
                // doCallTask.
                body.setReceiverMobile(mCallInfoBean.getReceiveMobile());
                body.setRequestId(mCallInfoBean.getRequestId());
                body.setMailNo(mCallInfoBean.getMailNo());
                body.setChannel(mCallInfoBean.getChannelId());
                YYSmsSdk.getInstance().sdkFailRecord(mContext, body, new YYSmsResultListener<SdkFailRes.Response>() {
                    @Override
                    public void onSuccess(SdkFailRes.Response responseBody) {
                        LogUtils.d("sdkFail onSuccess");
                    }

                    @Override
                    public void onError(String msg) {
                       LogUtils.d("sdkFail onError");
                    }

                    @Override
                    public void onFalse(SdkFailRes.Response responseBody) {
                       LogUtils.d("sdkFail onFalse");
                    }
                });

                // This is the same pair used for media type 6, so the caller sees a failed
                // registration as an ended call.
                mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.TALKING);
                regcount--;
            }
            }

    }
    /**
     * Counts the failed-registration reports still allowed for this instance.
     */
    private int regcount = 1;
    /**
     * Picks unMute2() or mute() from the stored flag, starting with mute(), then flips the flag. Always
     * returns true.
     */
    public boolean muteSwitch() {
        if(muteMode) {
            VCallManager.getInstance().unMute2();
        } else {
            VCallManager.getInstance().mute();
        }
        muteMode = !muteMode;
        return true;
    }
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // This is false when the device has no default adapter or the headset profile is not
        // connected.
        return adapter != null && BluetoothAdapter.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }
    /**
     * The manager and the field are flipped together. With a headset connected, speaker mode stops
     * SCO and earpiece mode restarts it. Without a headset, only the manager's mode changes.
     */
    public void loadSpeakerSwitch(){
        VCallManager.getInstance().setSpeakModel(!speakModel);
        speakModel = !speakModel;
        //speakModel为true是扬声器 false为听筒
        if (isBluetoothHeadsetConnected()) {
            if(speakModel) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
            } else {
                mAudioManager.startBluetoothSco();
                mAudioManager.setBluetoothScoOn(true);
            }
        }
    }

    public void onDestroy() {

    }

    public void sendDtmf(int number){
        if (number == 11) {  // 11 对应 #，10 对应 *
            VCallManager.getInstance().sendDTMF2("#");
        } else if (number == 10) {
            VCallManager.getInstance().sendDTMF2("*");
        } else {
            // Other numbers are sent as decimal text with no range check. 7 becomes "7", and 12
            // becomes "12".
            VCallManager.getInstance().sendDTMF2(number+"");
        }
    }
    /**
     * Asks the server for the log switch. An upload thread is started only when the reply's
     * enabled field is "1" and a stored upload URL is non-empty. The URL itself is not passed on,
     * and onFalse and onError do nothing.
     */
    public void uploadLog() {
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response responseBody) {
                GetUserLogSwitchRes.Response.DataBean body = responseBody.getData();
                //上传接口开关 1为开启
                if (body != null && TextUtils.equals(body.getEnabled(),"1")) {
                    String url = SPController.getInstance().getValue("rh_files_upload_url", "");
                    if (!TextUtils.isEmpty(url)) {
                        Thread thread = null;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                uploadSdkLog();
                            }
                        };
                        thread = new Thread(runnable);
                        AsynchronousInstrumentation.threadStart(thread);
                    }
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response responseBody) {

            }

            @Override
            public void onError(String msg) {

            }

        });

    }
    /**
     * Calls the manager on the caller's thread with a fixed tag. It is run from uploadLog's worker
     * thread or directly by the delegate.
     */
    public void uploadSdkLog() {
        VCallManager.getInstance().uploadLog("YD-yuyao");
    }
}
