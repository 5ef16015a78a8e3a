/*
 * Runs a single SIP session manager that passes its work to one VCallPhone and keeps the Android
 * side in step. init2 stores the parameters, sets audio levels and registers the broadcast and
 * network receivers. On the first init it also sets up log upload, and on later inits it only
 * changes the upload URL. register then reads the stored parameters, so init2 must run first or
 * registration fails with code 1. makeCall and reconnect2 each block repeat calls made too close
 * together, check the network, and then hand off to the phone; makeCall also checks header lengths
 * and switches the audio mode, which release puts back along with the other resources.
 */
package cn.evdelin.service.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.evdelin.service.BroadcastEventReceiver;
import cn.evdelin.service.Logger;
import cn.evdelin.service.SharedPreferencesHelper;
import cn.evdelin.service.log.LogReport;
import cn.evdelin.service.log.util.CodeCUtils;
import cn.evdelin.service.log.util.FileUtil;
import cn.evdelin.service.log.util.NetUtil;
import cn.evdelin.service.manager.bean.InitParamsBean;
import cn.evdelin.service.manager.bean.ServiceParamsBean;

import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.util.Calendar;
import java.util.HashMap;

/**
 * SIP manager: registration, calls and log upload.
 */
@Instrumented
public class VCallManager implements IVCallManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built object.
     */
    public static volatile VCallManager instance;
    public final VCallPhone phone;
    /**
     * This runs during construction, so SipContext.context must already be set before getInstance
     * is first called.
     */
    public final AudioManager audioManager = (AudioManager) SipContext.context.getSystemService(Context.AUDIO_SERVICE);
    public boolean initialized = false;
    public boolean vCallManagerInitOk = false;
    public IVCallCallListener callListener = null;
    //network change receiver
    public NetStateChangeReceiver netStateReceiver;

    public long lastEventTime = 0;
    public long lastMakeCallTime = 0;
    public long lastReconnectTime = 0;
    /**
     * -10000 means no mode is saved. muteOtherApp saves the mode only while the sentinel is
     * present, and release restores the mode and then resets the sentinel.
     */
    public int originalAudioMode = -10000;
    public String lastMessage = "";

    public InitParamsBean initParams;
    public final BroadcastEventReceiver broadcastReceiver = new BroadcastEventReceiver();

    public static VCallManager getInstance() {
        if (VCallManager.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building an instance.
            synchronized (VCallManager.class) {
                if (VCallManager.instance == null) {
                    VCallManager.instance = new VCallManager();
                }
            }
        }
        return instance;
    }

    public VCallManager() {
        broadcastReceiver.registerEventBus();
        phone = new VCallPhone();
    }

    /**
     * These static accessors let MakeCallRegisterListener reach the logger and the current
     * listener through its manager field.
     */
    public static void logOn(VCallManager manager, String message) {
        manager.log(message);
    }

    public static IVCallCallListener getCallListener(VCallManager manager) {
        return manager.callListener;
    }

    @Override
    public void setStun(boolean openIce, boolean openStun, String stunIp) {
        log("HANDLE_setStun" +
                ",openIce = " + openIce +
                ", openStun = " + openStun +
                ", stunIp = " + stunIp);
        phone.setStun(openIce, openStun, stunIp);
    }

    @Override
    public void init2(InitParamsBean paramsBean) {
        log("HANDLE_init" + ",paramsBean\u4e0d\u4e3anull=" + (paramsBean != null));
        // With null input nothing is changed: initParams and initialized keep their earlier
        // values.
        if (paramsBean == null) {
            log("HANDLE_init,paramsBean\u4e3anull");
            return;
        }
        initParams = paramsBean;
        log("init() \u7ed1\u5b9a\u521d\u59cb\u5316\u53c2\u6570" +
                ",sdk\u7248\u672c\u53f7=" + SipC.getVersion() +
                ",\u53c2\u6570paramsBean= " + paramsBean);
        initVCallParams(paramsBean);
        // The flag is set only after the receivers and log upload have been set up.
        initialized = true;
    }

    @Override
    public void register() {
        log("HANDLE_register");
        int result = initRegister();
        // Failures here are only logged and the listener is not told. 1 means init2 never stored
        // parameters, and 2 means sipId, password or serverIp is empty.
        if (result != 0) {
            if (result == 1) {
                Logger.logWithThread("VCallManager", "register,SDK\u521d\u59cb\u5316\u53c2\u6570\u4e3a\u7a7a");
            } else {
                Logger.logWithThread("VCallManager", "register,SDK\u521d\u59cb\u5316\u53c2\u6570sipId,passWord,serverIpV\u81f3\u5c11\u6709\u4e00\u4e2a\u4e3a\u7a7a");
            }
        }
    }

    @Override
    public void makeCall(String remoteIdNumber, HashMap<String, String> headerMap) {
        log("HANDLE_makeCall");
        // When this passes, it also records the time. A call later stopped for lack of network or
        // a bad header still counts, so it blocks another attempt within one second.
        if (isMakeCallTooSoon()) {
            log("makeCall: \u5f53\u524d\u6b63\u5728\u901a\u8bdd\u4e2d,\u4e0d\u6267\u884c");
            return;
        }
        // The phone's timers, mute and ring state are reset before the network check, so they are
        // reset even when no call is made.
        phone.resetTimers();
        phone.cancelUpdateTimer();
        phone.resetMute();
        phone.resetRing183();

        if (!NetUtil.isNetworkAvailable(SipContext.context)) {
            Toast.makeText(SipContext.context, "\u65e0\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
            log("makeCall,\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5,\u4e0d\u6267\u884c\u62e8\u6253\u7535\u8bdd\u64cd\u4f5c");
            if (callListener != null) {
                callListener.onCallState(null, 7, 1001, "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5,\u547c\u53eb\u4e0d\u6267\u884c");
            }
            return;
        }
        //header keys and values may be at most 50 characters long
        if (headerMap != null) {
            for (String key : headerMap.keySet()) {
                // Empty keys are skipped, and null values pass the check below.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = headerMap.get(key);
                // For example, a 51-character key stops the whole call with code 1002. Only the
                // first bad entry is reported, and which one comes first depends on HashMap
                // iteration order.
                if (key.length() > 50) {
                    log("makeCall,key\u7684\u957f\u5ea6\u67e5\u8fc750\u4e2a\u5b57\u7b26,key=" + key);
                    if (callListener != null) {
                        callListener.onCallState(null, 7, 1002, "header\u5934\u4e2dkey\u6216value\u7684\u957f\u5ea6\u8d85\u8fc750\u4e2a\u5b57\u7b26,key=" + key + ",value=" + value);
                    }
                    return;
                }

                if (value != null) {
                    if (value.length() > 50) {
                        log("makeCall,value\u7684\u957f\u5ea6\u67e5\u8fc750\u4e2a\u5b57\u7b26,key=" + key + ",value=" + value);
                        if (callListener != null) {
                            callListener.onCallState(null, 7, 1002, "header\u5934\u4e2dkey\u6216value\u7684\u957f\u5ea6\u8d85\u8fc750\u4e2a\u5b57\u7b26,key=" + key + ",value=" + value);
                        }
                        return;
                    }
                }
            }
        }

        // The audio mode is switched only after every check has passed, right before dialing.
        muteOtherApp();
        phone.makeCall2(remoteIdNumber, headerMap);
    }

    @Override
    public void reconnect2() {
        log("reconnect: ");
        // The reconnect time is recorded before the network check, so a reconnect blocked for lack
        // of network still holds off the next one for 800 ms.
        if (isReconnectTooSoon()) {
            log("reconnect \u4e24\u6b21\u8c03\u7528reconnect\u65f6\u95f4\u592a\u8fd1,\u4e0d\u6267\u884c");
            return;
        }
        if (!NetUtil.isNetworkAvailable(SipContext.context)) {
            Logger.logWithThread("VCallManager", "reconnect() \u6ca1\u6709\u7f51\u7edc\u8fde\u63a5");
            return;
        }
        // A reconnect is sent only while the phone reports an active call; otherwise the call does
        // nothing beyond logging.
        boolean realTalking = phone.isRealTalking();
        log("reconnect:\u6709\u7f51\u7edc\u8fde\u63a5,realTalking4IPChange=" + realTalking);
        if (realTalking) {
            log("reconnect:\u6709\u7f51\u7edc\u8fde\u63a5,\u5e76\u4e14\u6b63\u5728\u901a\u8bdd\u4e2d,\u6267\u884creconnect");
            phone.reconnect();
        } else {
            log("reconnect:\u6709\u7f51\u7edc\u8fde\u63a5,\u4f46\u662f\u4e0d\u5728\u901a\u8bdd\u4e2d,\u4e0d\u6267\u884creconnect");
        }

    }

    @Override
    public void mute() {
        log("HANDLE_mute");
        phone.mute();
    }

    @Override
    public void unMute2() {
        log("HANDLE_unMute");
        // Unlike mute, unmute is skipped when there is no network.
        if (!NetUtil.isNetworkAvailable(SipContext.context)) {
            Logger.logWithThread("VCallManager", "unMute() \u6ca1\u6709\u7f51\u7edc\u8fde\u63a5");
            return;
        }
        log("unMute");
        phone.unMute();
    }

    @Override
    public void sendDTMF2(String key) {
        log("HANDLE_sendDTMF,tapKey=" + key);
        if (!NetUtil.isNetworkAvailable(SipContext.context)) {
            Logger.logWithThread("VCallManager", "sendDTMF() \u6ca1\u6709\u7f51\u7edc\u8fde\u63a5");
            return;
        }
        log("sendDTMF,tapKey=" + key);
        phone.sendDTMF3(key);

    }

    @Override
    public void hangUp() {
        log("HANDLE_hangUp");
        phone.hangUp();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void release() {
        log("HANDLE_release" + ",mOriginalMode=" + originalAudioMode);
        // vCallManagerInitOk is not cleared here, so a later init2 only updates the upload URL and
        // does not run initUploadLog again.
        phone.unregister();
        initialized = false;
        if (netStateReceiver != null) {
            NetStateChangeReceiver.unregisterNetReceiver(netStateReceiver, SipContext.context);
            netStateReceiver = null;
        }
        broadcastReceiver.deactivate();
        phone.release();
        //restore the audio mode saved before the call
        if (originalAudioMode != -10000) {
            audioManager.setMode(originalAudioMode);
            originalAudioMode = -10000;
        }
    }

    @Override
    public void setPhoneListener(IVCallCallListener listener) {
        log("HANDLE_setPhoneListener");
        callListener = listener;
        // The listener goes to three holders, and removePhoneListener clears all three.
        phone.setListener(listener);
        broadcastReceiver.setCallListener(listener);
    }

    @Override
    public void removePhoneListener() {
        log("HANDLE_removePhoneListener");
        callListener = null;
        phone.removePhoneListener();
        broadcastReceiver.clearCallListener();
    }

    @Override
    public void uploadLog(String uploadTag) {
        log("HANDLE_uploadLog,uploadTag=" + uploadTag);
        // This binds the phone to the broadcast receiver again before uploading, in case the
        // upload happens before or apart from the first init.
        broadcastReceiver.setPhoneListener(phone);
        phone.uploadLog(uploadTag);
    }

    @Override
    public void setSpeakModel(boolean isOpenSpeaker) {
        log("HANDLE_setSpeakModel,enable=" + isOpenSpeaker);
        phone.setSpeaker(isOpenSpeaker);
    }

    public final void initVCallParams(InitParamsBean paramsBean) {
        ConfigInstanceUtils.getInstance().setRxLevel(paramsBean.getRxLevel());
        ConfigInstanceUtils.getInstance().setTxLevel(paramsBean.getTxLevel());
        ServiceParamsBean serviceParamsBean = paramsBean.getServiceParams();
        // The URL stays null when there are no service parameters, and buildUploadUrl then passes
        // null on.
        String uploadLogUrl = null;
        if (serviceParamsBean != null) {
            uploadLogUrl = serviceParamsBean.getUploadLogUrl();
        }

        broadcastReceiver.activate();

        // Any earlier receiver is unregistered first, so repeated init2 calls keep only one
        // registered network receiver.
        if (netStateReceiver != null) {
            NetStateChangeReceiver.unregisterNetReceiver(netStateReceiver, SipContext.context);
        }
        netStateReceiver = new NetStateChangeReceiver();
        NetStateChangeReceiver.registerNetReceiver(netStateReceiver, SipContext.context);
        //first init sets up log upload, later inits only update the upload url
        if (!vCallManagerInitOk) {
            initUploadLog(buildUploadUrl(uploadLogUrl));
            vCallManagerInitOk = true;
        } else {
            LogReport.getInstance().setUploadUrl(buildUploadUrl(uploadLogUrl));
        }
        SharedPreferencesHelper.getInstance().setMergeSipId(paramsBean.getSipId());

        log("initVCallParams: mVCallManagerInitOK=" + vCallManagerInitOk);
        postHttpLog(paramsBean);
    }

    public final void postHttpLog(InitParamsBean initParamsBean) {
        ServiceParamsBean serviceParamsBean = initParamsBean.getServiceParams();
        log("postHttpLog: serviceParams=" + serviceParamsBean);
        if (serviceParamsBean != null) {
            log("postHttpLog: serviceParams.uploadLog=" + serviceParamsBean.getUploadLog());
        }
        // At most one upload starts per call: the server flag forces one, and otherwise an upload
        // runs only when local logs are pending.
        boolean needServerPostSipLog = false;
        if (serviceParamsBean != null && serviceParamsBean.getUploadLog()) {
            log("postHttpLog: \u670d\u52a1\u7aef\u8ba9\u53d1\u9001\u65e5\u5fd7!");
            needServerPostSipLog = true;
            LogReport.getInstance().uploadLog(SipContext.context, null);
        }
        if (!needServerPostSipLog) {
            if (FileUtil.hasPendingLogs()) {
                log("postHttpLog: \u670d\u52a1\u7aef\u6ca1\u6709\u8ba9\u53d1\u9001\u65e5\u5fd7,\u672c\u5730\u6709\u9700\u8981\u4e0a\u4f20\u7684\u65e5\u5fd7,\u4e0a\u4f20!");
                LogReport.getInstance().uploadLog(SipContext.context, null);
            } else {
                log("postHttpLog: \u670d\u52a1\u7aef\u6ca1\u6709\u8ba9\u53d1\u9001\u65e5\u5fd7,\u672c\u5730\u6ca1\u6709\u9700\u8981\u4e0a\u4f20\u7684\u65e5\u5fd7,\u4e0d\u4e0a\u4f20");
            }
        }
    }

    public final String buildUploadUrl(String uploadLogUrl) {
        if (!TextUtils.isEmpty(uploadLogUrl)) {
            if (!uploadLogUrl.startsWith("http")) {
                uploadLogUrl = "http://" + uploadLogUrl;
            }
            if (CodeCUtils.isDebugCodec()) {
                uploadLogUrl = uploadLogUrl.endsWith("/") ? uploadLogUrl + "app/api/log/sdk/upload" : uploadLogUrl + "/app/api/log/sdk/upload";
            } else {
                uploadLogUrl = uploadLogUrl.endsWith("/") ? uploadLogUrl + "app/api/log/upload" : uploadLogUrl + "/app/api/log/upload";
            }
            return uploadLogUrl;
        }
        return null;
    }

    public final void initUploadLog(String uploadLogUrl) {
        // This runs only on the first init, so the lifecycle callback is registered at most once
        // per manager. Any exception while registering it is printed and ignored.
        phone.init(uploadLogUrl, null);
        log("init()_\u4e0a\u4f20log\u7684\u5730\u5740uploadLogUrl=" + uploadLogUrl);
        broadcastReceiver.setPhoneListener(phone);
        try {
            Context context = SipContext.context.getApplicationContext();
            if (context == null) {
                return;
            }
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(new VCallActivityLifeCallback());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int initRegister() {
        log("HANDLE_initRegister,mCurrentInitParamsBean=" + initParams);
        // The return codes 1, 2 and 0 match how register() reads them and cases 1 and 2 in
        // MakeCallRegisterListener.
        if (initParams == null) {
            return 1;
        }
        ServiceParamsBean serviceParams = initParams.getServiceParams();
        // Codec, STUN and transport are set before the credential check, so they take effect even
        // when this method returns 2.
        if (serviceParams != null) {
            if (!TextUtils.isEmpty(serviceParams.getCodec())){
                setCodeC(serviceParams.getCodec());
            }
            setStun(serviceParams.getOpenIce(), serviceParams.getOpenStun(), serviceParams.getStunService());
            setConnectType(serviceParams.getTcp());
        }
        String sipId = initParams.getSipId();
        String password = initParams.getPassword();
        String serverIp = initParams.getServerIp();
        if (TextUtils.isEmpty(sipId)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(serverIp)) {
            return 2;
        }

        log("initVCallParams: register,sipId=" + sipId);
        // With a null listener, no registration result is reported back from here.
        registerNotFake(sipId, password, serverIp, initParams.getDomain(), initParams.getServerPort(), null);
        return 0;
    }


    public final void registerNotFake(String sipId, String password, String serverIp, String domain, int serverPort, IRegisterListener listener) {
        Logger.logWithThread("VCallManager", "registerNotFake,userName = " + sipId
                + ", password = ******"
                + ", serverUrl = " + serverIp
                + ", domain = " + domain
                + ", port = " + serverPort);
        // With no network, the listener receives 3 and the phone is never asked to register.
        if (!NetUtil.isNetworkAvailable(SipContext.context)) {
            Logger.logWithThread("VCallManager", "registerNotFake,\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5");
            if (listener != null) {
                listener.onRegisterResult(3);
            }
            return;
        }
        phone.registerAccount(null, sipId, password, serverIp, domain, serverPort, listener);
    }

    //rejects a second call attempt within one second
    public final boolean isMakeCallTooSoon() {
        // Suppose lastMakeCallTime is 10000. A call at 10800 gives a gap of 800, which is under
        // 1000, so it is rejected and the time is left as it was. A call at 11000 gives a gap of
        // exactly 1000 and passes. The starting value of 0 lets the first call through.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long sinceLastMakeCall = currentTime - lastMakeCallTime;
        if (sinceLastMakeCall < 1000) {
            if (callListener != null) {
                callListener.onCallState(null, 7, 1006, "\u5f53\u524d\u6709\u901a\u8bdd\u6b63\u5728\u8fdb\u884c\u4e2d");
            }
            log("handleMakeCall \u4e24\u6b21\u8c03\u7528\u6253\u7535\u8bdd\u72b6\u6001\u5f02\u5e38,\u5f53\u524d\u62e8\u6253\u7535\u8bdd\u4e0d\u6267\u884c,preMakeCallTime=" + lastMakeCallTime + ",currentTime=" + currentTime);
            return true;
        }
        log("handleMakeCall \u4e24\u6b21\u8c03\u7528\u6253\u7535\u8bdd\u72b6\u6001\u6b63\u5e38,\u5f53\u524d\u62e8\u6253\u7535\u8bdd\u6267\u884c,preMakeCallTime=" + lastMakeCallTime + ",currentTime=" + currentTime);
        lastMakeCallTime = currentTime;
        return false;
    }

    //rejects a second reconnect within 800 ms
    public final boolean isReconnectTooSoon() {
        // This is the same check as isMakeCallTooSoon but with an 800 ms window, and it does not
        // notify the listener.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long sinceLastReconnect = currentTime - lastReconnectTime;
        if (sinceLastReconnect < 800) {
            log("checkDoubleReconnect \u4e24\u6b21\u8c03\u7528reconnect,reconnect\u4e0d\u6267\u884c,currentTime=" + currentTime + ",prReconnectTime=" + lastReconnectTime);
            return true;
        }
        log("checkDoubleReconnect \u4e24\u6b21\u8c03\u7528reconnect\u6b63\u5e38,\u5f53\u524dreconnect\u6267\u884c,currentTime=" + currentTime + ",prReconnectTime=" + lastReconnectTime);
        lastReconnectTime = currentTime;
        return false;
    }


    public final void setCodeC(String codeC) {
        log("HANDLE_codeCInfo() called with: codeC = " + codeC);
        phone.setCodec(codeC);
    }

    public final void muteOtherApp() {
        log("muteOtherApp");
        // The mode in use before the first switch is saved so that release() can restore it.
        if (originalAudioMode == -10000) {
            originalAudioMode = audioManager.getMode();
        }
        // The mode is forced on every call, while the original is saved only once, until release
        // restores it.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public final void setConnectType(boolean tcp) {
        log("HANDLE_setConnectType,isTcp=" + tcp);
        phone.setConnectType(tcp);
    }

    public final void log(String message) {
        // A null message is logged as an empty string.
        Logger.logWithThread("VCallManager", message == null ? "" : message);
    }
}
