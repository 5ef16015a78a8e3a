/*
 * Declares the calling operations an implementation supplies: a double-call request answered
 * through a result listener, a direct call reported through YYCallStateCallback, plus in-call
 * controls and teardown.
 */
package com.prisalin.yysmsnewsdk.interfaze;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;

public interface CallPhoneDelegate {

    void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> listener);

    void doDirectTask(Context context, String phone, YYCallStateCallback callback);

    void hangUp();

    void onDestroy();

    void sendDtmf(int dtmfData);

    boolean muteSwitch();

    void loadSpeakerSwitch();

    void uploadSdkLog();
}
