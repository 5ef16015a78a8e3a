package com.prisalin.yysmsnewsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.security.MessageDigest;

/**
 * 系统信息辅助类：系统版本、机型、设备号、接口签名
 */
public class SystemUtils {

	/**
	 * 系统版本号，如 "10"
	 */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 手机型号
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 设备号：能读到 IMEI 时用 IMEI，否则用 ANDROID_ID（高版本系统不再给出 IMEI）
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMEI() {
		Context context = YYSmsSdk.getInstance().getYySmsData().getContext();
		if (context == null) {
			return "";
		}
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			imei = null;
		}
		if (StringUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 接口签名：appId + appSecret + timestamp 拼接后取 MD5（32 位小写十六进制）
	 */
	public static String getSign(String appId, String appSecret, String timestamp) {
		String src = appId + appSecret + timestamp;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				String hex = Integer.toHexString(b & 0xff);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
