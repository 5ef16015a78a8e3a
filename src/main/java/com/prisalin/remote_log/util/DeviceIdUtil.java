/*
 * Gives the app a stable 64-character hex device id kept in private SharedPreferences. getDeviceId
 * returns the stored value when there is one. When there is none, it derives an id from the
 * Android ID, salted with a hash of the package name and first install time and hashed twice. If
 * that yields nothing, it uses 32 secure random bytes instead, then stores the result. A stored
 * value of any other length is reshaped by normalizeIdLength and written back.
 */
package com.prisalin.remote_log.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class DeviceIdUtil {

    // 常量定义
    private static final String PREF_NAME = "DeviceIdPrefs";
    private static final String KEY_DEVICE_ID = "compliant_device_id";
    /**
     * This length matches both a SHA-256 hex digest and 32 random bytes in hex, so freshly
     * generated ids need no normalizing.
     */
    private static final int ID_LENGTH = 64; // 32字节 = 64字符十六进制

    // 将字节数组转换为十六进制字符串
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);
        for(byte b : bytes) {
            String hex = Integer.toHexString(0xff & b);
            if(hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    // 生成合规的设备ID
    private static String generateCompliantId(Context context) {
        // 主方案：使用Android ID + 包名 + 安装时间
        String androidId = getHashedAndroidId(context);
        // A null from getHashedAndroidId covers a missing, rejected or failing Android ID lookup.
        // The random id that replaces it lasts only as long as the stored preference.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        // 备份方案：使用SecureRandom生成随机ID
        return generateSecureRandomId();
    }

    // 获取哈希处理后的Android ID
    @SuppressLint("HardwareIds")
    private static String getHashedAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // 检查无效的Android ID
            if (TextUtils.isEmpty(androidId) ||
                    "9774d56d682e549c".equals(androidId)) {
                // An empty value and one specific constant are both treated as unusable, which
                // sends the caller to the random path.
                return null;
            }

            // 添加应用特定盐值
            String salt = getApplicationSalt(context);
            // The salt goes into both rounds: sha256(androidId + salt) is hashed again with the
            // salt appended. Because the salt includes the install time, reinstalling changes the
            // id even for the same Android ID.
            return sha256Hash(sha256Hash(androidId + salt) + salt);
        } catch (Exception e) {
            return null;
        }
    }

    // 获取应用安装时间
    private static long getInstallTime(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .firstInstallTime;
        } catch (Exception e) {
            // Returning zero still yields a salt, so when this lookup fails, every install of this
            // package gets the same salt.
            return 0;
        }
    }

    // 生成应用盐值
    private static String getApplicationSalt(Context context) {
        String packageName = context.getPackageName();
        long installTime = getInstallTime(context);
        // Only the first 16 hex characters are kept; for example, package "a.b" with time 5 hashes
        // "a.b5" and keeps the prefix.
        return sha256Hash(packageName + installTime).substring(0, 16);
    }

    // 使用SHA-256算法生成哈希值
    private static String sha256Hash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 不可用时的回退值
            return Integer.toHexString(input.hashCode()) +
                    "00000000000000000000000000000000".substring(0, 56);
        }
    }

    // 使用SecureRandom生成随机ID
    private static String generateSecureRandomId() {
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[32]; // 32字节 = 64字符
        random.nextBytes(randomBytes);
        return bytesToHex(randomBytes);
    }

    // 规范化ID为固定长度
    private static String normalizeIdLength(String id) {
        // Shorter ids are hashed to 64 hex characters, and longer ones are cut to their first 64,
        // so a 70-character id loses its last 6.
        if (id.length() == ID_LENGTH) {
            return id;
        } else if (id.length() < ID_LENGTH) {
            return sha256Hash(id).substring(0, ID_LENGTH);
        } else {
            return id.substring(0, ID_LENGTH);
        }
    }

    // 公开API：获取当前设备ID
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateCompliantId(context);
            // apply writes asynchronously, so the value is returned before it reaches disk.
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }

        // 确保ID始终为指定长度
        if (deviceId.length() != ID_LENGTH) {
            deviceId = normalizeIdLength(deviceId);
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }

        return deviceId;
    }

    // 备用ID生成方案
    private static String generateFallbackId() {
        // 使用时间戳 + 随机数生成ID
        long timestamp = System.currentTimeMillis();
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[24]; // 24字节随机数
        random.nextBytes(randomBytes);
        String randomHex = bytesToHex(randomBytes);

        // 组合生成最终ID
        String combined = timestamp + randomHex;
        return sha256Hash(combined).substring(0, ID_LENGTH);
    }
}
