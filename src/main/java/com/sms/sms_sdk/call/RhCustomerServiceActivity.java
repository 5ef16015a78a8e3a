/*
 * Runs the in-call screen for a direct call placed through YYPhoneSdk. It shows the number being
 * called, a call timer, and mute, speaker and keypad controls. init loads the stored number and
 * the intent extras into fields and decides whether the number needs normalizing. onCreate then
 * starts initViews, directly or after a confirm dialog; initViews binds the controls, builds a
 * SendDirectCallReq and passes it to placeDirectCall, whose handler turns SDK call states into UI
 * changes. The SPController flag "calling_status" is set true in onCreate and cleared on each exit
 * path, and the state handler hangs up whenever it finds the flag false.
 */
package com.sms.sms_sdk.call;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sms.sms_sdk.R;
import com.sms.sms_sdk.msg.base.SPController;
import com.sms.sms_sdk.msg.base.view.BaseActivity;
import com.sms.sms_sdk.msg.bean.CallContactInfo;
import com.sms.sms_sdk.msg.utils.CommonUtil;
import com.sms.sms_sdk.msg.utils.DialogUtils;
import com.sms.sms_sdk.msg.utils.LogUtils;
import com.sms.sms_sdk.msg.utils.MathUtils;
import com.sms.sms_sdk.msg.utils.MsgUtils;
import com.sms.sms_sdk.msg.utils.ProximityUtil;
import com.sms.sms_sdk.msg.utils.StringUtils;
import com.sms.sms_sdk.msg.utils.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.constants.CallState;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.YYCallEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.util.ArrayList;

