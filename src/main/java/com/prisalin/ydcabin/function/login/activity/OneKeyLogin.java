/*
 * Sets up carrier one-key login on top of the PhoneNumberAuthHelper authorization page and the
 * YYOneKey wrapper. createAuthHelper obtains the helper from YYOneKey.initAuth and forwards
 * success and failure to the caller's callback. configureAuthPage then attaches click handling, a
 * custom switch-number link, an activity result hook and the page layout. startLogin hands the
 * actual login to YYOneKey. configureAuthPage fills screenWidth and screenHeight through
 * updateScreenSize before sizing the privacy alert from them, so those fields hold dp values for
 * the most recently configured activity.
 */
package com.prisalin.ydcabin.function.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.ydcabin.R;
import com.prisalin.yyonekey.core.YYLoginData;
import com.prisalin.yyonekey.core.YYOneKey;
import com.prisalin.yyonekey.event.YYLoginCallback;
import com.prisalin.yyonekey.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLogin {
    /**
     * Screen size in dp, oriented to match the requested page orientation; written only by
     * updateScreenSize.
     */
    public int screenWidth;
    public int screenHeight;
    public int orientationFlag = 0;

    /**
     * 创建认证自定义UI配置
     *
     * @param authHelper 认证
     * @param activity   当前Activity
     */
    public void configureAuthPage(PhoneNumberAuthHelper authHelper, Activity activity) {
        //创建点击授权页某处触发的监听器
        AuthUIControlClickListener authUIControlClickListener = new AuthUIControlClickListener() {
            // Maps the SDK's UI event codes to actions; every branch only logs, shows a hint or
            // closes the page, and none of them starts the login.
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                JSONObject jsonObject = null;
                try {
                    // A null or empty payload leaves jsonObject null. Unparsable JSON falls back
                    // to an empty object, whose optBoolean returns false and optString returns an
                    // empty string.
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    case "700000":
                        //返回
                        Log.e("TAG", "点击了授权页默认返回按钮");
                        authHelper.quitLoginPage();
                        break;
                    case "700001":
                        //change
                        Log.e("TAG", "点击了授权页默认切换其他登录方式");
                        break;
                    case "700003":
                        //check
                        Log.e("TAG", "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    // Shows the app's own reminder when the agreement box is unchecked, and a
                    // missing isChecked key counts as unchecked. This pairs with
                    // setLogBtnToastHidden(true) in the UI config below, which hides the SDK's
                    // default toast for this button.
                    case "700002":
                        //登录按钮
                        if(!jsonObject.optBoolean("isChecked")){
                            ToastUtil.showCustomToast(context,"请先阅读并勾选《服务协议》后进行登录");//提示弹框
                        }
                        break;
                    case "700004":
                        //协议
                        Log.e("TAG", "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                        break;
                    // As the log text notes, closing the page for codes 700010 and 700011 is left
                    // to the app, hence the quitLoginPage calls.
                    case "700010":
                        //左上角返回按钮，交由接入方关闭授权页
                        Log.e("TAG", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        break;
                    case "700011":
                        //物理返回键，交由接入方关闭授权页
                        Log.e("TAG", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        };
        authHelper.setUIClickListener(authUIControlClickListener);

        //添加切换手机号登录的自定义控件
        authHelper.removeAuthRegisterXmlConfig();
        // These removals, together with the XML one just above, clear every custom view and XML
        // config, so repeated calls start from an empty set before switch_msg is registered again.
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();
        // A top margin of 462 dp in the body places the link below the login button (offset 322 +
        // height 44 = 366) and below the privacy row at 386.
        View view = createSwitchAccountView(462, activity);
        AuthRegisterViewConfig registerViewConfig = new AuthRegisterViewConfig.Builder()
                .setView(view)
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        //关闭授权页
                        authHelper.quitLoginPage();
                    }
                })
                .build();
        // Tapping the registered view only closes the authorization page, through the
        // CustomInterface above.
        authHelper.addAuthRegistViewConfig("switch_msg", registerViewConfig);
        authHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Every result is logged, but the page is closed only for request code 1002 with
                // result code 1.
                Log.i("TAG", "requestcode=" + requestCode + ";resultcode=" + resultCode + ";data=" + data);
                //处理回调结果
                if (requestCode == 1002 && resultCode == 1) {
                    authHelper.quitLoginPage();
                }
            }
        });

        // 8.0系统使用SCREEN_ORIENTATION_BEHIND，其余竖屏
        int requestedOrientation;
        if (Build.VERSION.SDK_INT == 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // Must run before the alert size is computed, because alertWidth and alertHeight read the
        // fields it sets. There, BEHIND is resolved to the activity's own requested orientation.
        updateScreenSize(requestedOrientation, activity);

        // Width is three quarters and height is half of the screen in dp, e.g. a 360 x 780 dp
        // screen gives a 270 x 390 dp privacy alert.
        int alertWidth = (int) (screenWidth * 3 / 4f);
        int alertHeight = (int) (screenHeight / 2f);
        // 配置授权页
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                // 隐私栏运营商协议颜色
                .setPrivacyOperatorColor(Color.parseColor("#1678FF"))
                //字符间距
                .setNumberTextSpace(0.3f)
                //设置logo图像
                .setLogoImgDrawable(AppCompatResources.getDrawable(activity, R.mipmap.one_key_logo))
                .setLogoOffsetY(150)
                .setLogoHeight(60)
                .setLogoWidth(60)
                // 隐藏登录按钮点击事件的toast提示语
                .setLogBtnToastHidden(true)
                // 隐藏切换其他登录方式
                .setSwitchAccHidden(true)
                // 网页栏
                .setWebCacheMode(WebSettings.LOAD_NO_CACHE)
                // 设置导航栏标题栏属性
                .setWebNavTextColor(Color.BLACK)
                .setWebNavColor(Color.parseColor("#1678FF"))
                .setNavColor(Color.parseColor("#1678FF"))
                .setNavText("一键登录")
                .setStatusBarColor(Color.parseColor("#1678FF"))
                .setWebViewStatusBarColor(Color.parseColor("#1678FF"))
                .setWebHiddeProgress(true)
                // 设置导航栏标题文字大小
                .setWebNavTextSizeDp(20)
                .setWebViewStatusBarColor(Color.BLACK)
                .setCheckedImgDrawable(AppCompatResources.getDrawable(activity, R.drawable.onekey_checked)
                )
                //运营商信息
                .setNumberSizeDp(24)
                .setNumFieldOffsetY(234)
                .setLogBtnHeight(44)
                .setLogBtnBackgroundDrawable(AppCompatResources.getDrawable(activity, R.drawable.onkey_login_botton))
                .setLogBtnOffsetY(322)
                .setSloganOffsetY(270)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSizeDp(12)
                //隐私栏
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyOffsetY(386)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#1678FF"))
                .setProtocolNameTypeface(Typeface.SANS_SERIF)
                .protocolNameUseUnderLine(true)
                .privacyAlertProtocolNameUseUnderLine(true)
                .setLightColor(true)
                .setBottomNavColor(0)
                // 授权页进出动画
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                // 授权页checkbox协议抖动动画
                .setProtocolShakePath("protocol_shake")
                .setCheckBoxShakePath("protocol_shake")
                .setPageBackgroundPath("page_background_color")
                .setScreenOrientation(requestedOrientation)
                //隐私条款弹窗
                .setPrivacyAlertIsNeedShow(true)
                //弹窗内同意后是否自动登录
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.5f)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertWidth(alertWidth)
                .setPrivacyAlertHeight(alertHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(Color.RED)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create());
    }

    /**
     * 创建认证实例
     *
     * @param activity 当前Activity
     * @param callback 回调
     *@return {@link PhoneNumberAuthHelper}
     */
    public PhoneNumberAuthHelper createAuthHelper(Activity activity, YYLoginCallback callback) {
        // Returns the helper created by initAuth. Success and failure pass straight to the
        // caller's callback, while the device check result in onCheckResult is only logged.
        return YYOneKey.getInstance().initAuth(new YYLoginCallback() {
            @Override
            public void onSuccess(YYLoginData data) {
                String token = data.token;
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);

            }

            @Override
            public void onCheckResult(boolean status) {
                if (status) {
                    Log.i("YX_APP", "初始化预加载验证设备已完成");
                } else {
                    Log.i("YX_APP", "初始化失败");

                }

            }
        }, activity);
    }



    /**
     * 创建切换手机号登录的视图
     *
     * @param marginTop 顶部边距（dp）
     *@return {@link View}
     */
    public View createSwitchAccountView(int marginTop, Activity activity) {
        // Builds the switch-number link as blue 14 sp text, 50 dp tall and centred horizontally,
        // with marginTop converted from dp to px for the top margin.
        TextView loginView = new TextView(activity);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(activity,50));
        loginParams.setMargins(0, AppUtils.dpToPx(activity, marginTop), 0, 0);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        loginView.setText("换个手机号登录");
        loginView.setTextColor(Color.parseColor("#1678FF"));
        loginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loginView.setLayoutParams(loginParams);
        return loginView;
    }

    /**
     * 一键登录
     *
     * @param activity 当前Activity
     * @param callback 回调
     */
    public void startLogin(Activity activity, YYLoginCallback callback) {
        // Returns nothing itself; success or failure reaches the caller only through callback.
        YYOneKey.getInstance().login(activity, callback);//一键登录
    }

    /**
     * 更新屏幕大小
     *
     * @param requestedOrientation 请求的屏幕方向
     * @param activity             当前Activity
     */
    public void updateScreenSize(int requestedOrientation, Activity activity) {
        // dpWidth comes from the screen height and dpHeight from the screen width. For example, a
        // 1080 x 2340 px screen at density 3 gives dpWidth 780 and dpHeight 360.
        int dpWidth = AppUtils.pxToDp(activity, AppUtils.getScreenHeight(activity));
        int dpHeight = AppUtils.pxToDp(activity, AppUtils.getScreenWidth(activity));
        // Display rotation is 0 to 3 for 0, 90, 180 and 270 degrees. It decides the result only
        // when the requested orientation is neither a landscape nor a portrait constant listed
        // below.
        int screenOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            requestedOrientation = activity.getRequestedOrientation();
        }
        // Values 0, 6 and 11 are the landscape, sensor-landscape and user-landscape constants and
        // force case 1. Values 1, 7 and 12 are their portrait counterparts and force case 2.
        if (requestedOrientation != 0 && requestedOrientation != 6 && requestedOrientation != 11) {
            if (requestedOrientation == 1 || requestedOrientation == 7 || requestedOrientation == 12) {
                screenOrientation = 2;
            }
        } else {
            screenOrientation = 1;
        }

        // Cases 1 and 3 take the height-derived value as the width, and cases 0 and 2 take the
        // width-derived one. With sensor portrait, the example above yields screenWidth 360 and
        // screenHeight 780. Any other value leaves the fields as they were, which is 0 before the
        // first call.
        switch (screenOrientation) {

            case 1:

            case 3:

                this.screenWidth = dpWidth;
                this.screenHeight = dpHeight;
                break;

            case 0:

            case 2:

                this.screenWidth = dpHeight;
                this.screenHeight = dpWidth;
                break;

            default:
                break;

        }

    }
}
