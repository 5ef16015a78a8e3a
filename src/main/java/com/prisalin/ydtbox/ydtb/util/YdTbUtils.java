/*
 * Launches a separately installed app's SDK screen for one of four functions, then stores and
 * reads back the login result that screen returns. Each launcher first checks that the app is
 * installed. It then targets the same activity by explicit class name and selects the function
 * with the integer extra sdk_user_func_type; only the login launcher also sends a JSON description
 * of the host app. The host activity must forward its onActivityResult here. The login result is
 * decrypted and kept as a string under key user in the auth_account store, which getAuthUserInfo
 * and getToken parse with Gson.
 */
package com.prisalin.ydtbox.ydtb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.prisalin.ydtbox.ydtb.config.YdtbConfig;
import com.prisalin.ydtbox.ydtb.net.bean.AuthUser;

import io.reactivex.annotations.Nullable;

import org.json.JSONObject;

/**
 * Description:魔盒内嵌模块封装
 **/
@Instrumented
public class YdTbUtils {

    /**
     * Request and result code pairs. The request codes go to startActivityForResult, so they must
     * not clash with other request codes the host activity uses.
     */
    public static int AUTH_LOGIN_REQUEST_CODE = 3361;
    public static int AUTH_LOGIN_RESULT_CODE = 3362;

    public static int QR_REQUEST_CODE = 3363;
    public static int QR_RESULT_CODE = 3364;

    public static int FACE_RECOGNITION_REQUEST_CODE = 3365;
    public static int FACE_RECOGNITION__RESULT_CODE = 3366;

    public static int REGISTER_REQUEST_CODE = 3367;
    public static int REGISTER_RESULT_CODE = 3368;


