/*
 * Wraps a native encryption library behind one shared initialised flag and adds Base64, MD5 and
 * SHA-1 string helpers. initEncryptLib must succeed before encrypt and decrypt change anything. It
 * reads the token and public key stored in SPManager and the app version name, then passes them
 * with the configured server address and port to the native init. Until then, and on any native
 * failure, encrypt and decrypt hand back their input.
 */
package com.prisalin.common_lib.manager;

import android.util.Base64;

import com.prisalin.common_lib.config.Config;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.crypt.EDOutputData;
import com.prisalin.crypt.NativeEncryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 加密manager
 */
public class EncryptManager {
    public static final String TAG = "EncryptManager";
    /**
     * Static, so the result of initEncryptLib is seen by every EncryptManager instance, not only
     * the one that ran it.
     */
    private static boolean mIsInitLib = false;
    private static EncryptManager mInstance;

    public static EncryptManager getInstance() {
        return mInstance == null ? new EncryptManager() : mInstance;
    }

    /**
     * 加密数据
     */
    public String encrypt(String inputStr) {
        // Null passes through as null here; decrypt instead maps null to an empty string.
        if (inputStr == null) return inputStr;

        if (!isInit()) {
            LogUtils.w(TAG, "encrypt lib has not init");
            return inputStr;
        }
        int ret;
        EDOutputData output = new EDOutputData();
        try {
            ret = NativeEncryption.JNI_IEncrypt(inputStr, output);
        } catch (Exception e) {
            LogUtils.e(TAG, "encrypt lib has not init", e);
            return inputStr;
        }

        // A native exception or a non-zero status both give back the plain input, so callers get
        // text rather than an error.
        if (ret != 0) { // 加密失败，使用原始数据
            LogUtils.i(TAG, "encrypt data failed");
            return inputStr;
        }
        String outputMsg = output.getMessage();
        // A zero status with empty output yields an empty string, not the input.
        if (StringUtils.isEmpty(outputMsg)) {
            return "";
        }

        LogUtils.i(TAG, "encrypt data success");
        return outputMsg;

    }

    /**
     * 解密数据
     */
    public String decrypt(String inputStr) {
        if (inputStr == null) return "";

        if (!isInit()) {
            LogUtils.i(TAG, "encrypt lib has not init");
            return inputStr;
        }

        int ret;
        EDOutputData output = new EDOutputData();
        try {
            // Input must be a JSON object with a "body" key; a parse error or missing body lands
            // in the catch and the input is returned unchanged.
            JSONObject object = new JSONObject(inputStr);
            String body = object.getString("body");
            if (StringUtils.isEmpty(body)) return "";

            ret = NativeEncryption.JNI_IDecrypt(body, output);
            if (ret != 0) { // 解密密失败
                LogUtils.i(TAG, "decrypt data failed");
                return inputStr;
            }
            String outputMsg = output.getMessage();
            if (StringUtils.isEmpty(outputMsg)) {
                return "";
            }

            // The decrypted text must itself parse as a JSON object and replaces the encrypted
            // body, keeping other keys, so {"body":"...","x":1} becomes {"body":{...},"x":1}.
            object.put("body", new JSONObject(outputMsg));
            LogUtils.i(TAG, "decrypt data success");
            return object.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "decrypt data failed", e);
        }
        return inputStr;
    }

    public boolean isInit() {
        return mIsInitLib;
    }

    /**
     * 初始化加密库
     */
    public boolean initEncryptLib() {
        try {
            String token = SPManager.getInstance().getString(SPManager.USER_TOKEN, "");
            String publicKey = SPManager.getInstance().getString(SPManager.USER_PUBLIC_KEY, "");
            String versionCode = PackageUtils.getVersionName();

            // A missing token, public key or version name skips the native call and leaves the
            // library marked uninitialised.
            if (StringUtils.isEmpty(token, publicKey, versionCode)) {
                mIsInitLib = false;
                return mIsInitLib;
            }
            LogUtils.i(TAG, "start init lib encrypt");
            // server_port must parse as an int; a NumberFormatException falls into the catch and
            // marks init as failed.
            int result = NativeEncryption.JNI_EDCodeInstance(Config.getConfig("server_ip_dn"), Integer.parseInt(Config.getConfig("server_port")), token, versionCode, publicKey);

            mIsInitLib = result == 0;
            if (result == 0) { // 初始化成功
                LogUtils.i(TAG, "init lib encrypt success");
            }
        } catch (Exception e) {
            mIsInitLib = false;
            LogUtils.e(TAG, " init lib encrypt failed", e);
        }

        return mIsInitLib;
    }


    /**
     * base64编码
     */
    public String doBase64Encrypt(String str) {
        // Uses the platform default charset; Base64.DEFAULT output may contain line breaks.
        byte[] b = str.getBytes();
        String s = Base64.encodeToString(b, Base64.DEFAULT);
        return s;
    }

    /**
     * base64解码
     */
    public String doBase64Decrypt(String str) {
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        byte[] b = Base64.decode(str.getBytes(), Base64.DEFAULT);
        return new String(b);
    }

    /**
     * 验证签名（md5算法）(32位)
     */
    public String doMD5X32Encrypt(String str) {
        MessageDigest md = null;
        String digestHexStr = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] digestBytes = md.digest();
            StringBuilder hexDigest = new StringBuilder("");
            for (int i = 0; i < digestBytes.length; i++) {
                int v = digestBytes[i];
                // Bytes are signed, so -1 becomes 255 and prints as ff. Values below 16 get a
                // leading zero, so 10 prints as 0a, keeping 32 hex characters for the 16-byte
                // digest.
                if (v < 0) v += 256;
                if (v < 16) {
                    hexDigest.append("0");
                }
                hexDigest.append(Integer.toString(v, 16));
            }
            digestHexStr = hexDigest.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "md5 encrypt failed", e);
        }
        // Null when the digest step threw.
        return digestHexStr;
    }

    /**
     * 数字签名（sha-1算法）
     */
    public String doSHAR1Encrypt(String str) {
        try {
            //声明加密算法类型
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            //对str进行加密
            digest.update(str.getBytes());
            //得到加密后的结果，是一个字节数组
            byte[] resultBytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            /**
             * 由于resultBytes里的元素是byte类型的，不能直接拼接（或打印），
             * 需要转换成两位16进制数的形式
             */
            String temp;
            for (int i = 0; i < resultBytes.length; i++) {
                // The & 0xFF mask gives the unsigned value, e.g. byte -86 → 170 → "aa".
                // Single-digit results are padded, so the 20-byte digest yields 40 hex characters.
                temp = Integer.toHexString(resultBytes[i] & 0xFF);
                if (temp.length() < 2) {
                    sb.append(0);
                }
                sb.append(temp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when SHA-1 is unavailable.
        return null;
    }


    private EncryptManager() {

    }
}
