/*
 * Puts a CnCaller behind the CallPhoneDelegate interface. One CnCaller is built in the constructor
 * from the context and call bean, and each call operation is forwarded to it. The context passed
 * to doDirectTask is not used, so the caller keeps the constructor's context. Double calls are not
 * supported here: doDoubleCallTask does nothing and never calls its listener.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.CnCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class CnPhoneCallDelegate implements CallPhoneDelegate {
    /**
     * Final, so one delegate drives a single CnCaller for its whole lifetime.
     */
    private final CnCaller mCnCaller;

    public CnPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mCnCaller = new CnCaller(context,callInfoBean);
    }
    @Override
    public void doDirectTask(Context context, String receiveMobile,YYCallStateCallback callback) {
        mCnCaller.doCallTask(receiveMobile,callback);
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener) {

    }

    @Override
    public void hangUp() {
        mCnCaller.hangUp();
    }


    @Override
    public void loadSpeakerSwitch() {
        mCnCaller.loadSpeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        // The result is whatever CnCaller returns.
        return mCnCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        mCnCaller.onDestroy();
    }

    @Override
    public void sendDtmf(int number) {
        mCnCaller.sendDtmf(number);
    }


    @Override
    public void uploadSdkLog() {
        mCnCaller.uploadSdkLog();
    }

}
