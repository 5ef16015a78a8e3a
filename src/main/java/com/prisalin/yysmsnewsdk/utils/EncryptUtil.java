/*
 * Bridges SDK calls to native encryption: it initialises the native library with platform
 * configuration, encrypts outgoing strings and decrypts the body field of response JSON. Failures
 * are logged and turned into an empty string or the unchanged input rather than thrown.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.prisalin.dp.newydedcrption.NewNativeEncryption;
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.encrypt.LocalNativeEncryption;

import org.json.JSONObject;

@Instrumented
public class EncryptUtil {

    private static final String TAG = "EncryptUtil";

    /**
     * @param dataStr 入参
     * @Description 解密过程
     */
    public static String decrypt(Context context, String dataStr, String privateKey) {
        // Empty input gives ''. Otherwise dataStr must parse as a JSON object, and it comes back
        // unchanged when body is empty or isCipher is not exactly true. A ciphered body is
        // decrypted with privateKey and replaced by the resulting JSON object: for example,
        // {isCipher:true, body:<cipher>} becomes {isCipher:true, body:{...}}.
        if (TextUtils.isEmpty(dataStr)) {
            return "";
        }
        try {
            JSONObject requestJsonObject = new JSONObject(dataStr);
            String body = requestJsonObject.optString("body");
            // 如果body为空则直接返回，不为空执行后续解密操作
            if (StringUtils.isEmpty(body)) {
                return dataStr;
            }
            // 如果数据是加密数据
            if ("true".equals(requestJsonObject.optString("isCipher"))) {
                String unencryptData = NewNativeEncryption.decrypt(context, body, privateKey);
                // An empty plaintext yields '' rather than the ciphered original.
                if (StringUtils.isEmpty(unencryptData)) return "";
                // Plaintext that is not a JSON object throws here, and the catch returns the
                // original dataStr.
                requestJsonObject.put("body", new JSONObject(unencryptData));
                return JSONObjectInstrumentation.toString(requestJsonObject);
            } else {
                return dataStr;
            }
        } catch (Exception e) {
            Log.e("TAG", "decrypt data failed", e);
        }

        return dataStr;
    }

    /**
     * @param data 入参
     * @Description 加密过程(新平台)
     */
    public static String encryptNewPlatforms(Context context, String data, String extraData) {
        // null data gives ''. An empty native result or an exception also gives '', so '' is the
        // only failure value.
        if (data == null) {
            return "";
        }
        try {
            String result = LocalNativeEncryption.JNI_IEncrypt(context, data, extraData);

            if (StringUtils.isEmpty(result)) {
                return "";
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 新平台初始化加密
     *
     * @param context
     */
    public static boolean initEncyptLibNewPlatform(Context context, String appCode, String extraData) {
        YYSmsSdk yySmsSdk = YYSmsSdk.getInstance();
        YYSmsData yySmsData = yySmsSdk.getYySmsData();
        // The parameter check runs only when the SDK data holds a context. In that case, an empty
        // app code, extra data, app version, configured app id or environment returns false. With
        // no context, the native call is attempted anyway.
        if (yySmsData.getContext() != null && !StringUtils.isAllNotEmpty(appCode, extraData, yySmsData.getAppVersion(), NewPlafromConfiguration.getNewPlaFromAppId(), yySmsData.getEnvironment())) {
            LogUtils.i(TAG, "初始化重要参数为空");
            return false;
        }
        // Stays -1 if the native call throws, so only a returned 0 means success.
        int statusCode = -1;
        try {
            statusCode = LocalNativeEncryption.JNI_EDCodeInstance(
                    context
                    , NewPlafromConfiguration.getNewPlaFromIP()
                    , NewPlafromConfiguration.getNewPlaFromPort()
                    , appCode
                    , yySmsData.getAppVersion()
                    , extraData
                    , NewPlafromConfiguration.getNewPlaFromAppId()
                    , yySmsData.getEnvironment());
        } catch (Exception e) {
            Log.e(TAG, "init native encryption failed", e);
        }

        if (statusCode == 0) {
            return true;
        }
        return false;
    }
}
