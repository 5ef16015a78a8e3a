/*
 * Holds process-wide static state for the messaging SDK and drives its start-up. attachApplication
 * stores the Application context, prepares the SPController store and initialises the
 * floating-window library. init3 must come after it, because it reads that stored context, records
 * main-thread handles, saves a UserInfo, builds the YYSmsSdk configuration and requests the login
 * secret. A success event from the SDK then calls fetchExpressRegular and fetchRate, whose
 * listeners write server values into SPController under fixed keys. fetchRate asks for the log
 * switch only after a successful rate response.
 */
package com.sms.sms_sdk.msg.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.easyfloat.EasyFloat;
import com.sms.sms_sdk.msg.bean.UserAgentInterceptor;
import com.sms.sms_sdk.msg.bean.UserInfo;
import com.sms.sms_sdk.msg.utils.CommonUtil;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetRateReq;
import com.prisalin.yysmsnewsdk.bean.GetRateRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.EventCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yyonekey.utils.ListUtils;
import com.prisalin.yysmsnewsdk.utils.PackageUtils;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;
import com.prisalin.yysmsnewsdk.utils.SystemUtils;

/**
 * 项目描述 应用程序管理类
 */
public class RhApplication {

    /**
     * Application context set by attachApplication; init3, getContext and every SDK request here
     * read it, so it is null until attachApplication runs.
     */
    public static Context context;
    /**
     * Id of the thread that called init3; -1 means init3 has not run yet.
     */
    public static int tid = -1;
    public static Thread mainThread;
    public static Handler mainHandler;
    public static Looper mainLooper;
    public static Activity activity;

