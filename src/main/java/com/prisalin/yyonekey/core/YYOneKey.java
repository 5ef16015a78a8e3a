/*
 * Drives one-key phone login through a process-wide singleton. Callers run init to store the app
 * id and secret, then initAuth to build the auth helper, its token listener and the portrait UI
 * config, then login. login fetches a server token through OneKeyLogin, stores it in a fresh
 * loginData, configures the auth page and starts pre-login. The final auth token fills loginData
 * in either accelerateLogin's listener or createAuthHelper's listener. authHelper, uiConfig and
 * loginData are shared across these steps, so the calls must come in that order.
 */
package com.prisalin.yyonekey.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.prisalin.yyonekey.config.BaseUIConfig;
import com.prisalin.yyonekey.constants.ErrorCode;
import com.prisalin.yyonekey.constants.GlobeConstant;
import com.prisalin.yyonekey.event.YYLoginCallback;
import com.prisalin.yyonekey.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class YYOneKey {

    public String appInfo = "";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static YYOneKey instance;

    public TokenResultListener tokenListener;
    public PhoneNumberAuthHelper authHelper;
    public BaseUIConfig uiConfig;
    public YYLoginCallback loginCallback;

    public OneKeyLogin oneKeyLogin;
    public YYLoginData loginData;
    public YYOneKey() {
        oneKeyLogin = new OneKeyLogin();

    }
    /**
     * 静态工厂方法
     */
    public static YYOneKey getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (YYOneKey.class) {
                if (instance == null) {
                    instance = new YYOneKey();
                }
            }
        }
        return instance;
    }

    public String getAppInfo() {
        return appInfo;
    }

    /**
     * Returns this so calls can be chained. login reports -6 until both values stored here are
     * non-blank.
     */
    public YYOneKey init(Context context, String sdkAppId, String accessSecret, String appInfo) {
        GlobeConstant.sdkAppId = sdkAppId;
        GlobeConstant.accessSecret = accessSecret;
        this.appInfo = appInfo;
        return this;
    }
    /**
     * 初始化配置
     */
    public PhoneNumberAuthHelper initAuth(YYLoginCallback yyLoginCallback, Activity pContext) {
        this.loginCallback = yyLoginCallback;
        // The secret stored by init is passed as the auth SDK info string, so init must run first.
        // The callback given here, not login's, receives results from the token listener.
        authHelper = createAuthHelper(GlobeConstant.accessSecret, loginCallback, pContext);
        // Orientation 0 is the only code BaseUIConfig.create maps, so uiConfig is non-null when
        // prepareAuthPage runs.
        uiConfig = BaseUIConfig.create(0, pContext, authHelper);//全屏竖屏样式
        return authHelper;
    }

    /**
     * 授权页参数配置
     */
    public final void prepareAuthPage(Context context, YYLoginData yyLoginData, YYLoginCallback loginCallback) {
        // Needs initAuth to have run, since uiConfig and authHelper are used without null checks.
        // The page settings are applied before pre-login starts.
        uiConfig.configure();
        authHelper.userControlAuthPageCancel();
        authHelper.keepAuthPageLandscapeFullSreen(true);
        authHelper.keepAllPageHideNavigationBar();
        authHelper.expandAuthPageCheckedScope(true);
        // 10000 is the timeout in milliseconds; accelerateLogin reuses it for getLoginToken.
        accelerateLogin(10000, context, yyLoginData, loginCallback);
    }

    /**
     * context：上下文参数；timeout：超时时间，单位毫秒
     */
    public  void accelerateLogin(int timeout, Context context, YYLoginData yyLoginData, YYLoginCallback yyLoginCallback) {
        authHelper.accelerateLoginPage(timeout, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {
                Log.e("YX_APP", "获取token成功：" + vendor);
                authHelper.getLoginToken(context, timeout);
                try {
                    // The vendor string is parsed as a TokenRet, and only codes 600001 and 600000
                    // are acted on. A parse error is printed and swallowed.
                    TokenRet tokenRet = TokenRet.fromJson(vendor);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("YX_APP", "唤起授权页成功：" + vendor);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("YX_APP", "获取token成功：" + vendor);
                        // On 600000 the token goes into the loginData passed in, login's callback
                        // gets onSuccess, and the auth listener is cleared.
                        yyLoginData.token = tokenRet.getToken();
                        yyLoginCallback.onSuccess(yyLoginData);
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(final String vendor, String ret) {
                Log.e("YX_APP", "获取token失败：" + vendor);
                try {
                    // The second argument is parsed, not vendor. A code listed in ErrorCode maps
                    // to its message, then the page closes and the method returns; for example
                    // "-2" matches ERROR_CODE_2.
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    List<ErrorCode> list = Arrays.asList(ErrorCode.values());
                    for (ErrorCode item : list) {
                        if (TextUtils.equals(tokenRet.getCode(), item.getCode())) {
                            yyLoginCallback.onFailure(-6, item.getMsg());
                            authHelper.quitLoginPage();
                            authHelper.setAuthListener(null);
                            return;
                        }
                    }
                    // Other codes starting with "6" get ERROR_CODE_500's message; for example
                    // "700001" gets the generic one. Both fall through to the quit below. A null
                    // code throws here and lands in the catch.
                    if (tokenRet.getCode().startsWith("6")) {
                        yyLoginCallback.onFailure(-6, ErrorCode.ERROR_CODE_500.getMsg());
                    } else {
                        yyLoginCallback.onFailure(-6, "系统异常,请尝试其他登录方式");
                    }
                } catch (Exception e) {
                    // Every failure here uses -6. On an exception the page is closed and the
                    // listener cleared in this block and again after it.
                    yyLoginCallback.onFailure(-6, "系统异常,请尝试其他登录方式");
                    authHelper.quitLoginPage();
                    authHelper.setAuthListener(null);
                    e.printStackTrace();
                }

                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        });
    }
    public void login(Activity pContext, YYLoginCallback yyLoginCallback) {
        // Both values come from init; if either is blank, no request is made and the caller gets
        // -6.
        if (!StringUtils.isBlank(GlobeConstant.sdkAppId) && !StringUtils.isBlank(GlobeConstant.accessSecret)) {
            oneKeyLogin.fetchToken(pContext, GlobeConstant.sdkAppId, GlobeConstant.accessSecret, new YYLoginCallback() {
                @Override
                public void onSuccess(YYLoginData data) {
                }
                @Override
                public void onTokenFetched(String yuyaoToken,String tpType) {
                    // loginData is assigned before prepareAuthPage starts pre-login, so the token
                    // listener's 600000 branch writes into this new instance.
                    loginData = new YYLoginData();
                    loginData.yuyaoToken = yuyaoToken;
                    loginData.tpType = tpType;
                    yyLoginCallback.onTokenFetched(yuyaoToken,tpType);
                    prepareAuthPage(pContext, loginData, yyLoginCallback);
                }
                @Override
                public void onFailure(int errorCode, String yyToken) {
                    // fetchToken's code (-1, -2 or -3) is passed through, but its message is
                    // replaced. For example, a -2 carrying a server remark arrives as -2 with the
                    // fixed no-network text.
                    yyLoginCallback.onFailure(errorCode,"无网络连接,请检查网络后重试");
                }
            });
        } else {
            yyLoginCallback.onFailure(-6, "星禾初始化信息为空");
        }
    }

    /**
     * 初始化SDK
     */
    public PhoneNumberAuthHelper createAuthHelper(String authSdkInfo , YYLoginCallback yyLoginCallback, Activity context) {
        // This listener writes into the loginData field. login must therefore reach onTokenFetched
        // before code 600000 arrives here.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(vendor);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("YX_APP", "唤起授权页成功：" + vendor);
                    }
                    // 600024 is passed on as onCheckResult(true); 600001 is only logged.
                    if ("600024".equals(tokenRet.getCode())) {
                        yyLoginCallback.onCheckResult(true);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("YX_APP", "获取token成功");
                        loginData.token = tokenRet.getToken();
                        // On 600000 the auth token and current carrier name complete loginData,
                        // which goes to initAuth's callback. The loading view and page are then
                        // closed and the listener is cleared.
                        loginData.carrierName = authHelper.getCurrentCarrierName();
                        yyLoginCallback.onSuccess(loginData);
                        authHelper.hideLoginLoading();
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String vendor) {
                Log.e("YX_APP", "获取token失败：" + vendor);
                try {
                    // Failures are mapped as in accelerateLogin: known ErrorCode entries first,
                    // then the "6" prefix rule, then a generic message, all with code -6.
                    TokenRet tokenRet = TokenRet.fromJson(vendor);
                    List<ErrorCode> list = Arrays.asList(ErrorCode.values());
                    for (ErrorCode item : list) {
                        if (TextUtils.equals(tokenRet.getCode(), item.getCode())) {
                            yyLoginCallback.onFailure(-6, item.getMsg());
                            authHelper.quitLoginPage();
                            authHelper.setAuthListener(null);
                            return;
                        }
                    }
                    if (tokenRet.getCode().startsWith("6")) {
                        yyLoginCallback.onFailure(-6, ErrorCode.ERROR_CODE_500.getMsg());
                    } else {
                        yyLoginCallback.onFailure(-6, "系统异常,请尝试其他登录方式");
                    }
                } catch (Exception e) {
                    yyLoginCallback.onFailure(-6, "系统异常,请尝试其他登录方式");
                    authHelper.quitLoginPage();
                    authHelper.setAuthListener(null);
                    e.printStackTrace();
                }

                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        };

        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), tokenListener);
        // The listener bodies read the authHelper field, so it is set here, before setAuthSDKInfo
        // and checkEnvAvailable, instead of waiting for initAuth to store the return value.
        authHelper = phoneNumberAuthHelper;
        phoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        phoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);
        // 检查当前环境是否可以进行一键登录
        phoneNumberAuthHelper.checkEnvAvailable(2);

        return phoneNumberAuthHelper;
    }

}
