// Stands in for the number-auth SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), which Maven Central does not serve.
// The carrier sign-in service is not reachable here: this helper signs in the phone number the run is given,
// from the system property "onekey.phone" (default 13800000000), and shows no auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One helper per process. Results go to the current {@link TokenResultListener} as JSON text
 * ({"code":..., "msg":..., "token":...}), always on the main thread:
 * 600024 from {@link #checkEnvAvailable}, 600000 with the token from {@link #getLoginToken}.
 */
public class PhoneNumberAuthHelper {

    static final String CODE_SUCCESS = "600000";
    static final String CODE_ENV_AVAILABLE = "600024";

    private static final List<String> CMCC_PREFIXES = Arrays.asList(
            "134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159",
            "172", "178", "182", "183", "184", "187", "188", "195", "197", "198");
    private static final List<String> CUCC_PREFIXES = Arrays.asList(
            "130", "131", "132", "145", "155", "156", "166", "171", "175", "176", "185", "186", "196");
    private static final List<String> CTCC_PREFIXES = Arrays.asList(
            "133", "149", "153", "173", "174", "177", "180", "181", "189", "190", "191", "193", "199");

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    private TokenResultListener tokenListener;
    private String authSdkInfo;
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener uiClickListener;
    private ActivityResultListener activityResultListener;
    private boolean userControlsCancel;
    private boolean landscapeFullScreen;
    private boolean hideNavigationBar;
    private boolean expandCheckedScope;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context;
    }

    /** The process-wide helper; the listener replaces the one given before. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context.getApplicationContext());
        }
        instance.tokenListener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String authSdkInfo) {
        this.authSdkInfo = authSdkInfo;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.tokenListener = listener;
    }

    /** Answers 600024 (this device can sign in) to the token listener. */
    public void checkEnvAvailable(int type) {
        deliver(tokenListener, result(CODE_ENV_AVAILABLE, "终端支持认证", null));
    }

    /** Answers the carrier of the run's phone number. */
    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        String vendor = getCurrentCarrierName();
        mainHandler.post(() -> listener.onTokenSuccess(vendor));
    }

    /** Answers 600000 with the run's token, "onekey-" + phone number, to the token listener. */
    public void getLoginToken(Context context, int timeout) {
        deliver(tokenListener, result(CODE_SUCCESS, "获取token成功", "onekey-" + phoneNumber()));
    }

    /** CMCC, CUCC or CTCC after the number's first three digits; empty for an unknown prefix. */
    public String getCurrentCarrierName() {
        String phone = phoneNumber();
        String prefix = phone.length() >= 3 ? phone.substring(0, 3) : phone;
        if (CMCC_PREFIXES.contains(prefix)) {
            return "CMCC";
        }
        if (CUCC_PREFIXES.contains(prefix)) {
            return "CUCC";
        }
        if (CTCC_PREFIXES.contains(prefix)) {
            return "CTCC";
        }
        return "";
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registerViews.put(name, config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    /** No XML views are kept by this stand-in: nothing to remove. */
    public void removeAuthRegisterXmlConfig() {
    }

    /** No privacy-dialog views are kept by this stand-in: nothing to remove. */
    public void removePrivacyAuthRegisterViewConfig() {
    }

    /** No privacy-dialog XML views are kept by this stand-in: nothing to remove. */
    public void removePrivacyRegisterXmlConfig() {
    }

    public void userControlAuthPageCancel() {
        this.userControlsCancel = true;
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
        this.landscapeFullScreen = keep;
    }

    public void keepAllPageHideNavigationBar() {
        this.hideNavigationBar = true;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
        this.expandCheckedScope = expand;
    }

    /** No auth page is shown: nothing to hide. */
    public void hideLoginLoading() {
    }

    /** No auth page is shown: nothing to close. */
    public void quitLoginPage() {
    }

    private static String phoneNumber() {
        return System.getProperty("onekey.phone", "13800000000");
    }

    private static String result(String code, String msg, String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
            if (token != null) {
                object.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /** Posts to the listener that was current when the result was asked for; none, no answer. */
    private void deliver(TokenResultListener listener, String ret) {
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenSuccess(ret));
        }
    }

    /** The helper's log switch. */
    public static class Reporter {
        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            this.loggerEnable = enable;
        }
    }
}
