/*
 * Runs one outbound call through YYPhoneSdk and shows the in-call screen: mute, speaker, a DTMF
 * keypad, and a floating ball when the page is minimized. init reads the number and the intent
 * extras. onCreate then either asks for confirmation or calls initCallViews, which wires the
 * views, builds a SendDirectCallReq and hands it to dialDirect. After that, the SDK's state
 * callbacks drive the UI: ringing, talking (the timer restarts) and idle (end text, then the page
 * closes). The preference flag "calling_status" is shared state: onCreate sets it true, every exit
 * path clears it, and onPause and the state callback read it to decide on minimizing or tearing
 * the call down.
 */
package com.sms.sms_sdk.call;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import android.view.Gravity;
import com.prisalin.easyfloat.EasyFloat;
import com.prisalin.easyfloat.enums.ShowPattern;
import com.prisalin.easyfloat.enums.SidePattern;
import com.prisalin.easyfloat.interfaces.OnInvokeView;
import com.prisalin.easyfloat.interfaces.OnPermissionResult;
import com.prisalin.easyfloat.permission.PermissionUtils;
import kotlin.Unit;
import com.sms.sms_sdk.R;
import com.sms.sms_sdk.msg.base.RhApplication;
import com.sms.sms_sdk.msg.base.SPController;
import com.sms.sms_sdk.msg.base.view.BaseActivity;
import com.sms.sms_sdk.msg.base.view.MaterialDialog;
import com.sms.sms_sdk.msg.bean.CallContactInfo;
import com.sms.sms_sdk.msg.utils.CommonUtil;
import com.sms.sms_sdk.msg.utils.DialogUtils;
import com.sms.sms_sdk.msg.utils.LogUtils;
import com.sms.sms_sdk.msg.utils.MathUtils;
import com.sms.sms_sdk.msg.utils.MessageEvent;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 迷你客服界面
 */