    /**
     * 获取context上下文
     * @return
     */
    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }
    public static Handler getHandler(){
        return mainHandler;
    }

    /**
     * 获取线程id
     * @return
     */
    public static int getTid() {
        return tid;
    }

    /**
     * Only delegates to fetchRate, so rates and the log-switch check are always refreshed
     * together.
     */
    public static void initRates() {
        fetchRate();
    }

    public static void fetchExpressRegular() {
        // The listener ignores false and error results, so previously saved patterns stay as they
        // were.
        YYSmsSdk.getInstance().getExpressRegular(context, new GetExpressRegularReq.Request(), new YYSmsResultListener<GetExpressRegularRes.Response>() {
            @Override
            public void onFalse(GetExpressRegularRes.Response response) {
            }

            @Override
            public void onSuccess(GetExpressRegularRes.Response response) {
                // Stops on a null, failed or empty response, leaving earlier saved patterns
                // untouched.
                if (response == null || !response.isResult() || ListUtils.isEmpty(response.getData())){
                    return;
                }
                // Entries are matched by their company label: one label is saved as
                // express_regular and the other as mobile_regular; if a label repeats, the last
                // matching entry wins because each putString overwrites the key.
                for (GetExpressRegularRes.Response.DataBean dataBean : response.getData()) {
                    if (TextUtils.equals(dataBean.getExpressCompany(), "韵达快递")) {
                        SPController.getInstance().putString("express_regular", dataBean.getRegular());
                    }
                    if (TextUtils.equals(dataBean.getExpressCompany(), "手机号正则")) {
                        SPController.getInstance().putString("mobile_regular", dataBean.getRegular());
                    }
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * Requests prices and page addresses and, on a successful result, chains a log-switch request.
     */
    public static void fetchRate() {
        GetRateReq.Request request = new GetRateReq.Request();
        YYSmsSdk.getInstance().getRate(context, request, new YYSmsResultListener<GetRateRes.Response>() {
            @Override
            public void onFalse(GetRateRes.Response response) {

            }

            @Override
            public void onSuccess(GetRateRes.Response response) {
                // The log-switch request is sent whenever the result flag is set, even when the
                // data bean is null and no prices were saved.
                if (response.isResult()) {
                    GetRateRes.Response.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        String callprice = dataBean.getCallPrice();
                        String smsprice = dataBean.getSmsPrice();
                        String voicecallprice = dataBean.getVoiceCallPrice();
                        String callDetailH5Url = dataBean.getCallDetailH5Url();
                        String callInH5Url = dataBean.getCallInH5Url();
                        String callDetailH5UrlV2 = dataBean.getCallDetailH5UrlV2();
                        String rhfileUploadURL = dataBean.getFilesUploadUrl();
                        String voiceSmsH5Url = dataBean.getVoiceSmsH5Url();
                        // Each value is committed synchronously under its own rh_ key; a null
                        // value from the server removes that key, since SharedPreferences treats
                        // putString with null as a remove.
                        SPController.getInstance().putString("rh_smsprice", smsprice);
                        SPController.getInstance().putString("rh_callprice", callprice);
                        SPController.getInstance().putString("rh_voicecallprice", voicecallprice);
                        SPController.getInstance().putString("rh_call_detail_h5_url", callDetailH5Url);
                        SPController.getInstance().putString("rh_call_in_h5_url", callInH5Url);
                        SPController.getInstance().putString("rh_call_detail_h5_urlv2", callDetailH5UrlV2);
                        SPController.getInstance().putString("rh_files_upload_url", rhfileUploadURL);
                        SPController.getInstance().putString("rh_voice_sms_h5_url",voiceSmsH5Url);
                    }
                    YYSmsSdk.getInstance().getUserLogSwitch(context, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
                        @Override
                        public void onFalse(GetUserLogSwitchRes.Response response) {

                        }

                        @Override
                        public void onSuccess(GetUserLogSwitchRes.Response response) {
                            GetUserLogSwitchRes.Response.DataBean dataBean1 = response.getData();
                            // Only the exact string "1" turns the file flag on; any other value or
                            // a missing bean leaves it as it was, because nothing here sets it
                            // back.
                            if(dataBean1!=null&&TextUtils.equals(dataBean1.getEnabled(),"1")){
                                SipCoreUtils.SetAndroidFileFlag(1,context);
                            }
                        }

                        @Override
                        public void onError(String e) {

                        }
                    });
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    //--------------------------------专属参数--------------------------------
    public static void attachApplication(Application app) {
        // Must run before init3, which reads this context for the main looper and the SDK builder.
        RhApplication.context = app;
        // 通话页读取号码用的存储，未重新登录（没有 init3）时也要可用
        SPController.getInstance().init(app);
        EasyFloat.init(app,true);
    }

    /**
     * Called after attachApplication with user and platform parameters; the SDK is built from
     * values stored at the start of this method, and the event callback is installed before
     * getLoginSecret is called.
     */
    public static void init3(Context context, Activity act, String appId,
                             String loginName, String platformAppId, String accessKey,
                             String environment, String empId, String company,
                             String orgReal, String extraInfo, String deviceId, String idCardNo) {
        RhApplication.activity = act;
        // new Handler() below binds to the calling thread's looper and fails on a thread without
        // one, so this is expected to run on the main thread.
        tid = android.os.Process.myTid();
        mainThread = Thread.currentThread();
        mainHandler = new Handler();
        mainLooper = RhApplication.context.getMainLooper();
        // Re-points SPController at the preferences file named after the activity's package, which
        // is the same file attachApplication opened when both share one package.
        SPController.getInstance().init(act);

        //设置基础库帐号,初始化环境参数
        ConfigReader.environment = environment;
        // The UserInfo fields come from differently named parameters (orgReal fills both mobile
        // and name, appId goes to remark, accessKey to extraInfo) before CommonUtil.saveUserInfo
        // stores it.
        UserInfo userInfo = new UserInfo();
        userInfo.setEmpId(empId);
        userInfo.setCompany(company);
        userInfo.setMobile(orgReal);
        userInfo.setName(orgReal);
        userInfo.setRemark(appId);
        userInfo.setExtraInfo(accessKey);
        userInfo.setLabel(environment);
        userInfo.setCertificateNo(idCardNo);
        CommonUtil.saveUserInfo(userInfo);

        String appVersion = PackageUtils.getVersionName(act);
        String osVersion = SystemUtils.getOSVersion();
        String deviceModel = SystemUtils.getDeviceModel();
        // Example: version 2.1, OS 12 and model X give the fixed prefix followed by /2.1(12/X).
        String userAgent = "courierbmapp/"+appVersion + "("+osVersion+"/"+deviceModel+")";
        try {
            // The version name is looked up here and again in the builder; an unknown package
            // throws NameNotFoundException, which skips SDK init entirely and only prints the
            // trace.
            CommonUtil.setLastInput(act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName);
            // ConfigReader.environment was just set from the parameter, while ConfigReader.url is
            // passed as is and may be null when never assigned.
            YYSmsSdk.getInstance().init(
                    new YYSmsData.Builder()
                            .setAppVersion(act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName)
                            .setContext(getContext())
                            .setAppId(appId)
                            .setAccessKey(accessKey)
                            .setEnvironment(ConfigReader.environment)
                            .setUrl(ConfigReader.url)
                            .setYyNewPlatformAppId(platformAppId)
                            .setInterceptor(new UserAgentInterceptor(act))
                            .setCompany(company)
                            .setUser(empId)
                            .setMobile(extraInfo)
                            .setLoginName(orgReal)
                            .setDeviceNo(deviceId)
                            .setDevicePhoneType(deviceModel)
                            .setUserAgent(userAgent)
                            .setEventCallback(new YYEventHandler(){

                                // This builder callback only logs; a second callback is set on the
                                // SDK data right after the try block.
                                @Override
                                public void onError(String e) {
                                    Log.i("rh_app", e);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    Log.i("rh_app", s);
                                }
                            })
                            .build()
            );

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after the try block whether or not init succeeded; on an SDK success event it
        // fetches the express patterns first and then the rates.
        YYSmsSdk.getInstance().getYySmsData().setEventCallback(new EventCallback() {
            @Override
            public void onError(String e) {

            }

            @Override
            public void onSuccess(String s) {
                fetchExpressRegular();
                initRates();
            }
        });


        // Requested last, once the event callback that starts the follow-up fetches has been
        // installed.
        YYSmsSdk.getInstance().getLoginSecret(act);

    }

}
