/*
 * Puts a DirectCaller built in the constructor behind CallPhoneDelegate, renaming some operations
 * on the way. hangUp becomes stopCallTask, and the speaker switch becomes loudspeakerSwitch. DTMF
 * keys are turned into decimal text before they are passed on. Double calls use a new
 * PhoneInfoGetter per request, and the rest is forwarded unchanged. The context passed to
 * doDirectTask is ignored.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.DirectCaller;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class WHPhoneCallDelegate implements CallPhoneDelegate {
    private DirectCaller mDirectCaller;

    public WHPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mDirectCaller = new DirectCaller(context,callInfoBean);
    }
    @Override
    public void doDirectTask(Context context, String receiveMobile,YYCallStateCallback callback) {
        mDirectCaller.doCallTask(receiveMobile,callback);
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener) {

        // The DirectCaller plays no part in double calls.
        new PhoneInfoGetter().doubleCallReq(context, request,  listener);
    }

    @Override
    public void hangUp() {
       // stopCallTask is the only teardown this delegate calls on hang-up.
       mDirectCaller.stopCallTask();
    }


    @Override
    public void loadSpeakerSwitch() {
        mDirectCaller.loudspeakerSwitch();
    }
    @Override
    public boolean muteSwitch() {
        return mDirectCaller.muteSwitch();
    }
    @Override
    public void onDestroy(){
        mDirectCaller.onDestroy();
    }

    @Override
    public void sendDtmf(int number) {
        // The key is sent as decimal text, so 10 becomes "10" and 11 becomes "11", with no mapping
        // to "*" or "#".
        mDirectCaller.sendDtmf(number+"");
    }

    @Override
    public void uploadSdkLog() {
        mDirectCaller.uploadSdkLog();
    }
}
