/*
 * Places one outgoing voice call through the SipPhoneCtrl singleton and reports its progress to a
 * YYCallStateCallback. doCallTask stores the callback and runs initSdk, which sets the account,
 * server and audio options and registers an event listener. It then initializes the engine and,
 * only when YYPhoneSdk reports the view ready, dials through call. Call-state events drive the
 * callback, and on CallEnd or Error the engine is uninitialized and uploadSdkLog runs. A static
 * CallMSG string collects a trace of each step, saveLog persists it under "yy_sdk_log_data_3", and
 * uploadSdkLog sends it when the user's log switch is "1".
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.ExpireParamReq;
import com.prisalin.yysmsnewsdk.bean.ExpireParamRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.constants.CallState;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Each instance holds one call's info, but every engine setting it makes goes to the SipPhoneCtrl
 * singleton that all instances share.
 */
@Instrumented
public class CnCaller {
    private static final String TAG_SIP_CALLER_CALLER = "SipCaller";
    /**
     * Shared by all instances; initSdk uses it only to timestamp the start of the trace.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private Context mContext;
    /**
     * Toggled only by muteSwitch; it starts false to match the constructor's unmuting of the
     * microphone.
     */
    private boolean mMute = false;
    private boolean mSpeakerphoneOn = false;
    private final AudioManager mAudioManager;
    /**
     * Host chosen in initSdk and handed to freshIpPing when the call starts ringing; it stays
     * empty until initSdk runs.
     */
    private String serviceIp = "";
    private CallInfoBean mCallInfoBean;
    /**
     * Static, so it is shared by every instance; each constructor resets it, which drops any
     * earlier trace that saveLog has not yet persisted.
     */
    private static String CallMSG = "";
    private YYCallStateCallback mCallStateCallback;
    /**
     * Stays false if DoCall is never reached (view not ready, or an exception first), so
     * uploadSdkLog treats such a call as failed too.
     */
    private boolean callResult;//拨打结果

    public CnCaller(Context context, CallInfoBean callInfoBean) {
        mContext = context;
        mCallInfoBean = callInfoBean;
        CallMSG = "";
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Each call starts with the microphone unmuted, keeping the device in line with mMute.
        mAudioManager.setMicrophoneMute(false);
    }


    /**
     * Only the first non-null callback is kept, so a second call with another callback still
     * reports to the first. A null or empty xmail makes initSdk dial the xmail held in the call
     * info instead.
     */
    public void doCallTask(final String xmail, YYCallStateCallback callStateCallback) {
        if (mCallStateCallback == null) {
            mCallStateCallback = callStateCallback;
        }
        initSdk(xmail);
    }

