/*
 * Wraps one SharedPreferences file, named after the app's package and opened in private mode,
 * behind a lazily created singleton, and maps a YYSmsData configuration to and from string entries
 * under the Keys constants. init must run before any read or write: until then every getter
 * returns a fixed fallback (false, null or 0) without using the default passed in, and every
 * setter returns false. Each write goes through the single shared editor and is committed at once,
 * so its boolean result reports that commit. getSmsData reads fifteen keys; saveSmsData writes
 * fourteen of them, all but USER_PUBLIC_KEY.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;

/**
 关于SharePreferences的控制类
 */
@Instrumented
public class SPController {

	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built object
	 * to other threads.
	 */
	private static volatile SPController instance = null;
	/**
	 * Obtained once in init and shared by every setter, each of which commits right after its
	 * single put or remove.
	 */
	private SharedPreferences.Editor editor = null;
	/**
	 * False until init has run; each accessor checks it first because sp and editor are null
	 * before then.
	 */
	private boolean inited = false;
	private SharedPreferences sp = null;

	private SPController() {
	}

	public static SPController getInstance() {
		if (instance == null) {
			// The lock is the YYPhoneSdk class object, not SPController, so creation is serialized
			// with any other code synchronizing on that class.
			synchronized (YYPhoneSdk.class) {
				if (instance == null)
					instance = new SPController();
			}
		}
		return instance;
	}

	/**
	 * 获取配置参数配置
	 *
	 * @return
	 */
	public static YYSmsData getSmsData() {
		// A missing key yields the empty-string default, but if init has not run every getValue
		// call here returns null instead.
		String appID = SPController.getInstance().getValue(Keys.APP_ID, "");
		String appVersion = SPController.getInstance().getValue(
				Keys.APP_VER, "");

		String environment = SPController.getInstance().getValue(
				Keys.ENVIRONMENT, "");

		String accessKey = SPController.getInstance().getValue(
				Keys.ACCESSKEY, "");

		String user = SPController.getInstance().getValue(Keys.USER,
				"");
		String mobile = SPController.getInstance()
				.getValue(Keys.MOBILE, "");
		String loginName = SPController.getInstance().getValue(
				Keys.LOGINNAME, "");
		String token = SPController.getInstance().getValue(
				Keys.USER_TOKEN, "");
		String publicKey = SPController.getInstance().getValue(
				Keys.USER_PUBLIC_KEY, "");
		String newPlatformAppId = SPController.getInstance().getValue(
				Keys.NEWPLATFORMAPPID, "");
		String deviceNo = SPController.getInstance().getValue(
				Keys.DEVICE_NO, "");
		String devicePhoneType = SPController.getInstance().getValue(
				Keys.DEVICE_PHONE_TYPE, "");
		String userAgent = SPController.getInstance().getValue(
				Keys.USER_AGENT, "");
		String company = SPController.getInstance().getValue(
				Keys.COMPANY, "");
		String url = SPController.getInstance().getValue(Keys.URL, "");
		// The rebuilt data carries a handler whose success and error callbacks do nothing.
		YYSmsData smsData = new YYSmsData.Builder()
				.setAppVersion(appVersion)
				.setAppId(appID)
				.setAccessKey(accessKey)
				.setEnvironment(environment)
				.setCompany(company)
				.setUser(user)
				.setMobile(mobile)
				.setLoginName(loginName)
				.setToken(token)
				.setYyNewPlatformAppId(newPlatformAppId)
				.setPublicKey(publicKey)
				.setDeviceNo(deviceNo)
				.setDevicePhoneType(devicePhoneType)
				.setUserAgent(userAgent)
				.setUrl(url)
				.setEventCallback(new YYEventHandler() {
					@Override
					public void onSuccess(String response) {
					}

					@Override
					public void onError(String response) {
					}
				})
				.build();
		return smsData;
	}

