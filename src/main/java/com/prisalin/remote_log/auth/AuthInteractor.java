/*
 * Registers this device with the log server to get an auth token. fetchLoganAuth reads the key,
 * IV, app keys and base URL from the RemoteLog singleton and fills a LoganAuthRequest. It signs
 * the request with getSHA256 over key, timestamp and IV, then posts it through LogHttp to the
 * initAuth endpoint. An "ok" reply stores its token on RemoteLog and reports true. A rejected
 * reply, a failure callback or a thrown exception reports false, and every result goes through
 * debugReport to any listener held by AuthStatusObserver.
 */
package com.prisalin.remote_log.auth;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.remote_log.RemoteLog;
import com.prisalin.remote_log.listener.AuthStatusObserver;
import com.prisalin.remote_log.net.HttpCallback;
import com.prisalin.remote_log.net.LogHttp;
import com.prisalin.remote_log.net.request.LoganAuthRequest;
import com.prisalin.remote_log.net.response.AuthResp;
import com.prisalin.remote_log.util.DeviceIdUtil;
import com.prisalin.remote_log.util.LogUtil;
import com.prisalin.remote_log.util.MD5Util;
import com.prisalin.remote_log.util.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthInteractor {
    private LogHttp<AuthResp> mAuthRespLogHttp = new LogHttp<>();

    /**
     * Each byte is masked to 0..255 before formatting, so -1 becomes "ff" rather than a
     * sign-extended value. One-digit results get a leading zero, so 0x0A gives "0a" and every byte
     * takes exactly two characters.
     */
    private static String byte2Hex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                //1得到一位的进行补0操作
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }

 public void fetchLoganAuth(Context context, String cid){
     RemoteLog remoteLog = RemoteLog.INSTANCE;
     // Without a key and an IV no sign can be built, so this return happens before any request is
     // made and no listener is called.
     if (TextUtils.isEmpty(remoteLog.getEncryptKey16()) || TextUtils.isEmpty(remoteLog.getEncryptIV16())){
         LogUtil.sdkLog("encryptKey16 | encryptIv16 is empty, cancel fetchLoganAuth");
         return;
     }

     LoganAuthRequest request = new LoganAuthRequest();
     // The same millisecond string is both sent and signed, so the server can rebuild the sign
     // from the request fields.
     String timestamp = String.valueOf(System.currentTimeMillis());

     request.setTimestamp(timestamp);
     String key = remoteLog.getEncryptKey16().trim() + timestamp + remoteLog.getEncryptIV16().trim();
     String sign = getSHA256(key);
     request.setSign(sign);
     String deviceId = DeviceIdUtil.getDeviceId(context);

     String keyMD5 = MD5Util.encryptMD5(deviceId + remoteLog.getWtAppKey());

     String configUserId = remoteLog.getConfigUserId();

     // A configured user id is appended after "@", giving for example "<hash>@42"; without one the
     // hash stands alone.
     if (!TextUtils.isEmpty(configUserId)) {
         keyMD5 += "@" + configUserId;
     }
     request.setDeviceId(keyMD5);
     request.setAppId(remoteLog.getJgAppKey());
     request.setAppVersion(SystemUtils.getAppVersion(context)+"-"+SystemUtils.getVersioCode(context));

     request.setSysVersion(SystemUtils.getOSVersion());
     String netIP = "0.0.0.0";
     request.setNetIp(netIP);
     String appType = SystemUtils.getDeviceModel();
     request.setAppType(appType);
     request.setPlatform(1);
     String appBrand = SystemUtils.getDeviceBrand();
     request.setAppBrand(appBrand);
     request.setCid(cid);
     request.setAppName(remoteLog.getAppName());
     request.setWtappKey(remoteLog.getWtAppKey());

     // The parts are joined by plain concatenation, so the base URL must end with "/" for the path
     // to join correctly.
     String url = remoteLog.getLoganBaseUrl() + "v2/device/initAuth";
     try {
         mAuthRespLogHttp.postOkHttp(url, request, AuthResp.class, new HttpCallback<AuthResp>() {
             @Override
             public void onSuccess(AuthResp response) {
                 boolean result = false;
                 // A null body or any result other than "ok" counts as failure and leaves the
                 // stored token unchanged.
                 if (response != null && "ok".equals(response.result)) {
                     LogUtil.sdkLog( "服务器签名成功");
                     RemoteLog.INSTANCE.setLoganToken(response.auth_token);
                     result = true;
                 } else {
                     LogUtil.sdkLog( "服务器签名失败");
                 }
                 debugReport(result);
             }

             @Override
             public void onFailure(String code, String message) {
                 LogUtil.sdkLog("服务器签名失败："+message);
                 debugReport(false);
             }
         });
     } catch (Exception e) {
         e.printStackTrace();
         debugReport(false);
     }
 }

    /**
     * Returns 64 lowercase hex characters, or an empty string if SHA-256 or UTF-8 is unavailable.
     */
    public static String getSHA256(String str) {
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }



    /**
     * Does nothing when no listener is registered.
     */
    private void debugReport(boolean result) {
        if (AuthStatusObserver.getInstance().getListener() != null) {
            AuthStatusObserver.getInstance().getListener().onLoganAuthStatus(result);
        }
    }
}