public class RhMiniCusServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Image inside the floating ball; its background animation is started each time the ball's
     * layout is inflated.
     */
    private ImageView animView;

    /**
     * Hands-free button; its selected state mirrors speakerOn and is changed only in
     * toggleSpeaker.
     */
    private TextView handsFreeView;

    /**
     * Echo of the keypad digits the user has pressed during the call.
     */
    private TextView inputNumberView;

    /**
     * Call duration display. It is set to null once the call ends, so the end-of-call UI in the
     * IDLE callback and in endCall runs at most once.
     */
    private Chronometer callTimer;

    /**
     * Text shown in place of the chronometer after the call ends.
     */
    private TextView timerView;

    /**
     * Obtained in initCallViews; the mute, speaker and keypad toggles do nothing while it is null.
     */
    private AudioManager audioManager;

    private LinearLayout keyboardLayout;//键盘

    /**
     * Loaded in init from the preference key "InternetPhoneActivity" and possibly normalized
     * there; an empty value makes onCreate close the page.
     */
    private String phoneNumber = "";//号码
    /**
     * Any non-null string here selects the order-based branch when the request is built in
     * initCallViews.
     */
    private String fromList;
    private String userData;

    /**
     * Intent extra "source"; 0 means it was absent, and the request then falls back to source 4.
     */
    private int source = 0;
    private String receiveType;
    private String orderId;
    private String mailNo;
    private String businessType;
    private String orderType;
    /**
     * Defaults to "1" and is replaced only when the intent carries a non-null "channel" extra.
     */
    private String channel = "1";
    private String secretNumber;// 隐私号，非空时代替号码显示
    /**
     * Converted by MsgUtils.toCallContactAgain into the request's call-again data.
     */
    private CallContactInfo contactInfo;
    private ArrayList<String> bizTypes;// 客户标签

    private Button stateButton;
    /**
     * Local speaker state. The SDK's loudspeakerSwitch is a toggle, so it is only forwarded while
     * ringing or when ringing begins.
     */
    private boolean speakerOn = false;

    private LinearLayout floatballTopLayout;// 悬浮窗顶部布局
    /**
     * Set when TALKING arrives, so a floating ball inflated later can still hide its status text.
     */
    private boolean callConnected = false; // 通话是否已接通
    /**
     * Set on CALLRINGING and not cleared afterwards. From then on, every speaker toggle is
     * forwarded to the SDK immediately.
     */
    private boolean ringing = false; // 是否在振铃
    /**
     * Built once in setupFloatBall and null until initCallViews runs, which is why onPause and
     * releaseCall check it before use.
     */
    private EasyFloat.Builder floatBuilder;
    /**
     * When it equals "1", init starts proximity listening; onDestroy stops it.
     */
    private String darkScreenFlag = "";
    /**
     * Public static so other classes can read it; init resets it to 0.
     */
    public static int pageState;
    /**
     * Created lazily on the first minimize without overlay permission, then reused.
     */
    private MaterialDialog permissionDialog;

    /**
     * 直接拨打坐席电话
     */
    private void dialDirect(TextView connectTextView, SendDirectCallReq.Request request) {
        // When phoneNumber fails CommonUtil.isValidPhone, the request is sent without a receive
        // mobile; a waybill-style value is one such case.
        if (CommonUtil.isValidPhone(phoneNumber,true)) {
            request.setReceiveMobile(phoneNumber);
        }
        // The handler's state and hands-free callbacks hop to the UI thread before touching views.
        YYPhoneSdk.getInstance().doDirectTask(RhApplication.getContext(), request, new YYCallEventHandler() {
            @Override
            public void callFail(int failCode, String failMsg) {
                super.callFail(failCode, failMsg);
                // Only failCode 0 with exactly this message shows the retry toast and reports the
                // failure. Any other failure just clears the flag and closes the page.
                if (failCode == 0 && TextUtils.equals(failMsg,"拨打失败")) {
                    UIUtils.showToastOrDefault("网络开小差了，请重试~");
                    // Reports the call info cached as JSON under "yy_error_callinfo". The report's
                    // outcome is only logged and changes nothing on this page.
                    String yy_error_callinfo = SPController.getInstance().getString("yy_error_callinfo", "");
                    if (!TextUtils.isEmpty(yy_error_callinfo)) {
                        CallInfoBean callInfoBean = JsonUtils.parseJson(yy_error_callinfo, CallInfoBean.class);
                        SdkFailReq.Request req = new SdkFailReq.Request();
                        req.setReceiverMobile(callInfoBean.getReceiveMobile());
                        req.setRequestId(callInfoBean.getRequestId());
                        req.setMailNo(callInfoBean.getMailNo());
                        req.setChannel(callInfoBean.getChannelId());
                        YYSmsSdk.getInstance().sdkFailRecord(RhApplication.getContext(), req, new YYSmsResultListener<SdkFailRes.Response>() {
                            @Override
                            public void onFalse(SdkFailRes.Response o) {
                                LogUtils.debug("sdkFail onFalse");
                            }

                            @Override
                            public void onSuccess(SdkFailRes.Response o) {
                                LogUtils.debug("sdkFail onSuccess");
                            }

                            @Override
                            public void onError(String e) {
                                LogUtils.debug("sdkFail onError");
                            }
                        });
                    }
                }
                // Every failure path clears the live-call flag before closing, so onPause will not
                // try to minimize a dead call.
                SPController.getInstance().putBoolean("calling_status", false);
                finish();
            }

            @Override
            public void callSuccess() {
                super.callSuccess();
            }

            @Override
            public void freshIpPing(String ip) {
                super.freshIpPing(ip);
            }

            @Override
            public void loginFail(int errCode) {
                // Login failure only shows a toast carrying the code; the page stays open.
                super.loginFail(errCode);
                UIUtils.showToastOrDefault("登录注册失败，请重试(" + errCode + ")");
            }

            @Override
            public void notifyCallStateChanged(int state, int oldState) {
                super.notifyCallStateChanged(state, oldState);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.info(RhMiniCusServiceActivity.this.TAG, "notifySpeakerChanged:" + state);
                        // Maps SDK call states onto the UI. States other than IDLE, CALLRINGING
                        // and TALKING change nothing here but still reach the release check below.
                        switch (state) {
                            // 挂断
                            case CallState.IDLE:
                                LogUtils.info(RhMiniCusServiceActivity.this.TAG, "挂断:" + state);
                                // The null check keeps this block from running twice if endCall
                                // has already shown the end state.
                                if (callTimer != null) {
                                    stateButton.setEnabled(false);
                                    timerView.setText("通话结束");
                                    timerView.setVisibility(View.VISIBLE);
                                    callTimer.setVisibility(View.INVISIBLE);
                                    callTimer.stop();
                                    callTimer = null;
                                }
                                // 通话结束延迟1秒关闭页面
                                UIUtils.postRunnableDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                                break;
                            // 呼叫中
                            case CallState.CALLRINGING:
                                LogUtils.info(RhMiniCusServiceActivity.this.TAG, "呼叫中:" + state);
                                ringing = true;
                                // A speaker turned on before ringing was not yet sent to the SDK,
                                // because toggleSpeaker forwards only while ringing, so it is
                                // applied here once.
                                if (speakerOn) {
                                    YYPhoneSdk.getInstance().loudspeakerSwitch();
                                }
                                break;

                            // 开始通话
                            case CallState.TALKING:
                                LogUtils.info(RhMiniCusServiceActivity.this.TAG, "开始通话:" + state);
                                callConnected = true;
                                UIUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (floatballTopLayout != null) {
                                            // Hides the floating ball's pre-connection status text
                                            // once the peer answers.
                                            floatballTopLayout.setVisibility(View.GONE);
                                        }
                                        if (callTimer != null) {
                                            timerView.setVisibility(View.INVISIBLE);
                                            callTimer.setVisibility(View.VISIBLE);
                                            // Resets the base to now so the shown duration counts
                                            // from the answer. For example, a timer started at
                                            // dialing that read 00:07 restarts at 00:00.
                                            callTimer.setBase(SystemClock.elapsedRealtime());
                                            callTimer.start();
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                        // Runs after every state change. If the flag is already false because the
                        // page was stopped, failed or destroyed, the call is hung up and the SDK
                        // task torn down, so a late state change cannot keep a call alive after
                        // the user left.
                        if (!SPController.getInstance().getBoolean("calling_status", false)) {
                            LogUtils.info(RhMiniCusServiceActivity.this.TAG, "释放:" + state);
                            SPController.getInstance().putBoolean("calling_status", false);
                            YYPhoneSdk.getInstance().hangUp();
                            YYPhoneSdk.getInstance().callTaskOnDestroy();
                            LogUtils.error("RhLog", "view closed destroy");
                        }
                    }
                });
            }

            @Override
            public void notifyHandfreeFlag(boolean handfree) {
                super.notifyHandfreeFlag(handfree);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands-free notices can only switch the speaker on. If it is already on,
                        // or the notice says off, nothing changes.
                        if (handfree && !speakerOn) {
                            toggleSpeaker();
                        }
                    }
                });
            }

            @Override
            public void notifyPeerAccept() {
                super.notifyPeerAccept();
            }

            @Override
            public void notifySpeakerChanged(String speaker) {
                super.notifySpeakerChanged(speaker);
            }
        });
        // Display precedence: a non-empty secretNumber is shown as is. Otherwise an 11-character
        // number is masked by StringUtils.maskPhoneNumber, and any other length is shown raw.
        if(CommonUtil.isValidValue(phoneNumber)){
            if (!TextUtils.isEmpty(secretNumber)) {
                connectTextView.setText(secretNumber);
            } else {
                if(phoneNumber.length() == 11){
                    connectTextView.setText(StringUtils.maskPhoneNumber(phoneNumber));
                }else{
                    connectTextView.setText(phoneNumber);
                }
            }
        }
    }

    /**
     * 扬声器开关
     */
    private void toggleSpeaker() {
        // Flips the local state and button selection; the SDK toggle is sent only after ringing
        // has started. Requires initCallViews to have set handsFreeView and audioManager.
        if (audioManager != null) {
            if (!speakerOn) {
                UIUtils.showToastOrDefault("扬声器开启");
                handsFreeView.setSelected(true);
                speakerOn = true;
            } else {
                UIUtils.showToastOrDefault("扬声器关闭");
                handsFreeView.setSelected(false);
                speakerOn = false;
            }
            if (ringing) {
                YYPhoneSdk.getInstance().loudspeakerSwitch();
            }
        }
    }

    private void initCallViews() {
        // Must run after setContentView in init, because every view here is looked up by id.
        callTimer = findViewById(R.id.ch);
        timerView = findViewById(R.id.tv_timer);
        keyboardLayout = findViewById(R.id.ll_keyboard);
        // All twelve keypad buttons are routed to this activity's onClick, which sends DTMF and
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

        // Minimize is wired here after setupFloatBall has run, so floatBuilder is set whenever its
        // click reaches onClick.
        findViewById(R.id.iv_minimize).setOnClickListener(this);
        inputNumberView = findViewById(R.id.tv_input_number);
        TextView topTextView = findViewById(R.id.tv_top);
        TextView mailNoTextView = findViewById(R.id.tv_mail_no);
        // The waybill number is shown only when the intent supplied one.
        if (!TextUtils.isEmpty(mailNo)) {
            mailNoTextView.setText(mailNo);
        }
        // 初始化悬浮窗
        setupFloatBall();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts the call with the microphone unmuted, matching the mute listener's initial
        // unmuted = true.
        audioManager.setMicrophoneMute(false);

        stateButton = findViewById(R.id.btn_state);
        stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Within the first 3 elapsed seconds the stop button goes through endCall, which
                // shows the end text and closes after 1.5 s. At, say, 10 seconds it finishes at
                // once. Both branches clear the flag first, so the next state callback and
                // onDestroy hang up.
                if (MathUtils.getElapsedSeconds(callTimer) < 3) {
                    SPController.getInstance().putBoolean("calling_status", false);
                    endCall();
                } else {
                    SPController.getInstance().putBoolean("calling_status", false);
                    finish();
                }
            }
        });

        final TextView muteTextView = findViewById(R.id.iv_mute);
        muteTextView.setOnClickListener(new View.OnClickListener() {
            // Per-listener mute state; starts true because the microphone was just unmuted above.
            private boolean unmuted = true;

            public void onClick(View v) {
                // 检查免打扰权限
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Toggling mute requires Do Not Disturb policy access. Without it, the settings
                // screen opens and this click does not toggle mute.
                boolean granted = nm.isNotificationPolicyAccessGranted();
                if (!granted) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    //去设置权限
                    startActivity(intent);
                    return;
                }

                //静音
                if (audioManager != null) {
                    if (unmuted) {
                        UIUtils.showToastOrDefault("静音开启");
                        muteTextView.setSelected(true);
                        unmuted = false;
                    } else {
                        muteTextView.setSelected(false);
                        UIUtils.showToastOrDefault("静音关闭");
                        unmuted = true;
                    }
                    // muteSwitch toggles inside the SDK; the local flag only keeps the button's
                    // selected state and toast in step.
                    YYPhoneSdk.getInstance().muteSwitch();
                }
            }
        });

        handsFreeView = findViewById(R.id.iv_hf);
        handsFreeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleSpeaker();
            }
        });

        final TextView keyboardButton = findViewById(R.id.iv_jp);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            // Keypad visibility state local to this listener; it only shows or hides
            // keyboardLayout.
            private boolean keyboardShown = false;

            public void onClick(View v) {
                //键盘显示
                if (audioManager != null) {
                    if (keyboardShown) {
                        UIUtils.showToastOrDefault("键盘关闭");
                        keyboardLayout.setVisibility(View.GONE);
                        keyboardButton.setSelected(false);
                        keyboardShown = false;
                    } else {
                        UIUtils.showToastOrDefault("键盘开启");
                        keyboardButton.setSelected(true);
                        keyboardLayout.setVisibility(View.VISIBLE);
                        keyboardShown = true;
                    }
                }
            }
        });
        // Order-based calls (fromList set) use source 2 for type "2" and 3 otherwise, carry the
        // order fields and use service id "2". Other calls use the intent's source or 4 and blank
        // the order fields.
        SendDirectCallReq.Request req = new SendDirectCallReq.Request();
        if (StringUtils.isNotNullString(fromList)) {
            if ("2".equals(receiveType)) {
                req.setSource(2);
            } else {
                req.setSource(3);
            }
            req.setReceiveName("");
            req.setOrderId(orderId);
            req.setOrderType(orderType);
            req.setBusinessType(businessType);
            req.setComplaintId("");
            req.setReceiveType(receiveType);
            req.setServiceId("2");
        } else {
            if (source != 0) {
                req.setSource(source);
            } else {
                req.setSource(4);
            }
            req.setReceiveName("");
            req.setOrderId("");
            req.setOrderType("");
            req.setBusinessType(businessType);
            req.setComplaintId("");
            req.setReceiveType("");
            req.setServiceId("");
        }
        // userData is attached only when non-empty.
        if (!TextUtils.isEmpty(userData)) {
            req.setUserData(userData);
        }
        req.setMailNo(mailNo);
        req.setChannel(channel);// 渠道号
        req.setBizType(bizTypes);// 客户标签
        req.setCallContactAgain(MsgUtils.toCallContactAgain(contactInfo));// 保存再拨信息
        // The timer starts at dialing and is restarted from zero on TALKING.
        if (null != callTimer) {
            callTimer.setBase(SystemClock.elapsedRealtime());
            callTimer.start();
        }
        // Dialing is the last step, after the request and all views are ready for the SDK
        // callbacks.
        dialDirect(topTextView, req);
    }

    /**
     * Configures, but does not show, the floating ball bound to this activity. It is shown from
     * onPause or the minimize button, and dismissed in releaseCall or when the ball is tapped with
     * the app in the foreground.
     */
    private void setupFloatBall() {
        // 悬浮球属于本通话页（RhApplication.activity 只在 init3 后才有）
        floatBuilder = EasyFloat.with(this)
                .setLayout(R.layout.rh_window_floatball, new OnInvokeView() {
                    @Override
                    public void onViewInvoked(View view) {
                        // The ball has a top tap area that returns to the call, a status text
                        // section, and a bottom area that closes the call page.
                        LinearLayout floatballTop = view.findViewById(R.id.ll_floatball_top);
                        floatballTopLayout = view.findViewById(R.id.ll_floatball_top1);
                        LinearLayout floatballBottom = view.findViewById(R.id.ll_floatball_bottom);
                        animView = (ImageView) view.findViewById(R.id.iv_anim);
                        // Assumes the background of iv_anim is an AnimationDrawable; the cast
                        // fails otherwise.
                        AnimationDrawable drawable = (AnimationDrawable) animView.getBackground();
                        drawable.start();
                        // The layout may be inflated after TALKING has already fired, so the
                        // connected state is applied here as well.
                        if (callConnected) {
                            // 如果已经通话中的状态，就隐藏通话状态文字
                            if (floatballTopLayout != null) {
                                floatballTopLayout.setVisibility(View.GONE);
                            }
                        }
                        floatballTop.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // In the foreground, this moves the call task to the front and
                                // removes the ball. Otherwise it starts the app through its
                                // launcher intent and leaves the ball showing.
                                if (MsgUtils.isAppInForeground(mContext)) {
                                    bringCallTaskToFront();
                                    EasyFloat.dismiss();
                                } else {
                                    PackageManager pm = mContext.getPackageManager();
                                    String packageName = mContext.getPackageName();
                                    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                                    mContext.startActivity(launchIntent);
                                }
                            }
                        });
                        floatballBottom.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Posts the close event that onEvent in this activity handles by
                                // finishing; onDestroy then hangs up.
                                EventBus.getDefault().post(new MessageEvent<String>("closeCusServiceActivity", "closeCusServiceActivity"));
                            }
                        });
                    }
                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setDragEnable(true)
                .setGravity(Gravity.RIGHT, 0, (int) (UIUtils.getScreenHeight(mContext) * 0.4))
                .setAnimator(null)
                .setFilter(RhMiniCusServiceActivity.class)
                // No float event is acted on.
                .registerCallback(callbacks -> Unit.INSTANCE);
    }

    /**
     * 将输入数字添加到号码显示窗口中
     */
    public void appendDigit(String digits) {
        // Appends the pressed key to the displayed text with no length limit; it is display only,
        // and the tone is sent separately.
        String inputDigits = inputNumberView.getText().toString();
        inputNumberView.setText(inputDigits + digits);
    }

    /**
     * 将通话页面所在的任务移到前台
     */
    private void bringCallTaskToFront() {
        // Moves the first app task whose base activity is this class to the front. If none
        // matches, nothing moves, but the caller still dismisses the ball.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                if (taskInfo.baseActivity != null && TextUtils.equals(RhMiniCusServiceActivity.class.getName(),
                        taskInfo.baseActivity.getClassName())) {
                    am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                    return;
                }
            }
        }
    }

    // 结束通话
    private void endCall() {
        // Marks the call as over. Hang-up follows from the flag check in the state callback, or
        // from releaseCall in onDestroy after the delayed finish.
        SPController.getInstance().putBoolean("calling_status", false);
        if (callTimer != null) {
            stateButton.setEnabled(false);
            timerView.setText("通话结束");
            timerView.setVisibility(View.VISIBLE);
            callTimer.setVisibility(View.INVISIBLE);
            callTimer.stop();
            callTimer = null;
        }
        // 通话结束，延迟关闭页面
        UIUtils.postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    /**
     * 释放当前通话页面
     */
    private void releaseCall() {
        // The ball is dismissed only if it was built. setViewReady(false) pairs with the true set
        // in onCreate.
        if (null != floatBuilder) {
            EasyFloat.dismiss();
        }
        SPController.getInstance().putBoolean("calling_status", false);
        YYPhoneSdk.getInstance().hangUp();
        YYPhoneSdk.getInstance().callTaskOnDestroy();
        YYPhoneSdk.getInstance().setViewReady(false);
    }

    @Override
    public void onPause() {
        // ActivityInfo start and end calls bracket the lifecycle work, as in onCreate.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Minimizes to the ball only with overlay permission, no ball already showing, the call
        // still flagged live and the builder built. moveTaskToBack keeps the call running in the
        // background.
        if (PermissionUtils.checkPermission(mContext)) {
            if (!EasyFloat.isShow()) {
                if (SPController.getInstance().getBoolean("calling_status", false) && floatBuilder != null) {
                    moveTaskToBack(true);
                    floatBuilder.show();
                }
            }
        }
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.rh_activity_minicus_service);
        // The number comes from preferences, not from the intent.
        phoneNumber = SPController.getInstance().getString("InternetPhoneActivity", "");
        pageState = 0;
        Intent intent = getIntent();
        if (intent != null) {
            fromList = intent.getStringExtra("fromList");
            receiveType = intent.getStringExtra("type");
            orderId = intent.getStringExtra("orderId");
            mailNo = intent.getStringExtra("mailId");
            businessType = intent.getStringExtra("businessType");
            orderType = intent.getStringExtra("orderType");
            if (intent.getStringExtra("channel") != null) {
                channel = intent.getStringExtra("channel");// 渠道号
            }
            secretNumber = intent.getStringExtra("secret_number");// 隐私号
            userData = intent.getStringExtra("userData");
            contactInfo = intent.getParcelableExtra("callContactInfo");
            bizTypes = intent.getStringArrayListExtra("bizType");// 客户标签
            darkScreenFlag = intent.getStringExtra("darkScreenFlag");
            source = intent.getIntExtra("source", 0);
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (TextUtils.equals(darkScreenFlag, "1")) {
            ProximityUtil.INSTANCE.startListening();
        }
        // Values of 13 or 15 characters that pass the express-code check, or 15-character values
        // that validate as a waybill, are kept unchanged. Other values that are not valid phones
        // are normalized, except "7102", empty values and masked values containing "****".
        if (StringUtils.isNotNullString(phoneNumber) && (15 == phoneNumber.length() || 13 == phoneNumber.length())//判断电话不为空时
                && !("86").startsWith(phoneNumber) && (CommonUtil.isValidExpressCode(phoneNumber)
                || (15 == phoneNumber.length() && ShipIdRuleUtil.validateWaybill(phoneNumber).isValidate()))) {
            // 单号格式，保持原值
        } else if (!CommonUtil.isValidPhone(phoneNumber,true)) {
            if (TextUtils.equals(phoneNumber, "7102")) {
                phoneNumber = "7102";// 一键呼叫客服
            } else {
                if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.contains("****")) {
                    phoneNumber = CommonUtil.normalizePhone(phoneNumber);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Digit keys send a DTMF code equal to the digit; * sends 10 and # sends 11, and each key
        // echoes its character.
        int id = v.getId();
        if (id == R.id.btn_1) {
            YYPhoneSdk.getInstance().sendDtmf(1);
            appendDigit("1");
        } else if (id == R.id.btn_2) {
            YYPhoneSdk.getInstance().sendDtmf(2);
            appendDigit("2");
        } else if (id == R.id.btn_3) {
            YYPhoneSdk.getInstance().sendDtmf(3);
            appendDigit("3");
        } else if (id == R.id.btn_4) {
            YYPhoneSdk.getInstance().sendDtmf(4);
            appendDigit("4");
        } else if (id == R.id.btn_5) {
            YYPhoneSdk.getInstance().sendDtmf(5);
            appendDigit("5");
        } else if (id == R.id.btn_6) {
            YYPhoneSdk.getInstance().sendDtmf(6);
            appendDigit("6");
        } else if (id == R.id.btn_7) {
            YYPhoneSdk.getInstance().sendDtmf(7);
            appendDigit("7");
        } else if (id == R.id.btn_8) {
            YYPhoneSdk.getInstance().sendDtmf(8);
            appendDigit("8");
        } else if (id == R.id.btn_9) {
            YYPhoneSdk.getInstance().sendDtmf(9);
            appendDigit("9");
        } else if (id == R.id.btn_0) {
            YYPhoneSdk.getInstance().sendDtmf(0);
            appendDigit("0");
        } else if (id == R.id.btn_x) {
            YYPhoneSdk.getInstance().sendDtmf(10);
            appendDigit("*");
        } else if (id == R.id.btn_y) {
            YYPhoneSdk.getInstance().sendDtmf(11);
            appendDigit("#");
        } else if (id == R.id.iv_minimize) {
            // With overlay permission, this minimizes directly. Otherwise a dialog offers the
            // permission request and minimizes in the same way once it is granted.
            if (PermissionUtils.checkPermission(mContext)) {
                moveTaskToBack(true);
                floatBuilder.show();
            } else {
                if (permissionDialog == null) {
                    permissionDialog = new MaterialDialog(mContext);
                    permissionDialog.setMessage("开启悬浮窗权限，以方便在通话中操作省区经营管家。");
                    permissionDialog.setPositiveButton("开启", new View.OnClickListener() {
                        public void onClick(View v) {
                            PermissionUtils.requestPermission(RhMiniCusServiceActivity.this, new OnPermissionResult() {
                                @Override
                                public void permissionResult(boolean isOpen) {
                                    if (isOpen) {
                                        moveTaskToBack(true);
                                        floatBuilder.show();
                                    }
                                }
                            });
                            // The dialog closes right after the request starts; the grant result
                            // arrives later in permissionResult.
                            permissionDialog.dismiss();
                        }
                    });
                    permissionDialog.setNegativeButton("取消", new View.OnClickListener() {
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    });
                }
                permissionDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace start and end calls bracket onCreate's work.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The flag goes true before any early exit; each exit path below resets it.
        SPController.getInstance().putBoolean("calling_status", true);//当前在通话中
        YYPhoneSdk.getInstance().setViewReady(true);//当前界面已准备好，可以开始通话

        // "7102" needs confirmation first. Confirming builds the views and dials; cancelling
        // clears the flag and closes without dialing.
        if (TextUtils.equals(phoneNumber, "7102")) {
            DialogUtils.showConfirmDialog(mContext, "提示", "是否一键呼叫客服?", "确定", "取消", new View.OnClickListener() {
                public void onClick(View v) {
                    initCallViews();
                }
            }, new View.OnClickListener() {
                public void onClick(View v) {
                    SPController.getInstance().putBoolean("calling_status", false);
                    finish();
                }
            }).show();
        } else {
            // An empty number never dials; the page closes right after the toast.
            if (StringUtils.isNullString(phoneNumber)) {
                UIUtils.showToastOrDefault("手机号异常");
                SPController.getInstance().putBoolean("calling_status", false);
                finish();
            } else {
                initCallViews();
            }
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Stops the chronometer if no end path has already cleared it.
        if (null != callTimer) {
            callTimer.stop();
            callTimer = null;
        }
        if (SPController.getInstance().getBoolean("rh_sb_auto_switch", false)) {
            ProximityUtil.INSTANCE.stopListening();
        }
        // Stopped on every destroy, whether or not darkScreenFlag started it.
        ProximityUtil.INSTANCE.stopListening();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        LogUtils.error("RhLog", "destroy");

        // Hangs up and tears down the SDK task however the page closed, whether by the stop
        // button, a failure, the close event or the system.
        releaseCall();
        SPController.getInstance().putBoolean("calling_status", false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the close event posted by the floating ball's bottom area is acted on; EventBus
        // delivers it on the main thread.
        if (CommonUtil.isValidValue(event)) {
            if ("closeCusServiceActivity".equals(event.getTag())) {
                finish();
            }
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the page can only be left through the stop button, the
        // minimize button or the floating ball.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
