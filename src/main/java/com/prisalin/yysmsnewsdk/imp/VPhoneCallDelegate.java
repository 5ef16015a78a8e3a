/*
 * Puts a VCaller behind CallPhoneDelegate. Building the delegate already attaches the VCaller to
 * VCallManager and initialises it, and doDirectTask starts registration. hangUp detaches and
 * releases the manager. The VCaller is final and nothing here rebuilds it, so a fresh setup needs
 * a new delegate. Double calls do nothing.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.VCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class VPhoneCallDelegate implements CallPhoneDelegate {
    private final VCaller mCaller;

    public VPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mCaller = new VCaller(context,callInfoBean);
    }
    @Override
    public void doDirectTask(Context context, String receiveMobile,YYCallStateCallback callback) {
        // VCaller dials only after a 200 registration, so the call and its state events arrive
        // asynchronously.
        mCaller.doCallTask(receiveMobile,callback);
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener) {

    }

    @Override
    public void hangUp() {
        mCaller.hangUp();
    }


    @Override
    public void loadSpeakerSwitch() {
        mCaller.loadSpeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        // VCaller flips its mute flag and always returns true.
        return mCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        // VCaller.onDestroy is empty, so this releases nothing. Only hangUp frees the manager.
        mCaller.onDestroy();
    }

    @Override
    public void sendDtmf(int number) {
        // VCaller maps 10 to "*" and 11 to "#".
        mCaller.sendDtmf(number);
    }

    @Override
    public void uploadSdkLog() {
        // This calls the manager upload directly, skipping the server switch check in
        // VCaller.uploadLog.
        mCaller.uploadSdkLog();
    }

}
