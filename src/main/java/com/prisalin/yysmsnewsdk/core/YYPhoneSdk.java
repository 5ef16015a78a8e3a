/*
 * Process-wide entry point for outgoing calls. doDirectTask asks CallType for the channel of a
 * call, builds the delegate for that channel, keeps it in mCallPhoneDelegate and starts the call
 * through it. The in-call controls (mute, DTMF, speaker, hang-up, log upload, destroy) all act on
 * whichever delegate was stored last and do nothing while none has been stored, so they only take
 * effect after a channel lookup has succeeded. Double-call, record, count and statistics requests
 * go straight to a new PhoneInfoGetter each time and never touch the delegate.
 */
package com.prisalin.yysmsnewsdk.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountReq;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.CallType;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.imp.CnPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SilkPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SipPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.VPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.WHPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class YYPhoneSdk {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile YYPhoneSdk INSTANCE = null;
    private Application application;
    /**
     * Replaced on each successful channel lookup and not cleared by hangUp or callTaskOnDestroy,
     * so the controls keep targeting the last delegate until another call replaces it.
     */
    private CallPhoneDelegate mCallPhoneDelegate;
    private boolean viewReady = false;
    private boolean cnServiceReady = false;
    private String RTCID = "";

    /**
     * sip注册状态监听
     */
    public static boolean SIP_REGISTER = false;

    /**
     * SIP 账号是否已登录
     */
    public static boolean mHasLogin = false;

    private YYPhoneSdk() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static YYPhoneSdk getInstance() {
        if (INSTANCE == null) {
            synchronized (YYPhoneSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YYPhoneSdk();
                }
            }
        }
        return INSTANCE;
    }


    public void doDirectTask(Context context, SendDirectCallReq.Request request, YYCallStateCallback callback) {
        // The channel arrives through a callback, so the delegate is assigned only when callType
        // runs; controls invoked before then reach the previous delegate or none.
        new CallType().getCallType(context, request, new CallType.CallTypeCallback() {
            @Override
            public void callType(CallInfoBean callInfoBean) {
                // A null callInfoBean ends the task silently: neither callFail nor any delegate
                // method is called.
                if (callInfoBean != null) {
                    // "3" and "7" both select the SIP delegate; any other id, such as "4", falls
                    // to default and reports failure code 0. A null channel id would make this
                    // String switch throw.
                    switch (callInfoBean.getChannelId()) {
                        case "1"://微话
                            mCallPhoneDelegate = new WHPhoneCallDelegate(context,callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context,request.getReceiveMobile(),callback);
                            break;
                        case "2":
                            mCallPhoneDelegate = new SilkPhoneCallDelegate(context,callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context,request.getReceiveMobile(),callback);
                            break;
                        case "3"://SIP
                        case "7":
                            mCallPhoneDelegate = new SipPhoneCallDelegate(context,callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context,request.getReceiveMobile(),callback);
                            break;
                        case "6"://CN
                            mCallPhoneDelegate = new CnPhoneCallDelegate(context,callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context,request.getReceiveMobile(),callback);
                            break;
                        case "8"://V
                            mCallPhoneDelegate = new VPhoneCallDelegate(context,callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context,request.getReceiveMobile(),callback);
                            break;
                        default:
                            callback.callFail(0, "拨打通道获取失败");
                            Log.d("directTask", "");
                    }
                }
            }

            @Override
            public void callError(String error) {
                // Lookup errors are reported with -1, while an unrecognised channel uses 0, so a
                // caller can tell the two failures apart.
                callback.callFail(-1, error);
            }
        });
    }


    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> callback){
        new PhoneInfoGetter().doubleCallReq(context, request, callback);
    }

    //获取已拨打电话记录
    public void getCallRecords(Context context, CallRecordsReq.Request request, YYSmsResultListener<CallRecordsRes.Response> callback){
        new PhoneInfoGetter().getCallRecords(context, request, callback);
    }

    //获取当日已拨打电话数
    public void getDayCallCount(Context context, YYSmsResultListener<DayCallCountRes.Response> callback){
        // Always sends a freshly constructed request, so no caller input shapes the day-count
        // query.
        new PhoneInfoGetter().getDayCallCount(context, new DayCallCountReq.Request(), callback);
    }

    //获取通话统计
    public void getCallStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> callback){
        new PhoneInfoGetter().getCallStatistics(context, request, callback);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setViewReady(boolean viewReady) {
        this.viewReady = viewReady;
    }

    public boolean isViewReady() {
        return viewReady;
    }

    /**
     * 保存 Application
     */
    public void initCnCall(Application application) {
        setApplication(application);
    }

    public boolean isCnServiceReady() {
        return cnServiceReady;
    }

    /**
     * 重启Cn
     */
    public void restartCn() {
        // Passes the stored Application back through initCnCall, which only stores it again; no
        // other state changes here.
        initCnCall(application);
    }

    /**
     * 静音
     */
    public boolean muteSwitch() {
        // Returns the delegate's mute state when one exists, otherwise false.
        if(mCallPhoneDelegate != null) {
            return  mCallPhoneDelegate.muteSwitch();
        }
        return false;
    }

    /**
     * 按键音
     */
    public void sendDtmf(int code) {
        if(mCallPhoneDelegate != null) {
            mCallPhoneDelegate.sendDtmf(code);
        }
    }

    /**
     * 扬声器
     */
    public void loudspeakerSwitch() {
        if(mCallPhoneDelegate != null) {
            mCallPhoneDelegate.loadSpeakerSwitch();
        }
    }

    /**
     * 挂断电话
     */
    public void hangUp() {
        if(mCallPhoneDelegate != null) {
            mCallPhoneDelegate.hangUp();
        }
    }

    public void uploadSdkLog(){
        if(mCallPhoneDelegate != null) {
            mCallPhoneDelegate.uploadSdkLog();
        }
    }

    /**
     * Forwards teardown to the current delegate but keeps the reference, so later controls still
     * reach the destroyed delegate.
     */
    public void callTaskOnDestroy(){
        if(mCallPhoneDelegate != null) {
            mCallPhoneDelegate.onDestroy();
        }
    }
}