    /**
     * 魔盒授权登录
     *
     * @param activity
     */
    public static void authLogin(final Activity activity) {

        // When the app is missing, no activity is started, so no result will ever arrive for this
        // request code; the user only sees a long toast.
        if (isInstallYDTB(activity))
        {

            //包名 com.prisalin.ydbox
            //授权页面 com.prisalin.ydbox.function.sdk.SdkSplashActivity
            Intent intent = new Intent();
            intent.setClassName("com.prisalin.ydbox", "com.prisalin.ydbox.function.sdk.SdkSplashActivity");
            // The host app's description is sent as a single string extra, so it is serialised
            // here rather than passed as an object.
            JSONObject jsonObject=getJsonObject(activity);
            intent.putExtra("message",jsonObject.toString());
            //1-扫一扫,2-登录授权,3-注册,4-人脸识别
            intent.putExtra("sdk_user_func_type", 2);
            // The reply arrives in the host activity's onActivityResult, which must pass it to
            // this class's onActivityResult for it to be saved.
            activity.startActivityForResult(intent, AUTH_LOGIN_REQUEST_CODE);

        } else {

            Toast.makeText(activity, "请安装魔盒app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 魔盒内嵌扫码
     *
     * @param activity
     */
    public static void qr(final Activity activity) {

        if (isInstallYDTB(activity))
        {

            //包名 com.prisalin.ydbox
            //授权页面 com.prisalin.ydbox.function.sdk.SdkSplashActivity
            Intent intent = new Intent();
            intent.setClassName("com.prisalin.ydbox", "com.prisalin.ydbox.function.sdk.SdkSplashActivity");
            //1-扫一扫,2-登录授权,3-注册,4-人脸识别
            intent.putExtra("sdk_user_func_type", 1);
            // Scan replies come back under QR_REQUEST_CODE, but this class's onActivityResult
            // returns early for them, so the caller has to read them itself.
            activity.startActivityForResult(intent, QR_REQUEST_CODE);

        } else {

            Toast.makeText(activity, "请安装魔盒app", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * 人脸识别
     */
    public static void faceRecognise(Activity activity, String phone) {
        if (isInstallYDTB(activity))
        {
            Intent intent = new Intent();
            intent.setClassName("com.prisalin.ydbox", "com.prisalin.ydbox.function.sdk.SdkSplashActivity");
            //1-扫一扫,2-登录授权,3-注册,4-人脸识别
            intent.putExtra("sdk_user_func_type", 4);
            // The phone number is passed through unchecked, so a null phone simply becomes a null
            // extra.
            intent.putExtra("mobileNo",phone);
            activity.startActivityForResult(intent, FACE_RECOGNITION_REQUEST_CODE);

        } else {

            Toast.makeText(activity, "请安装魔盒app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 魔盒注册
     *
     * @param activity
     */
    public static void register(final Activity activity) {

        if (isInstallYDTB(activity))
        {

            //包名 com.prisalin.ydbox
            //授权页面 com.prisalin.ydbox.function.sdk.SdkSplashActivity
            Intent intent = new Intent();
            intent.setClassName("com.prisalin.ydbox", "com.prisalin.ydbox.function.sdk.SdkSplashActivity");
            //1-扫一扫,2-登录授权,3-注册,4-人脸识别
            intent.putExtra("sdk_user_func_type", 3);
            // As with scanning, the reply to this request code is not stored by this class.
            activity.startActivityForResult(intent, REGISTER_REQUEST_CODE);

        } else {

            Toast.makeText(activity, "请安装魔盒app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 判断是否安装魔盒
     * @param activity
     * @return
     */
    public static boolean isInstallYDTB(Activity activity) {
        boolean hasInstall;

        PackageManager packageManager = activity.getPackageManager();
        // A launch intent exists only when the package is installed and has a launchable entry
        // activity, so a non-null result is taken to mean installed.
        hasInstall = packageManager.getLaunchIntentForPackage("com.prisalin.ydbox") != null;
        return hasInstall;
    }

    /**
     * 用户授权登录信息封装
     *
     * @return
     */
    public static JSONObject getJsonObject(Activity activity){
        Bitmap bitmap2 = MoheAppUtils.getBitmap2(activity);
        JSONObject jsonObject=new JSONObject();
        try {
            // The icon is optional: when no bitmap is available, the icon key is simply absent
            // from the JSON.
            if (bitmap2!=null){
                jsonObject.put("icon",MoheAppUtils.bitmapToBase64(bitmap2));
            }
            // Android's JSONObject.put removes the key when the value is null, so a missing config
            // entry drops that field instead of sending null.
            jsonObject.put("appId", YdtbConfig.getConfig("APP_ID"));
            jsonObject.put("appName",MoheAppUtils.getAppName(activity));
            jsonObject.put("appcationId",YdtbConfig.getConfig("APP_PAGEKAGE"));
            jsonObject.put("appType","1");
            jsonObject.put("appMD5",YdtbConfig.getConfig("APP_MD5"));
            jsonObject.put("ydtbAppkey",YdtbConfig.getConfig("YDTB_APP_KEY"));
            jsonObject.put("ydtbAppSecret", YdtbConfig.getConfig("YDTB_APP_SECRET"));
        } catch (Exception e) {
            Log.d(ConstantUtil.TAG, e.getMessage(), e);
        }

        return jsonObject;
    }

    /**
     * 清除授权信息
     * @param context
     */
    public static void clearAuthInfo(Context context){
        // This uses the same store name and key as the save and read methods below, so all four
        // must stay in step.
        SpUtils spUtils=new SpUtils("auth_account",context);
        spUtils.put("user",null);
    }

    /**
     * 保存授权信息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data,Context context) {
        // Three checks guard the save. The request must be the login one, only a cancelled result
        // is rejected (any other result code passes), and there must be an Intent. Example:
        // requestCode 3363 from qr() logs the error and returns without touching storage.
        if (requestCode != AUTH_LOGIN_REQUEST_CODE || resultCode == Activity.RESULT_CANCELED || data==null) {
            Log.e("ydtbLib","授权数据有误");
            return;
        }
        String info= data.getStringExtra("data");
        // The data extra is decrypted before saving. A null or blank outcome is rejected before
        // the put, so any previously saved user stays in place.
        info=DESUtil.decrypt("YOUR_DES_KEY",info);
        if (info==null||info.trim().isEmpty()) {
            Log.e("ydtbLib","授权数据有误");
            return;
        }
        //保存授权信息
        SpUtils spUtils=new SpUtils("auth_account",context);
        // The decrypted string is stored as is; it must be JSON matching AuthUser for the getters
        // below to parse it.
        spUtils.put("user",info);
    }
    /**
     * 获取user
     */
    public static AuthUser getAuthUserInfo(Context context){
        SpUtils spUtils=new SpUtils("auth_account",context);
        String user=spUtils.getString("user");
        // A null or whitespace-only value means no authorization is stored, and the caller gets
        // null and must handle it.
        if (user==null||user.trim().isEmpty()) {
            Log.e("ydtbLib","还未授权");
            return null;
        }
        // A new Gson is built on each call and nothing is cached, so every call reparses the
        // stored string.
        return GsonInstrumentation.fromJson(new Gson(),user, AuthUser.class);
    }
    /**
     * 获取token
     */
    public static String getToken(Context context){
        SpUtils spUtils=new SpUtils("auth_account",context);
        String user=spUtils.getString("user");
        if (user==null||user.trim().isEmpty()) {
            Log.e("ydtbLib","还未授权");
            return null;
        }
        // This is the same lookup and parse as getAuthUserInfo, reduced to the token field.
        AuthUser authUser = GsonInstrumentation.fromJson(new Gson(), user, AuthUser.class);
        return authUser.getAuthToken();
    }

}