    /**
     * Packs three "name:value" headers joined by "|||", with the remark holding requestId and
     * userId separated by a comma. For example, token "t", xcn token "x", requestId "r1" and
     * userId "u1" give "Token:t|||X-CN-TOKEN:x|||X-CN-REMARK:r1,u1".
     */
    private void call(String calleeNumber, YYCallStateCallback callStateCallback) {
        try {
            String param = "Token:" + mCallInfoBean.getToken() + "|||"
                    + "X-CN-TOKEN:" + mCallInfoBean.getXcnToken() + "|||"
                    + "X-CN-REMARK:" + mCallInfoBean.getRequestId() + "," + mCallInfoBean.getUserId();
            CallMSG += "/RequestId:" + mCallInfoBean.getRequestId() + "/UserId:" + mCallInfoBean.getUserId();
            // Any exception here, including a null callee number, is printed and reported through
            // callFail.
            callResult = SipPhoneCtrl.Instance().DoCall(calleeNumber.trim(), param);
            CallMSG += "/DoCall result:" + callResult;
            if (!callResult) {
                callStateCallback.callFail(0, "拨打失败");
                // Stored as JSON so that uploadSdkLog can add this call's channel, ip and ids to
                // the uploaded trace.
                SPController.getInstance().setValue("yy_error_callinfo", JsonUtils.objectToJson(mCallInfoBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callStateCallback.callFail(0, "拨打失败");
        }
    }


    /**
     * Every setting and the event listener are applied before Initial, and dialing happens only
     * after Initial returns. Neither the returned flag nor the init callback's value is checked;
     * both only go into the trace.
     */
    private void initSdk(final String _xmail) {
        CallMSG += "get channel 6 Success" + sdf.format(new Date());
        {
            // The SDK's mobile number becomes the auth name, while the call info's rtcId becomes
            // the SIP number.
            String mobile = YYSmsSdk.getInstance().getYySmsData().getMobile();
            LogUtils.i("SipCaller" + "-version:", SipPhoneCtrl.Instance().GetVersion());
            SipPhoneCtrl.Instance().SetNumber(mCallInfoBean.getRtcId());
            SipPhoneCtrl.Instance().SetAuthName(mobile);
            CallMSG += "/mobile:" + mobile + "/pwd:YOUR_SIP_PASSWORD";
            // The ip is split on ":". "host:5060" gives host "host" and port "5060", and anything
            // after a second colon is ignored. Without a colon, host and port both come from
            // NewPlafromConfiguration.
            String [] hostAndPort = mCallInfoBean.getIp().split(":");
            if(hostAndPort.length>1){
                // The local variable shadows the field, so the field is assigned separately to
                // keep it available for freshIpPing.
                String serviceIp = hostAndPort[0];
                this.serviceIp = hostAndPort[0];
                String servicePort = hostAndPort[1];
                SipPhoneCtrl.Instance().SetDomain(serviceIp);
                SipPhoneCtrl.Instance().SetServer(serviceIp);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(servicePort));
            }else{
                String serviceIp = NewPlafromConfiguration.getSipCallerIp();
                this.serviceIp = serviceIp;
                String servicePort = NewPlafromConfiguration.getSipCallerPort();
                SipPhoneCtrl.Instance().SetDomain(serviceIp);
                SipPhoneCtrl.Instance().SetServer(serviceIp);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(servicePort));
            }
        }
        SipPhoneCtrl.Instance().SetTraceFlag(3);
        SipPhoneCtrl.Instance().GetVersion();

        SipPhoneCtrl.Instance().SetFileFlag(1);
        //是否支持AGC
        SipPhoneCtrl.Instance().SetAgcEnable(true);
        //是否支持EC
        SipPhoneCtrl.Instance().SetEcEnable(false);
        //是否支持NS
        SipPhoneCtrl.Instance().SetNsEnable(false);
        SipPhoneCtrl.Instance().SetSipService(false);
        SipPhoneCtrl.Instance().SetDefaultCodec(8);
        SipPhoneCtrl.Instance().SetAutoRegister(false);
        SipPhoneCtrl.Instance().SetTimerType(SipCoreEvent.TimerType.TimerType_so);
        SipPhoneCtrl.Instance().SetMeidaType(SipCoreEvent.MediaType.RTPVoice);
        //是否开启通话质量统计
        SipPhoneCtrl.Instance().SetCallStatics(true);
        // Events may arrive after this method returns. Each handler reaches the app only through
        // mCallStateCallback and does nothing beyond logging when it is null.
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {

            @Override
            public void onDebugEvent(String call, String msg) {
                LogUtils.e(TAG_SIP_CALLER_CALLER, call + msg);

            }

            @Override
            public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String strTxt) {
                // Runs for any state event whose code is 403 or 408, before the state checks
                // below. It reports failReason "1" with the requestId as ucid and the mail number,
                // and it ignores the reply.
                int code = call.nCode;
                switch (code) {
                    case 403:
                    case 408:
                        ExpireParamReq.Request request = new ExpireParamReq.Request();
                        request.setFailReason("1");
                        request.setUcid(mCallInfoBean.getRequestId());
                        request.setMailNo(mCallInfoBean.getMailNo());
                        YYSmsSdk.getInstance().expireParamCallBack(mContext, request, new YYSmsResultListener<ExpireParamRes.Response>() {
                            @Override
                            public void onSuccess(ExpireParamRes.Response response) {
                                response.getCode();
                            }

                            @Override
                            public void onFalse(ExpireParamRes.Response response) {

                            }

                            @Override
                            public void onError(String err) {

                            }
                        });
                        break;
                }
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onCallStateChanged" + state.toString() + strTxt + "nCode:" + code);

                // Ringing is reported as CALLRINGING with CALLING as the second argument, and the
                // chosen server host is passed for a ping refresh.
                if (state == SipCoreEvent.CallState.OutgoingRinging) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(CallState.CALLRINGING, CallState.CALLING);
                        mCallStateCallback.freshIpPing(serviceIp);
                    }
                }
                if (state == SipCoreEvent.CallState.Connected) {
                    if (mCallStateCallback != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "/CallState.Connected";
                        mCallStateCallback.notifyCallStateChanged(CallState.TALKING, CallState.CALLRINGING);
                        // A handfree flag of 1 turns handsfree on; any other value turns it off.
                        mCallStateCallback.notifyHandfreeFlag(mCallInfoBean.getHandfreeFlag() == 1 ? true : false);
                    }
                }
                // CallEnd and Error are handled the same way. saveLog runs first so that the end
                // reason is in the persisted trace that uploadSdkLog reads, and UnInitial comes
                // before the upload. Without a callback none of this runs, and the engine stays
                // initialized.
                if (state == SipCoreEvent.CallState.CallEnd) {
                    if (mCallStateCallback != null) {
                        saveLog("/CallState.CallEnd:" + strTxt);
                        mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.TALKING);
                        SipPhoneCtrl.Instance().UnInitial();
                        uploadSdkLog();
                    }
                }
                if (state == SipCoreEvent.CallState.Error) {
                    if (mCallStateCallback != null) {
                        saveLog("/CallState.Error:" + strTxt);
                        mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.TALKING);
                        SipPhoneCtrl.Instance().UnInitial();
                        uploadSdkLog();
                    }
                }
            }

            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String strTxt) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onRegistrationStateChanged" + state.toString());
                // Only the none, failed and cleared states count as a registration failure and are
                // passed on by name; other states are only logged.
                if (state == SipCoreEvent.RegistrationState.RegistrationNone ||
                        state == SipCoreEvent.RegistrationState.RegistrationFailed ||
                        state == SipCoreEvent.RegistrationState.RegistrationCleared) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.registerFail(state.toString());
                    }
                }
            }

            @Override
            public void onMessage(int messageType, String content) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onMessage" + content);
                // Message type 100 is logged as a successful log upload; other types are only
                // logged with their content.
                if (messageType == 100) {
                    LogUtils.i(TAG_SIP_CALLER_CALLER, "日志上传成功");
                }
            }

            @Override
            public void onMediaStatics(SipCoreEvent.VedioInfo mediaStaticsInfo) {

            }

            @Override
            public void onMediaConsultation(String CallId, String content) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, String.format("onMediaConsultation(%s,%s)", CallId, content));
            }
        });

        boolean bResult = SipPhoneCtrl.Instance().Initial(mContext, new SipPhoneCtrl.OneInitParamCallBack() {
            @Override
            public void onInitResult(final int flag) {
                CallMSG += "新系统sdk初始化/initial回调值:" + flag;
            }
        });
        CallMSG += "/initial result:" + bResult;
        //当前界面未销毁时执行拨打方法
        if (YYPhoneSdk.getInstance().isViewReady()) {
            if (TextUtils.isEmpty(_xmail)) {
                String mXmail = mCallInfoBean.getXmail();
                call(mXmail, mCallStateCallback);
            } else {
                call(_xmail, mCallStateCallback);
            }
        } else {
            Log.d(TAG_SIP_CALLER_CALLER, "view  destroy");
        }
    }


    /**
     * Only disconnects and records the hang-up. Reporting IDLE, uninitializing and uploading are
     * left to the CallEnd or Error handler.
     */
    public void hangUp() {
        SipPhoneCtrl.Instance().Disconnect();
        saveLog("/hangUp");
    }

    /**
     * SetSpeakMode takes no argument, so it switches the engine's speaker mode; the flag flipped
     * here is local and no other method here reads it.
     */
    public void loadSpeakerSwitch() {
        mSpeakerphoneOn = !mSpeakerphoneOn;
        SipPhoneCtrl.Instance().SetSpeakMode();
    }

    /**
     * Without notification policy access, it opens that settings screen and returns false with the
     * mute state unchanged, so false can mean either "not muted" or "not allowed". Otherwise it
     * flips the microphone mute and returns the new state.
     */
    public boolean muteSwitch() {
        NotificationManager mn = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!mn.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContext.startActivity(intent);
            return false;
        }
        if (mAudioManager != null) {
            mMute = !mMute;
            mAudioManager.setMicrophoneMute(mMute);
        }
        return mMute;
    }

    public void onDestroy() {
    }

    /**
     * 保存日志
     */
    public void saveLog(String msg) {
        // The whole accumulated trace is written each time, replacing the stored value rather than
        // appending to it.
        CallMSG += msg;
        SPController.getInstance().setValue("yy_sdk_log_data_3", CallMSG);
    }


    /**
     * Passes the digit index straight to the engine with a fixed second argument of 0.
     */
    public void sendDtmf(int dtmfIndex) {
        SipPhoneCtrl.Instance().SendDtmf(dtmfIndex, 0);
    }

    /**
     * Posts the engine's "sip-sdk-log.txt" as a multipart upload named
     * "cinsip_<mobile>_<yyyyMMddHHmmss>.txt". The file name is appended to the query string
     * without encoding. Called from uploadSdkLog on its own thread because it blocks on the
     * network, with timeouts of 100 seconds.
     */
    public void uploadCallLog(final String uploadCallLogUrl) {
        String fileName = String.format("cinsip_%s_%s.txt", YYSmsSdk.getInstance().getYySmsData().getMobile(), SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss"));
        String newUrl = uploadCallLogUrl + "?filePath=log&fileName=";
        newUrl = newUrl + fileName;

        final String boundary = UUID.randomUUID().toString();

        FileInputStream fileInputStream = null;
        HttpURLConnection conn = null;
        try {
            fileInputStream = mContext.openFileInput("sip-sdk-log.txt");
            // available() is used as the file size when computing Content-Length below.
            int available = fileInputStream.available();

            URL url = new URL(newUrl);
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            conn.setReadTimeout(100 * 1000);
            conn.setConnectTimeout(100 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            // The body is a MAX_FILE_SIZE field with value 50,000,000, then the file part headers,
            // the file bytes and the closing boundary, all separated by CRLF.
            String maxFileSizePart = String.format("--%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s%s%d%s", boundary, "\r\n", "\r\n", "\r\n", 50 * 1000 * 1000, "\r\n");
            String filePart = String.format("--%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s", boundary, "\r\n", fileName, "\r\n", "\r\n", "\r\n");
            String endPart = String.format("%s--%s--%s", "\r\n", boundary, "\r\n");
            maxFileSizePart.length();
            filePart.length();
            endPart.length();

            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // writeBytes writes one byte per char, so these String lengths equal the bytes sent
            // only while the parts, including the mobile number in the file name, stay
            // single-byte.
            conn.setRequestProperty("Content-Length", String.format("%d", maxFileSizePart.length() + filePart.length() + available + endPart.length()));


            OutputStream os = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeBytes(maxFileSizePart);
            dos.writeBytes(filePart);
            int bufferSize = 10240;
            byte[] buffer = new byte[bufferSize];
            int counter = 0;
            while ((counter = fileInputStream.read(buffer, 0, bufferSize)) != -1) {
                dos.write(buffer, 0, counter);
            }
            dos.writeBytes(endPart);
            fileInputStream.close();

            dos.flush();
            // getInputStream throws an IOException for error statuses. In that case the catch
            // skips the deletion below, so the log file is kept for a later upload.
            int responseCode = conn.getResponseCode();
            Log.e("UploadFile", "response code:" + responseCode);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            conn.getInputStream(), "utf-8"));
            String line = null;
            StringBuffer _response = new StringBuffer();
            while ((line = in.readLine()) != null) {
                _response.append(line);
            }
            in.close();
            _response.toString().length();
            if (responseCode == 200) {
                String.format("upload[%s]success", fileName);
            }

            // Reached only after the response body has been read, so the log is deleted only after
            // a readable server reply.
            SipCoreUtils.getInstance().deleteFile(mContext, "sip-sdk-log.txt");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again on every path; the close inside the try did not run if an
            // exception came first.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Asks the server for the user's log switch and does nothing unless the reply's enabled value
     * is exactly "1". It then starts the file upload in the background when "rh_files_upload_url"
     * is set, and separately sends the stored text trace.
     */
    public void uploadSdkLog() {
        GetUserLogSwitchReq.Request request = new GetUserLogSwitchReq.Request();
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, request, new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean data = response.getData();
                if (data != null && TextUtils.equals(data.getEnabled(), "1")) {
                    String uploadCallLogUrl = SPController.getInstance().getValue("rh_files_upload_url", "");
                    if (!TextUtils.isEmpty(uploadCallLogUrl)) {//单独上传录音日志
                        //异步上传sip-sdk-log这个文件
                        AsynchronousInstrumentation.threadStart(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadCallLog(uploadCallLogUrl);
                            }
                        }));
                    }
                    UploadLogReq.Request request = new UploadLogReq.Request();
                    // "No data" is the default marker for a missing trace and is checked below to
                    // skip the upload.
                    String sdkLogData = SPController.getInstance().getValue("yy_sdk_log_data_3", "No data");
                    CallInfoBean failed = JsonUtils.parseJson(SPController.getInstance().getValue("yy_error_callinfo", ""), CallInfoBean.class);
                    // Call info is added when the call was not dialed successfully and the saved
                    // JSON parses. A missing trace then becomes "No data/ChannelId:…", which no
                    // longer equals the marker and is still sent.
                    if (!callResult && failed != null) {
                        // The saved call info goes into the log without its password and tokens.
                        sdkLogData += "/ChannelId:" + failed.getChannelId() + "/Ip:" + failed.getIp() + "/RequestId:" + failed.getRequestId() + "/UserId:" + failed.getUserId();
                    }
                    if (!TextUtils.isEmpty(sdkLogData) && !TextUtils.equals(sdkLogData, "No data")) {
                        request.setSdkLogData(sdkLogData);
                        YYSmsSdk.getInstance().uploadSdkLog(mContext, request, new YYSmsResultListener<UploadLogRes.Response>() {

                            @Override
                            public void onSuccess(UploadLogRes.Response response) {
                                response.getCode();
                            }

                            @Override
                            public void onFalse(UploadLogRes.Response response) {
                                response.getCode();
                            }

                            @Override
                            public void onError(String err) {

                            }
                        });
                        // The stored trace is cleared as soon as the request is issued, without
                        // waiting for its result. "yy_error_callinfo" is not cleared here.
                        SPController.getInstance().setValue("yy_sdk_log_data_3", "");
                    }
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }

            @Override
            public void onError(String err) {

            }
        });
    }
}
