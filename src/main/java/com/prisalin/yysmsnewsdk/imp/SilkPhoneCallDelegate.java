/*
 * Puts a SilkCaller built in the constructor behind CallPhoneDelegate, and forwards direct-call,
 * hang-up, speaker, mute, destroy and DTMF calls to it. Double calls bypass the SilkCaller: each
 * one builds a fresh PhoneInfoGetter, which gets the context and listener. uploadSdkLog does
 * nothing here. The context given to doDirectTask is ignored in favour of the constructor's.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.function.SilkCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class SilkPhoneCallDelegate implements CallPhoneDelegate {
    private SilkCaller mSilkCaller;

    public SilkPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mSilkCaller = new SilkCaller(context,callInfoBean);
    }
    @Override
    public void doDirectTask(Context context, String receiveMobile,YYCallStateCallback callback) {
        mSilkCaller.doCallTask(receiveMobile,callback);
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener) {

        // A new PhoneInfoGetter is made per request, so no state carries over between double
        // calls.
        new PhoneInfoGetter().doubleCallReq(context, request,  listener);
    }
    @Override
    public void hangUp() {
        mSilkCaller.hangUp();
    }


    @Override
    public void loadSpeakerSwitch() {
        mSilkCaller.loadSpeakerSwitch();
    }
    @Override
    public boolean muteSwitch() {
        // The result is whatever SilkCaller returns.
        return mSilkCaller.muteSwitch();
    }
    @Override
    public void onDestroy(){
        mSilkCaller.onDestroy();
    }

    @Override
    public void sendDtmf(int number) {
        mSilkCaller.sendDtmf(number);
    }

    @Override
    public void uploadSdkLog() {

    }
}
