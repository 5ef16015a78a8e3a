/*
 * Places a voice call through the SilkVoice SDK and translates its events for the UI. The
 * constructor stores the context and call details and initialises the SilkVoice singleton, so
 * doCallTask can place the call at once. SDK events reach the private handler, which converts them
 * and forwards them to the YYCallStateCallback registered in doCallTask. The remaining public
 * methods control the live call, and two boolean fields hold this class's own view of speaker and
 * mute state.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.silkvoice.core.CALL_STATE;
import com.silkvoice.core.CallEventHandler;
import com.silkvoice.core.CallInfo;
import com.silkvoice.core.SVSDK_ERR_DEF;
import com.silkvoice.core.SilkVoice;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.constants.CallState;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

public class SilkCaller {

    private final static String TAG_SILK_CALLER = "SilkCaller";
    private Context mContext;
    private CallInfoBean mCallInfoBean;

    /**
     * Both flags start false and are only toggled locally; they are never read back from
     * SilkVoice.
     */
    private boolean mLoadSpeaker = false;
    private boolean mMute = false;

    //自定义回调，用于和ui交互
    private YYCallStateCallback mCallStateCallback;

    public SilkCaller(Context context, CallInfoBean bean) {
        this.mContext = context;
        this.mCallInfoBean = bean;
        initSdk();
    }

    private void initSdk() {
        // Without a stored device id, the fixed name "SilkVoice" goes to initSDK instead; an empty
        // string counts as missing.
        String phoneId = YYSmsSdk.getInstance().getYySmsData().getDeviceId();
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = "SilkVoice";
        }
        TextUtils.isEmpty(YYSmsSdk.getInstance().getYySmsData().getCity());
        SilkVoice.getInstance().initSDK(mContext, phoneId);
        // Bluetooth headset routing is enabled for every call this class places.
        SilkVoice.getInstance().setEnableBTHeadset(true);
    }

    public void doCallTask(String phoneMain, final YYCallStateCallback callBack) {
        // The first callback registered wins; later calls to doCallTask keep it and ignore the new
        // one.
        if (mCallStateCallback == null) {
            mCallStateCallback = callBack;
        }
        phoneMain.replace("#", "-");
        // Call details come from the CallInfoBean given to the constructor, and the caller's
        // number comes from the SDK's stored mobile; events go to mSilkVoiceEventHandler.
        SilkVoice.getInstance().call(mCallInfoBean.getUserId(), mSilkVoiceEventHandler,
                mCallInfoBean.getReceiveMobile(),
                YYSmsSdk.getInstance().getYySmsData().getMobile(),
                mCallInfoBean.getPwd(),
                mCallInfoBean.getRequestId(),
                "",
                "0");
    }


    /**
     * Every handler that forwards to the UI checks mCallStateCallback first, so events that arrive
     * before doCallTask registers a callback are dropped; notifyCallRelease hangs up regardless.
     */
    private CallEventHandler mSilkVoiceEventHandler = new CallEventHandler() {

        @Override
        public void notifyCallStateChanged(CALL_STATE originalstate, CALL_STATE currntstate) {
            LogUtils.i(TAG_SILK_CALLER, originalstate.toString());

            if (mCallStateCallback != null) {
                // States map to 0 (IDLE) through 5 (HANGUPING). Any other state stays -1. The new
                // state goes first, as the other callers report it: CALLING to TALKING is (3, 1).
                int oldCallState = -1;
                int newCallState = -1;
                switch (originalstate) {
                    case IDLE:
                        oldCallState = CallState.IDLE;
                        break;
                    case CALLING:
                        oldCallState = CallState.CALLING;
                        break;
                    case RINGING:
                        oldCallState = CallState.RINGING;
                        break;
                    case TALKING:
                        oldCallState = CallState.TALKING;
                        break;
                    case CALLRINGING:
                        oldCallState = CallState.CALLRINGING;
                        break;
                    case HANGUPING:
                        oldCallState = CallState.HANGUPING;
                        break;
                    default:
                        break;
                }
                switch (currntstate) {
                    case IDLE:
                        newCallState = CallState.IDLE;
                        break;
                    case CALLING:
                        newCallState = CallState.CALLING;
                        break;
                    case RINGING:
                        newCallState = CallState.RINGING;
                        break;
                    case TALKING:
                        newCallState = CallState.TALKING;
                        break;
                    case CALLRINGING:
                        newCallState = CallState.CALLRINGING;
                        break;
                    case HANGUPING:
                        newCallState = CallState.HANGUPING;
                        break;
                    default:
                        break;
                }
                mCallStateCallback.notifyCallStateChanged(newCallState, oldCallState);
                // The handsfree flag is reported when the call leaves TALKING, and it comes from
                // the call details rather than from mLoadSpeaker.
                if (originalstate == CALL_STATE.TALKING) {
                    mCallStateCallback.notifyHandfreeFlag(mCallInfoBean.getHandfreeFlag() == 1);
                }
            }
        }

        @Override
        public void notifyCallRelease() {
            // A release event ends the call through the same hangup the UI uses.
            hangUp();
        }

        @Override
        public void callFail(SVSDK_ERR_DEF errCode, String msg) {
            if (mCallStateCallback != null) {
                mCallStateCallback.callFail(errCode.value(), msg);
            }
        }

        @Override
        public void callSuccess(CallInfo callInfo) {
            if (mCallStateCallback != null) {
                mCallStateCallback.callSuccess();
            }
        }

        @Override
        public void notifyPeerAccept() {
            if (mCallStateCallback != null) {
                mCallStateCallback.notifyPeerAccept();
            }
        }

        @Override
        public void warning(String s) {
        }

        @Override
        public void notifySpeakerChanged(int i) {
            // Builds the route label: 2, 3 and 4 get their own text, and every other value, 0
            // included, falls back to the earpiece text; for example, 4 gives "当前麦克风：蓝牙耳机".
            String msg = "当前麦克风：";
            switch (i) {
                case 2:
                    msg += "外放";
                    break;
                case 3:
                    msg += "有线耳机";
                    break;
                case 4:
                    msg += "蓝牙耳机";
                    break;
                default:
                    msg += "听筒";
                    break;
            }
            if (mCallStateCallback != null) {
                mCallStateCallback.notifySpeakerChanged(msg);
            }
        }
    };

    /**
     * 挂掉电话
     */
    public void hangUp() {
        SilkVoice.getInstance().hangup();
    }

    /**
     * 免提开关
     */
    public void loadSpeakerSwitch() {
        // The flag flips before the SDK call, so calls alternate and the first one turns the
        // speaker on.
        mLoadSpeaker = !mLoadSpeaker;
        SilkVoice.getInstance().setSpeakerOut(mLoadSpeaker);
    }

    /**
     * 静音开关
     */
    public boolean muteSwitch() {
        // Without notification-policy access, the settings screen opens and false is returned with
        // the mute state untouched; the user must grant access and toggle again.
        NotificationManager sNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //判断是否有权限
        if (!sNotifyMgr.isNotificationPolicyAccessGranted()) {
            //跳转到一个手机设置界面，让用户给这个权限
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContext.startActivity(intent);
            return false;
        } else {
            //有权限再做操作
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // If AudioManager is unavailable, mMute is not flipped and its current value is
            // returned.
            if (null != audioManager) {
                mMute = !mMute;
                audioManager.setMicrophoneMute(mMute);
            }
            return mMute;
        }
    }

    public void onDestroy() {
        // Teardown only hangs up, the same as hangUp.
        SilkVoice.getInstance().hangup();
    }

    public void sendDtmf(int key) {
        // The key is sent as its decimal text, so 5 becomes "5"; values outside the keypad are
        // passed on unchecked.
        SilkVoice.getInstance().sendDtmf(key + "");
    }
}
