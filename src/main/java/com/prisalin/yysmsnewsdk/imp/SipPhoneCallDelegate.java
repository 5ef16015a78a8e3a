/*
 * Puts a SipCaller built in the constructor behind CallPhoneDelegate. Direct calls, hang-up,
 * speaker, mute, destroy, DTMF and log upload are all forwarded to it. Double calls go instead to
 * a new PhoneInfoGetter per request, which gets the call's own context and listener. The context
 * passed to doDirectTask is ignored, and the constructor's context stays in use.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.function.SipCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class SipPhoneCallDelegate implements CallPhoneDelegate {
    private SipCaller mSipCaller;

    public SipPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        // The SipCaller is created with the delegate, so its setup runs before any call is
        // requested.
        mSipCaller = new SipCaller(context,callInfoBean);
    }
    @Override
    public void doDirectTask(Context context, String receiveMobile,YYCallStateCallback callback) {
        mSipCaller.doCallTask(receiveMobile,callback);
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener) {

        // The SipCaller is not involved, and the result arrives only through the listener.
        new PhoneInfoGetter().doubleCallReq(context, request,  listener);
    }

    @Override
    public void hangUp() {
        mSipCaller.hangUp();
    }


    @Override
    public void loadSpeakerSwitch() {
        mSipCaller.loadSpeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        return mSipCaller.muteSwitch();
    }

    @Override
    public void onDestroy(){
        mSipCaller.onDestroy();
    }

    @Override
    public void sendDtmf(int number) {
        // The DTMF key is passed on as the same int.
        mSipCaller.sendDtmf(number);
    }

    @Override
    public void uploadSdkLog() {
        mSipCaller.uploadSdkLog();
    }
}