public class RhCustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of the screen; init resets it to 0 each
     * time the screen starts.
     */
    public static int callState;
    /**
     * Set to null once the call has ended (the IDLE state, showCallEnded or onDestroy), so the
     * null checks in those paths stop the end-of-call UI from running twice for one timer.
     */
    public Chronometer chronometer;
    public TextView timerView;
    public TextView inputNumberView;
    public TextView handsFreeView;
    public LinearLayout keyboardLayout;

    /**
     * Loaded in init from the SPController key "InternetPhoneActivity" and possibly normalized
     * there; onCreate closes the screen with a toast when it ends up empty.
     */
    public String phoneNumber = "";
    /**
     * Default channel, replaced only when the intent carries a non-null "channel" extra.
     */
    public String channel = "1";
    public Button stateButton;
    public AudioManager audioManager;
    /**
     * The user's speaker choice. It is also what CALLRINGING checks to apply a choice made before
     * ringing.
     */
    public boolean speakerOn = false;
    public boolean callConnected = false;
    /**
     * Turns true at CALLRINGING; from then on toggleSpeaker forwards each flip to the SDK instead
     * of only recording it.
     */
    public boolean ringing = false;
    public long startTime;
    public String fromList;
    public String receiveType;
    public String orderId;
    public String mailNo;
    public String businessType;
    public String orderType;
    public ArrayList<String> bizTypes;
    public String secretNumber;
    /**
     * Only the value "1" starts proximity listening in init; a null extra simply leaves it off.
     */
    public String darkScreenFlag = "";
    public CallContactInfo callContactInfo;
    public String userData;
    /**
     * Intent extra that defaults to 0; initViews uses a non-zero value as the request source when
     * fromList is absent, and 4 otherwise.
     */
    public int source = 0;
    public class MSG_TYPE{}

    /**
     * Starts the call through YYPhoneSdk with the prepared request and a handler for SDK events,
     * then writes the displayed number into numberText. setReceiveMobile is called only when
     * phoneNumber passes isValidPhone, so a number such as "7102" reaches the SDK without a
     * receive mobile from this method.
     */
    public final void placeDirectCall(TextView numberText, SendDirectCallReq.Request request) {
        if (CommonUtil.isValidPhone(phoneNumber, true)) {
            request.setReceiveMobile(phoneNumber);
        }
        // The handler methods that touch views wrap their work in runOnUiThread; the pass-through
        // overrides only call the base handler.
        YYPhoneSdk.getInstance().doDirectTask(context, request, new YYCallEventHandler() {

            @Override
            public void freshIpPing(String ip) {
                super.freshIpPing(ip);
            }

            @Override
            public void notifyPeerAccept() {
                super.notifyPeerAccept();
            }

            @Override
            public void loginFail(int code) {
                // Only a toast with the code is shown; unlike callFail, the screen stays open and
                // calling_status is left as is.
                super.loginFail(code);
                UIUtils.showToast("登录注册失败，请重试(" + code + ")");
            }

            @Override
            public void callFail(int code, String msg) {
                // Every failure ends by clearing calling_status and finishing the activity. Code 0
                // with exactly the message "拨打失败" is treated as a network problem: a retry toast
                // is shown and, if a failed call record was saved under "yy_error_callinfo", that
                // record is reported back through sdkFailRecord.
                super.callFail(code, msg);
                if (0 == code && TextUtils.equals(msg, "拨打失败")) {
                    UIUtils.showToast("网络开小差了，请重试~");
                    // 上报失败的呼叫记录
                    String errorCallInfoJson = SPController.getInstance().getString("yy_error_callinfo", "");
                    if (!TextUtils.isEmpty(errorCallInfoJson)) {
                        CallInfoBean failedCallInfo = JsonUtils.parseJson(errorCallInfoJson, CallInfoBean.class);
                        // This local request shadows the method's SendDirectCallReq parameter of
                        // the same name for the rest of this block.
                        SdkFailReq.Request request = new SdkFailReq.Request();
                        request.setReceiverMobile(failedCallInfo.getReceiveMobile());
                        request.setRequestId(failedCallInfo.getRequestId());
                        request.setMailNo(failedCallInfo.getMailNo());
                        request.setChannel(failedCallInfo.getChannelId());

                        // The report's outcome is only logged. It changes nothing on screen, and
                        // finish below runs without waiting for the reply.
                        YYSmsSdk.getInstance().sdkFailRecord(
                                context,
                                request,
                                new YYSmsResultListener<SdkFailRes.Response>() {
                                    @Override
                                    public void onFalse(SdkFailRes.Response response) {
                                        LogUtils.debug("sdkFail onFalse");
                                    }

                                    @Override
                                    public void onSuccess(SdkFailRes.Response response) {
                                        LogUtils.debug("sdkFail onSuccess");
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        LogUtils.debug("sdkFail onError");
                                    }
                                });
                    }


                } else {
                    // Any other failure shows the SDK's own message, or a generic service-error
                    // text when that message is empty.
                    UIUtils.showToast(TextUtils.isEmpty(msg) ? "服务异常，请稍后再试！" : msg);
                }
                SPController.getInstance().putBoolean("calling_status", false);
                finish();
            }

            @Override
            public void callSuccess() {
                super.callSuccess();
            }

            @Override
            public void notifyCallStateChanged(final int state, int oldState) {
                // Work runs on the UI thread. IDLE shows the ended text, stops and drops the
                // timer, and closes after one second. CALLRINGING marks ringing and applies a
                // speaker choice made earlier with one loudspeakerSwitch. TALKING starts the
                // timer. Other states only log.
                super.notifyCallStateChanged(state, oldState);
                runOnUiThread(() -> {
                    LogUtils.info(TAG, "notifySpeakerChanged:" + state);
                    switch (state) {
                        case CallState.IDLE://挂断
                            LogUtils.info(TAG, "挂断:" + state);
                            if (chronometer != null) {
                                stateButton.setEnabled(false);
                                timerView.setText("通话结束");
                                timerView.setVisibility(View.VISIBLE);
                                chronometer.setVisibility(View.INVISIBLE);
                                chronometer.stop();
                                chronometer = null;
                            }
                            UIUtils.postRunnableDelayed(RhCustomerServiceActivity.this::finish, 1000);
                            break;
                        case CallState.CALLRINGING:
                            //呼叫中
                            LogUtils.info(TAG, "呼叫中:" + state);
                            // Set before the speaker check, so any toggle from now on goes
                            // straight to the SDK rather than waiting for this case.
                            ringing = true;
                            if (speakerOn) {
                                YYPhoneSdk.getInstance().loudspeakerSwitch();
                            }
                            break;
                        case CallState.TALKING:
                            LogUtils.info(TAG, "开始通话:" + state);
                            callConnected = true;
                            UIUtils.runOnUiThread(() -> {
                                if (chronometer != null) {
                                    timerView.setVisibility(View.INVISIBLE);
                                    chronometer.setVisibility(View.VISIBLE);
                                    // Setting the base to the current elapsed time makes the
                                    // display start at 00:00 when the peer answers, not when
                                    // dialing began.
                                    chronometer.setBase(SystemClock.elapsedRealtime());
                                    chronometer.start();
                                }
                            });
                            break;
                    }
                    // Runs after every state change. Once calling_status has been cleared (by the
                    // end button, callFail, showCallEnded or onDestroy), the next state the SDK
                    // reports hangs up the call and releases the call task.
                    if (!SPController.getInstance().getBoolean("calling_status", false)) {
                        LogUtils.info(TAG, "释放:" + state);
                        SPController.getInstance().putBoolean("calling_status", false);
                        YYPhoneSdk.getInstance().hangUp();
                        YYPhoneSdk.getInstance().callTaskOnDestroy();
                        LogUtils.error("RhLog", "view closed destroy");
                    }
                });
            }

            @Override
            public void notifySpeakerChanged(String state) {
                super.notifySpeakerChanged(state);
            }

            @Override
            public void notifyHandfreeFlag(boolean handfreeFlag) {
                // Only a true flag acts: it turns the speaker on through toggleSpeaker, the same
                // path as a user tap, and does nothing if it is already on. A false flag never
                // turns the speaker off.
                super.notifyHandfreeFlag(handfreeFlag);
                if (handfreeFlag) {
                    runOnUiThread(() -> {
                        if (!speakerOn) {
                            toggleSpeaker();
                        }
                    });
                }
            }
        });

        // 显示正在呼叫的号码
        if (CommonUtil.isValidValue(phoneNumber)) {
            // Display priority: the secret number if one was passed; else an 11-character number,
            // masked; else the number as stored. For example, "7102" is shown unchanged.
            if (!TextUtils.isEmpty(secretNumber)) {
                numberText.setText(secretNumber);
            } else if (phoneNumber.length() == 11) {
                numberText.setText(StringUtils.maskPhoneNumber(phoneNumber));
            } else {
                numberText.setText(phoneNumber);
            }
        }
    }


    /**
     * Flips speakerOn and the selected look of the hands-free view, with a toast for each
     * direction. Nothing happens before initViews has set audioManager.
     */
    public final void toggleSpeaker() {
        if (audioManager != null) {
            if (!speakerOn) {
                UIUtils.showToast("扬声器开启");
                handsFreeView.setSelected(true);
                speakerOn = true;
            } else {
                UIUtils.showToast("扬声器关闭");
                handsFreeView.setSelected(false);
                speakerOn = false;
            }
            // loudspeakerSwitch flips the SDK speaker rather than setting a state, so it is only
            // sent once the call is in progress. Before that, speakerOn alone records the choice,
            // and the CALLRINGING case applies it with a single switch.
            if (ringing) {
                YYPhoneSdk.getInstance().loudspeakerSwitch();
            }
        }
    }


    /**
     * Binds views and click handlers, then builds the request and starts the call. It therefore
     * needs init to have filled phoneNumber and the intent fields. onCreate calls it either
     * directly or from the confirm button of the "7102" dialog.
     */
    public final void initViews() {
        chronometer = findViewById(R.id.ch);
        timerView = findViewById(R.id.tv_timer);

        keyboardLayout = findViewById(R.id.ll_keyboard);
        // All twelve keypad buttons route to this activity's onClick, which sends the tone and
        // echoes the key.
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_x).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_y).setOnClickListener(this);
        startTime = System.currentTimeMillis();
        inputNumberView = findViewById(R.id.tv_input_number);
        TextView toView = findViewById(R.id.tv_top);
        TextView tvMailNo = findViewById(R.id.tv_mail_no);
        if (!TextUtils.isEmpty(mailNo)) {
            tvMailNo.setText(mailNo);
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The platform microphone is unmuted when the screen opens; later mute taps go through the
        // SDK's muteSwitch instead.
        audioManager.setMicrophoneMute(false);
        stateButton = findViewById(R.id.btn_state);
        stateButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RhCustomerServiceActivity.class);
                // With under 3 elapsed seconds, showCallEnded shows the ended state and closes
                // after 1.5 s; otherwise the screen finishes at once. Both branches clear
                // calling_status first, so the state handler hangs up on the next event.
                if (MathUtils.getElapsedSeconds(chronometer) < 3) {
                    SPController.getInstance().putBoolean("calling_status", false);
                    showCallEnded();
                } else {
                    SPController.getInstance().putBoolean("calling_status", false);
                    finish();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView muteButton = findViewById(R.id.iv_mute);
        muteButton.setOnClickListener(new View.OnClickListener() {
            // Held by this anonymous listener, so the mute state starts unmuted every time the
            // screen opens.
            public boolean unmuted = true;

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RhCustomerServiceActivity.class);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Without notification policy access the system settings page opens and the tap
                // stops there. Nothing is toggled until access is granted and the button is tapped
                // again.
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    startActivity(intent);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (audioManager != null) {
                    // muteSwitch is a toggle, so this flag and the SDK stay in step only while
                    // every switch goes through this handler.
                    if (unmuted) {
                        UIUtils.showToast("静音开启");
                        muteButton.setSelected(true);
                        unmuted = false;
                    } else {
                        muteButton.setSelected(false);
                        UIUtils.showToast("静音关闭");
                        unmuted = true;
                    }
                    YYPhoneSdk.getInstance().muteSwitch();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        handsFreeView = findViewById(R.id.iv_hf);
        handsFreeView.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RhCustomerServiceActivity.class);
                toggleSpeaker();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView keyboardButton = findViewById(R.id.iv_jp);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            // The keypad starts hidden; this flag and keyboardLayout's visibility change together
            // on each tap.
            public boolean keyboardShown = false;

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RhCustomerServiceActivity.class);
                if (audioManager != null) {
                    if (keyboardShown) {
                        UIUtils.showToast("键盘关闭");
                        keyboardLayout.setVisibility(View.GONE);
                        keyboardButton.setSelected(false);
                        keyboardShown = false;
                    } else {
                        UIUtils.showToast("键盘开启");
                        keyboardButton.setSelected(true);
                        keyboardLayout.setVisibility(View.VISIBLE);
                        keyboardShown = true;
                    }
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Two request shapes. With fromList set, receiveType "2" gives source 2 and any other
        // value gives 3, and the order fields come from the intent with service id "2". Without
        // fromList, the order fields are blank and the source is the intent's value, or 4 when
        // that is 0. Example: no fromList and a source extra of 5 gives setSource(5); a missing
        // extra gives 0, and so setSource(4).
        SendDirectCallReq.Request request = new SendDirectCallReq.Request();
        if (StringUtils.isNotNullString(fromList)) {
            if ("2".equals(receiveType)) {
                request.setSource(2);
            } else {
                request.setSource(3);
            }
            request.setReceiveName("");
            request.setOrderId(orderId);
            request.setOrderType(orderType);
            request.setBusinessType(businessType);
            request.setComplaintId("");
            request.setReceiveType(receiveType);
            request.setServiceId("2");
        } else {
            if (0 != source) {
                request.setSource(source);
            } else {
                request.setSource(4);
            }
            request.setReceiveName("");
            request.setOrderId("");
            request.setOrderType("");
            request.setBusinessType(businessType);
            request.setComplaintId("");
            request.setReceiveType("");
            request.setServiceId("");
        }
        // Set only when non-empty, so an absent or empty extra never calls setUserData.
        if (!TextUtils.isEmpty(userData)) {
            request.setUserData(userData);
        }

        request.setMailNo(mailNo);
        request.setChannel(channel);
        request.setBizType(bizTypes);
        // callContactInfo is null when the intent lacks that extra and is passed on to
        // MsgUtils.toCallContactAgain as it is.
        request.setCallContactAgain(MsgUtils.toCallContactAgain(callContactInfo));
        // toView is the top text view; placeDirectCall writes the displayed number there after
        // starting the call.
        placeDirectCall(toView, request);
    }

    /**
     * Echoes a pressed key by appending it to the keypad text. Nothing in this screen clears that
     * text, so it grows for the whole call.
     */
    public void appendDigit(String digit) {
        String currentText = inputNumberView.getText().toString();
        String newText = currentText + digit;
        inputNumberView.setText(newText);
    }


    /**
     * Gives the same end-of-call UI as the IDLE state but closes after 1.5 s instead of 1 s. It
     * clears calling_status itself, so callers need not do so.
     */
    public final void showCallEnded() {
        SPController.getInstance().putBoolean("calling_status", false);
        if (chronometer != null) {
            stateButton.setEnabled(false);
            timerView.setText("通话结束");
            timerView.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.INVISIBLE);
            chronometer.stop();
            chronometer = null;
        }
        UIUtils.postRunnableDelayed(this::finish, 1500);
    }

    @Override
    public void init() {
        super.init();
        // 加载主界面
        setContentView(R.layout.rh_activity_customer_service);
        phoneNumber = SPController.getInstance().getString("InternetPhoneActivity", "");
        callState = 0;
        Intent intent = getIntent();

        if (intent != null) {
            fromList = intent.getStringExtra("fromList");
            receiveType = intent.getStringExtra("type");
            orderId = intent.getStringExtra("orderId");
            mailNo = intent.getStringExtra("mailId");
            businessType = intent.getStringExtra("businessType");
            orderType = intent.getStringExtra("orderType");
            // Keeps the default "1" when the extra is absent.
            channel = intent.getStringExtra("channel") != null ? intent.getStringExtra("channel") : channel;
            secretNumber = intent.getStringExtra("secret_number");
            userData = intent.getStringExtra("userData");
            callContactInfo = intent.getParcelableExtra("callContactInfo");
            bizTypes = intent.getStringArrayListExtra("bizType");
            darkScreenFlag = intent.getStringExtra("darkScreenFlag");
            // A missing extra yields 0, which initViews maps to source 4 when fromList is absent.
            source = intent.getIntExtra("source", 0);

        }
        // 通话期间保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (TextUtils.equals(darkScreenFlag, "1")) {
            ProximityUtil.INSTANCE.startListening();
        }
        // 13 或 15 位且符合号码规则的号码保持原样
        boolean keepNumber = StringUtils.isNotNullString(phoneNumber)
                && (phoneNumber.length() == 13 || phoneNumber.length() == 15)
                && !phoneNumber.startsWith("86")
                && (CommonUtil.isValidExpressCode(phoneNumber)
                || 15 == phoneNumber.length() && ShipIdRuleUtil.validateWaybill(phoneNumber).isValidate());
        // The number is kept when keepNumber holds or isValidPhone accepts it; "7102" is kept as
        // is; anything else goes through normalizePhone. keepNumber also rejects values starting
        // with "86", so a 13-character "86…" value fails it and is normalized unless isValidPhone
        // accepts it.
        if (!keepNumber && !CommonUtil.isValidPhone(phoneNumber, true)) {
            if (TextUtils.equals(phoneNumber, "7102")) {
                // 客服快捷号码不进行处理
                phoneNumber = "7102";
            } else {
                phoneNumber = CommonUtil.normalizePhone(phoneNumber);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        int buttonId = v.getId();
        if (buttonId == R.id.btn_1) {
            YYPhoneSdk.getInstance().sendDtmf(1);
            appendDigit("1");
        } else if (buttonId == R.id.btn_2) {
            YYPhoneSdk.getInstance().sendDtmf(2);
            appendDigit("2");
        } else if (buttonId == R.id.btn_3) {
            YYPhoneSdk.getInstance().sendDtmf(3);
            appendDigit("3");
        } else if (buttonId == R.id.btn_4) {
            YYPhoneSdk.getInstance().sendDtmf(4);
            appendDigit("4");
        } else if (buttonId == R.id.btn_5) {
            YYPhoneSdk.getInstance().sendDtmf(5);
            appendDigit("5");
        } else if (buttonId == R.id.btn_6) {
            YYPhoneSdk.getInstance().sendDtmf(6);
            appendDigit("6");
        } else if (buttonId == R.id.btn_7) {
            YYPhoneSdk.getInstance().sendDtmf(7);
            appendDigit("7");
        } else if (buttonId == R.id.btn_8) {
            YYPhoneSdk.getInstance().sendDtmf(8);
            appendDigit("8");
        } else if (buttonId == R.id.btn_9) {
            YYPhoneSdk.getInstance().sendDtmf(9);
            appendDigit("9");
        } else if (buttonId == R.id.btn_0) {
            YYPhoneSdk.getInstance().sendDtmf(0);
            appendDigit("0");
        } else if (buttonId == R.id.btn_x) {
            YYPhoneSdk.getInstance().sendDtmf(10);
            appendDigit("*");
        } else if (buttonId == R.id.btn_y) {
            YYPhoneSdk.getInstance().sendDtmf(11);
            appendDigit("#");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        SPController.getInstance().putBoolean("calling_status", true);
        YYPhoneSdk.getInstance().setViewReady(true);
        // 为客服快捷号码，先弹窗确认
        if (TextUtils.equals(phoneNumber, "7102")) {
            DialogUtils.showConfirmDialog(context, "提示", "是否一键呼叫客服?", "确定", "取消", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RhCustomerServiceActivity.class);
                    initViews();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RhCustomerServiceActivity.class);
                    finish();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).show();
        } else if (!StringUtils.isNullString(phoneNumber)) {
            initViews();
        } else {
            UIUtils.showToast("手机号异常");
            finish();
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        if (chronometer != null) {
            chronometer.stop();
            chronometer = null;
        }
        if (SPController.getInstance().getBoolean("rh_sb_auto_switch", false)) {
            ProximityUtil.INSTANCE.stopListening();
        }
        ProximityUtil.INSTANCE.stopListening();
        SPController.getInstance().putBoolean("calling_status", false);
        YYPhoneSdk.getInstance().hangUp();
        YYPhoneSdk.getInstance().callTaskOnDestroy();
        YYPhoneSdk.getInstance().setViewReady(false);
        SPController.getInstance().putBoolean("calling_status", false);
        super.onDestroy();
    }
}