	/**
	 * 保存基础数据
	 *
	 * @param SmsData
	 */
	public static void saveSmsData(YYSmsData SmsData) {
		// SmsData must not be null; each value is committed separately, so a failure midway leaves
		// the earlier keys already stored.
		String appID = SmsData.getAppId();
		SPController.getInstance().setValue(Keys.APP_ID, appID);
		SPController.getInstance().setValue(Keys.APP_VER,
				SmsData.getAppVersion());
		SPController.getInstance().setValue(Keys.ENVIRONMENT,
				SmsData.getEnvironment());
		SPController.getInstance().setValue(Keys.ACCESSKEY,
				SmsData.getAccessKey());
		SPController.getInstance().setValue(Keys.USER,
				SmsData.getUser());
		SPController.getInstance().setValue(Keys.COMPANY,
				SmsData.getCompany());
		SPController.getInstance().setValue(Keys.MOBILE,
				SmsData.getMobile());
		SPController.getInstance().setValue(Keys.LOGINNAME,
				SmsData.getLoginName());
		SPController.getInstance().setValue(Keys.NEWPLATFORMAPPID,
				SmsData.getYyNewPlatformAppId());
		SPController.getInstance().setValue(Keys.USER_TOKEN,
				SmsData.getToken());
		SPController.getInstance().setValue(Keys.DEVICE_NO,
				SmsData.getDeviceNo());
		SPController.getInstance().setValue(Keys.DEVICE_PHONE_TYPE,
				SmsData.getDevicePhoneType());
		SPController.getInstance().setValue(Keys.USER_AGENT,
				SmsData.getUserAgent());
		SPController.getInstance().setValue(Keys.URL, SmsData.getUrl());
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		// Returns false before init even when defaultValue is true.
		if (!inited)
			return false;
		return sp.getBoolean(key, defaultValue);
	}

	public String getValue(String key, String defaultValue) {
		if (!inited) {
			// Null, not defaultValue, before init, which is how getSmsData can produce null
			// fields.
			return null;
		}

		return sp.getString(key, defaultValue);
	}

	public int getValueint(String key, int defaultValue) {
		if (!inited)
			return 0;
		return sp.getInt(key, defaultValue);
	}

	public void init(Context context) {
		// context must be non-null since getPackageName is called on it; calling init again
		// replaces both sp and editor.
		sp = XMLParseInstrumentation.getSharedPreferences(
				context, context.getPackageName(), Context.MODE_PRIVATE);
		editor = sp.edit();
		inited = true;
	}

	public boolean removeValue(String key) {
		if (!inited)
			return false;
		if (key == null || "".equals(key))
			return false;

		// An absent key returns false without committing, so false here does not distinguish a
		// missing key from a failed commit.
		if (!sp.contains(key))
			return false;

		editor.remove(key);
		return editor.commit();
	}

	public boolean setBooleanValue(String key, boolean value) {
		if (!inited)
			return false;

		if (key == null || "".equals(key))
			return false;

		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread and returns whether the change was
		// persisted.
		return editor.commit();
	}

	public boolean setValue(String key, String value) {
		if (!inited)
			return false;

		if (key == null || "".equals(key))
			return false;

		editor.putString(key, value);
		return editor.commit();
	}

	public boolean setValueint(String key, int value) {
		if (!inited)
			return false;

		if (key == null || "".equals(key))
			return false;

		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * Preference key names; changing a value leaves entries already stored under the old name
	 * unreachable.
	 */
	public static class Keys {
		public static final String YY_DISCONNECTED_KEY = "yy_disconnected_key";
		
		/** sdk log */
		public static final String SDK_LOG_DATA = "yy_sdk_log_data";
		public static final String SDK_LOG_DATA_3 = "yy_sdk_log_data_3";
		/** 基础参数 */

		public final static String APP_ID = "yy_app_id";
		public final static String APP_VER = "yy_app_ver";
		public final static String ENVIRONMENT = "yy_environment";
		public final static String ACCESSKEY = "yy_accesskey";
		public final static String USER = "yy_user";
		public final static String COMPANY = "yy_company";
		public final static String MOBILE = "yy_mobile";
		public final static String LOGINNAME = "yy_loginname";
		public final static String ERRORCALLINFO = "yy_error_callinfo";

		/** 用户参数 */
		public static final String USER_TOKEN ="yy_user_token";
		public final static String USER_PUBLIC_KEY = "yy_user_publickey";
		public static final String NEWPLATFORMAPPID="yy_newPlatformAppId";
		public static final String DEVICE_NO="yy_device_no";
		public static final String DEVICE_PHONE_TYPE="yy_device_phone_type";
		public static final String USER_AGENT="yy_user_agent";
		public static final String URL="yy_url";
		public static final String FILES_UPLOAD_URL = "rh_files_upload_url";
	}
}
