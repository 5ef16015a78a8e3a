/*
 * Places one outgoing SIP voice call for the data in a CallInfoBean and keeps a running text log
 * of the attempt for later upload. doCallTask is the entry point: initSdk sets up the shared
 * SipPhoneCtrl singleton with credentials, a server address and engine options, registers an event
 * listener, initializes the engine, and then dials through call() if the host view is still ready.
 * Engine events become YYCallStateCallback notifications, and on call end or error the engine is
 * uninitialized and uploadSdkLog runs. The log text lives in the static CallMSG, which all
 * instances share and each constructor resets; saveLog persists it under "yy_sdk_log_data_3".
 * Uploading first asks the server whether logging is enabled, then posts the engine's log file on
 * a new thread and sends the text log.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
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

@Instrumented
public class SipCaller {

    private static final String TAG_SIP_CALLER_CALLER = "SipCaller";
    private Context mContext;
    private CallInfoBean mCallInfoBean;
    private boolean mMute = false;
    private boolean mSpeakerphoneOn = false;
    private final AudioManager mAudioManager;
    /**
     * Accumulated log text for the current attempt; because it is static, constructing a second
     * SipCaller clears whatever an earlier instance had not yet saved.
     */
    private static String CallMSG = "";
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Result of the last DoCall; it stays false if call() never ran or threw, and uploadSdkLog
     * then appends the stored failure details.
     */
    private boolean callResult;
    /**
     * Assigned only when still null, so a later doCallTask with a different callback keeps
     * notifying the first one.
     */
    private YYCallStateCallback mCallStateCallback;
    /**
     * Server host chosen in initSdk and passed to freshIpPing once the call starts ringing; it
     * stays empty for channels other than "3" and "7".
     */
    private String serviceIp = "";

    public SipCaller(Context context, CallInfoBean callInfoBean) {
        this.mContext = context;
        this.mCallInfoBean = callInfoBean;
        CallMSG = "";
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Unmuting here makes the device state match the initial mMute value of false, which
        // muteSwitch toggles from.
        mAudioManager.setMicrophoneMute(false);
    }


    /**
     * Builds user data as "Token:<token>|||User-to-User:<requestId>&<userId>" and dials the
     * trimmed number. When DoCall returns false it reports callFail(0, ...) and stores the bean as
     * JSON under "yy_error_callinfo" for uploadSdkLog. An exception, including a null mobile
     * failing on trim, reports the same failure but stores nothing.
     */
    private void call(String mobile, YYCallStateCallback callStateCallback) {
        try {
            String userData = "Token:"
                    + mCallInfoBean.getToken()
                    + "|||"
                    + "User-to-User:"
                    + mCallInfoBean.getRequestId()
                    + "&"
                    + mCallInfoBean.getUserId();
            CallMSG += "/RequestId:" + mCallInfoBean.getRequestId() + "/UserId:" + mCallInfoBean.getUserId();
            callResult = SipPhoneCtrl.Instance().DoCall(mobile.trim(), userData);
            CallMSG += "/DoCall result:" + callResult;
            if (!callResult) {
                callStateCallback.callFail(0, "拨打失败");
                SPController.getInstance().setValue("yy_error_callinfo", JsonUtils.objectToJson(mCallInfoBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callStateCallback.callFail(0, "拨打失败");
        }
    }

    /**
     * Must finish before call(): credentials, then server address, then engine options, then the
     * listener, then Initial, and only then the dial.
     */
    private void initSdk(String mobile) {
        CallMSG += "get channel 3 Success" + sdf.format(new Date());
        final String pwd = mCallInfoBean.getPwd();
        final String phone = YYSmsSdk.getInstance().getYySmsData().getMobile();
        LogUtils.i(TAG_SIP_CALLER_CALLER, SipPhoneCtrl.Instance().GetVersion());
        SipPhoneCtrl.Instance().SetNumber(phone);
        SipPhoneCtrl.Instance().SetAuthName(phone);
        SipPhoneCtrl.Instance().SetPassWord(pwd);
        // the password is masked since this log is stored and uploaded
        CallMSG += "/mobile:" + phone + "/pwd:" + (TextUtils.isEmpty(pwd) ? "" : "******");
        // The Ip field is read as "host:port", so "host:5060" gives host "host" and port "5060".
        // Without a colon the array has a single element and a configured fallback address is used
        // instead.
        final String[] ips = mCallInfoBean.getIp().split(":");
        // Channel "3" falls back to the SipCaller address and channel "7" to the SipLocal address;
        // any other channel id sets no domain, server or port here.
        if (TextUtils.equals(mCallInfoBean.getChannelId(), "3")) {
            if (ips.length > 1) {
                serviceIp = ips[0];
                SipPhoneCtrl.Instance().SetDomain(ips[0]);
                SipPhoneCtrl.Instance().SetServer(ips[0]);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(ips[1]));
            } else {
                serviceIp = NewPlafromConfiguration.getSipCallerIp();
                final String sipip = serviceIp;
                final String sipport = NewPlafromConfiguration.getSipCallerPort();
                SipPhoneCtrl.Instance().SetDomain(sipip);
                SipPhoneCtrl.Instance().SetServer(sipip);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(sipport));
            }
        } else {
            if (TextUtils.equals(mCallInfoBean.getChannelId(), "7")) {
                if (ips.length > 1) {
                    serviceIp = ips[0];
                    SipPhoneCtrl.Instance().SetDomain(ips[0]);
                    SipPhoneCtrl.Instance().SetServer(ips[0]);
                    SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(ips[1]));
                } else {
                    serviceIp = NewPlafromConfiguration.getSipLocalIp();
                    SipPhoneCtrl.Instance().SetDomain(NewPlafromConfiguration.getSipLocalIp());
                    SipPhoneCtrl.Instance().SetServer(NewPlafromConfiguration.getSipLocalIp());
                    SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(NewPlafromConfiguration.getSipLocalPort()));
                }
            }
        }

        // Engine options are applied after the server address and before Initial; automatic
        // registration is switched off.
        SipPhoneCtrl.Instance().SetTraceFlag(3);
        SipPhoneCtrl.Instance().SetFileFlag(1);
        SipPhoneCtrl.Instance().SetAgcEnable(true);
        SipPhoneCtrl.Instance().SetEcEnable(false);
        SipPhoneCtrl.Instance().SetNsEnable(false);
        SipPhoneCtrl.Instance().SetSipService(false);
        SipPhoneCtrl.Instance().SetDefaultCodec(8);
        SipPhoneCtrl.Instance().SetAutoRegister(false);
        SipPhoneCtrl.Instance().SetTimerType(SipCoreEvent.TimerType.TimerType_so);
        SipPhoneCtrl.Instance().SetMeidaType(SipCoreEvent.MediaType.RTPVoice);
        SipPhoneCtrl.Instance().SetCallStatics(true);
        try {
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each handler checks mCallStateCallback, so with a null callback events are only logged
        // and the engine is never uninitialized here.
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {
            @Override
            public void onCallStateChanged(SipCoreCall sipCoreCall, SipCoreEvent.CallState callState, String s) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onCallStateChanged" + callState.toString() + s);
                // Ringing reports CALLRINGING with CALLING as the previous state, and hands the
                // chosen server host to freshIpPing.
                if (callState == SipCoreEvent.CallState.OutgoingRinging) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(CallState.CALLRINGING, CallState.CALLING);
                        mCallStateCallback.freshIpPing(serviceIp);
                    }
                }
                if (callState == SipCoreEvent.CallState.Connected) {
                    if (mCallStateCallback != null) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "/CallState.Connected";
                        // Connection reports TALKING and turns on hands-free only when
                        // getHandfreeFlag() equals 1.
                        mCallStateCallback.notifyCallStateChanged(CallState.TALKING, CallState.CALLRINGING);
                        mCallStateCallback.notifyHandfreeFlag(mCallInfoBean.getHandfreeFlag() == 1);
                    }
                }
                // Order matters: the end reason is appended and persisted before UnInitial and the
                // upload, so the uploaded text includes it.
                if (callState == SipCoreEvent.CallState.CallEnd) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.TALKING);
                        saveLog("/CallState.CallEnd:" + s);
                        SipPhoneCtrl.Instance().UnInitial();
                        uploadSdkLog();
                    }
                }
                // Errors are saved before notifying, and they always report IDLE from TALKING,
                // even when the error comes before the call connects.
                if (callState == SipCoreEvent.CallState.Error) {
                    if (mCallStateCallback != null) {
                        saveLog("/CallState.Error:" + s);
                        mCallStateCallback.notifyCallStateChanged(CallState.IDLE, CallState.TALKING);
                        SipPhoneCtrl.Instance().UnInitial();
                        uploadSdkLog();
                    }
                }
            }

            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState registrationState, String s) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onRegistrationStateChanged" + registrationState.toString());
                // Only these three registration states count as failure and reach registerFail;
                // all others are just logged.
                if (registrationState == SipCoreEvent.RegistrationState.RegistrationNone
                        || registrationState == SipCoreEvent.RegistrationState.RegistrationFailed
                        || registrationState == SipCoreEvent.RegistrationState.RegistrationCleared) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.registerFail(registrationState.toString());
                    }
                }
            }

            @Override
            public void onMessage(int i, String s) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onMessage" + s);
                // Code 100 marks a successful log upload; other codes are only logged.
                if (i == 100) {
                    LogUtils.i(TAG_SIP_CALLER_CALLER, "日志上传成功");
                }
            }

            @Override
            public void onDebugEvent(String s, String s1) {

            }

            @Override
            public void onMediaConsultation(String s, String s1) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, String.format("onMediaConsultation(%s,%s)", s, s1));
            }

            @Override
            public void onMediaStatics(SipCoreEvent.VedioInfo vedioInfo) {

            }
        });

        // Both the immediate result of Initial and the value passed to its callback are appended
        // to CallMSG, and dialing goes ahead whatever they are.
        boolean result = SipPhoneCtrl.Instance().Initial(mContext, new SipPhoneCtrl.OneInitParamCallBack() {
            @Override
            public void onInitResult(int i) {
                CallMSG += "新系统sdk初始化/initial回调值:" + i;
            }
        });
        CallMSG += "新系统sdk初始化/initial result:" + result;

        // If the view is no longer ready, the engine stays initialized but nothing is dialed and
        // no failure is reported.
        if (YYPhoneSdk.getInstance().isViewReady()) {
            call(mobile, mCallStateCallback);
        } else {
            Log.d(TAG_SIP_CALLER_CALLER, "view  destroy");
        }
    }


    public void doCallTask(String mobile, YYCallStateCallback callStateCallback) {
        // Only the first non-null callback is kept; see the field note.
        if (mCallStateCallback == null) mCallStateCallback = callStateCallback;
        initSdk(mobile);
    }


    /**
     * Disconnects, starts the log upload and then appends the "/hangUp" marker to the persisted
     * text.
     */
    public void hangUp() {
        SipPhoneCtrl.Instance().Disconnect();
        uploadSdkLog();
        saveLog("/hangUp");
    }

    public void onDestroy() {
    }

    public void loadSpeakerSwitch() {
        // The engine call takes no argument, so this flag only records whether the number of
        // toggles is odd.
        mSpeakerphoneOn = !mSpeakerphoneOn;
        SipPhoneCtrl.Instance().SetSpeakMode();
    }

    /**
     * Without notification-policy access it opens the system settings screen and returns false,
     * leaving the mute state unchanged. Otherwise it flips the microphone mute and returns the new
     * state.
     */
    public boolean muteSwitch() {
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContext.startActivity(intent);
            return false;
        } else {
            if (null != mAudioManager) {
                mMute = !mMute;
                mAudioManager.setMicrophoneMute(mMute);
            }
        }
        return mMute;
    }

    /**
     * Each call persists the whole accumulated text, overwriting the previously stored value.
     */
    public void saveLog(String errorMSG) {
        CallMSG += errorMSG;
        SPController.getInstance().setValue("yy_sdk_log_data_3", CallMSG);
    }

    public void sendDtmf(int dtmfFlag) {
        // Passes the digit code with 0 as the second engine argument.
        SipPhoneCtrl.Instance().SendDtmf(dtmfFlag, 0);
    }

    /**
     * Posts the app-private file "sip-sdk-log.txt" as a multipart form: a MAX_FILE_SIZE field of
     * 50000000, then a "mediafile" part named cinsip_<mobile>_<yyyyMMddHHmmss>.txt, then the
     * closing boundary. It blocks on network I/O, and uploadSdkLog runs it on its own thread.
     */
    public void uploadCallLog(String uploadUrl) {
        String pathName = "log";
        String fileName = String.format("cinsip_%s_%s.txt", YYSmsSdk.getInstance().getYySmsData().getMobile(), SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss"));
        String urlStr = uploadUrl + "?filePath=" + pathName + "&fileName=" + fileName;
        String boundary = UUID.randomUUID().toString();
        String LINE_END = "\r\n";

        FileInputStream fileInputStream = null;
        HttpURLConnection connection = null;

        try {
            fileInputStream = mContext.openFileInput("sip-sdk-log.txt");
            // available() is taken as the file size for Content-Length, which relies on the whole
            // local file being reported as available.
            int length = fileInputStream.available();
            URL mURL = new URL(urlStr);
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(mURL.openConnection());
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            String MAX_MEDIAFILE_SIZE = String.format("--%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s%s%d%s", boundary, LINE_END, LINE_END, LINE_END, 50000000, LINE_END);
            String MEDIAFILE_TYPE = String.format("--%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s", boundary, LINE_END, fileName, LINE_END, LINE_END, LINE_END);
            String MEDIAFILE_END_TYPE = String.format("%s--%s--%s", LINE_END, boundary, LINE_END);
            MAX_MEDIAFILE_SIZE.length();
            MEDIAFILE_TYPE.length();
            MEDIAFILE_END_TYPE.length();
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // The declared length adds the three text parts to the file size. This matches the
            // bytes sent because writeBytes writes one byte per char of these strings.
            connection.setRequestProperty("Content-Length", String.format("%d", MAX_MEDIAFILE_SIZE.length() + MEDIAFILE_TYPE.length() + length + MEDIAFILE_END_TYPE.length()));
            OutputStream outputStream = connection.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.writeBytes(MAX_MEDIAFILE_SIZE);
            dataOutputStream.writeBytes(MEDIAFILE_TYPE);
            byte[] sendByte = new byte[10240];
            int n;
            // Copies the file in 10240-byte chunks; both branches write exactly the n bytes read.
            while ((n = fileInputStream.read(sendByte, 0, 10240)) != -1) {
                if (n < 10240) {
                    dataOutputStream.write(sendByte, 0, n);
                } else {
                    dataOutputStream.write(sendByte, 0, n);
                }
            }
            dataOutputStream.writeBytes(MEDIAFILE_END_TYPE);
            fileInputStream.close();
            dataOutputStream.flush();
            int code = connection.getResponseCode();
            Log.e("UploadFile", "response code:" + code);

            // getInputStream throws IOException for error status codes, so the catch below skips
            // the file deletion in that case.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            StringBuffer getLine = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                getLine.append(line);
            }
            bufferedReader.close();
            getLine.toString().length();

            if (code == 200) {
                String.format("upload[%s]success", fileName);
            }

            // The local log file is removed only after a response body has been read without an
            // I/O error, so a failed upload leaves it in place for the next attempt.
            SipCoreUtils.getInstance().deleteFile(mContext, "sip-sdk-log.txt");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A second close after the one in the try block does no harm, and it releases the
            // stream when an exception cut the try short.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Nothing is uploaded unless the server's log switch returns enabled equal to "1"; failure and
     * error replies are ignored.
     */
    public void uploadSdkLog() {
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean dataBean = response.getData();
                if (dataBean != null && TextUtils.equals(dataBean.getEnabled(), "1")) {
                    final String uploadUrl = SPController.getInstance().getValue("rh_files_upload_url", "");
                    // The file upload starts only when a URL is stored under
                    // "rh_files_upload_url"; the text log is sent either way.
                    if (!TextUtils.isEmpty(uploadUrl)) {
                        AsynchronousInstrumentation.threadStart(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadCallLog(uploadUrl);
                            }
                        }));

                    }
                    UploadLogReq.Request request = new UploadLogReq.Request();
                    // "No data" is the default that marks an absent log, and it is checked again
                    // below.
                    String str = SPController.getInstance().getValue("yy_sdk_log_data_3", "No data");
                    CallInfoBean failed = JsonUtils.parseJson(SPController.getInstance().getValue("yy_error_callinfo", ""), CallInfoBean.class);
                    // When the last dial did not succeed, channel, address, request and user ids
                    // from the stored failure info are added to the text.
                    if (!callResult && failed != null) {
                        // The saved call info goes into the log without its password and tokens.
                        str += "/ChannelId:" + failed.getChannelId() + "/Ip:" + failed.getIp() + "/RequestId:" + failed.getRequestId() + "/UserId:" + failed.getUserId();
                    }
                    if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, "No data")) {
                        request.setSdkLogData(str);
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
                            public void onError(String msg) {

                            }
                        });
                        // The stored text is cleared as soon as the request is issued, whatever
                        // its outcome, so the same text is not sent again.
                        SPController.getInstance().setValue("yy_sdk_log_data_3", "");
                    }
                }

            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
