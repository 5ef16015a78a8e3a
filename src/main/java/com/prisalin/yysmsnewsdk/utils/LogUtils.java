package com.prisalin.yysmsnewsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Log 工具类，与Android系统Log使用方法一样
 */
public class LogUtils {
	public final static String TAG = "YX_APP";
	public final static int LEVEL_NONE = 0;
	private final static int LEVEL_VERBOSE = 1;
	private final static int LEVEL_DEBUG = 2;
	private final static int LEVEL_INFO = 3;
	private final static int LEVEL_WARN = 4;
	private final static int LEVEL_ERROR = 5;
	/**
	 * Start mark for elapsed(). It stays 0 until msgStartTime or elapsed runs, so calling
	 * elapsed() first reports milliseconds since the epoch.
	 */
	private static long mTimestamp;
	private static final Object mLogLock = new Object();

	private static String mTag = "lenwick";
	/**
	 * Each method prints only when mDebuggable is at least its own level. The default 5 lets every
	 * kind through, and 0 silences them all. The e() variants need exactly 5 or more.
	 */
	private static int mDebuggable = 5;

	/**
	 * Send a DEBUG log message
	 * 
	 * @param msg
	 */
	public static void d(String msg) {
		if (mDebuggable >= LEVEL_DEBUG && !StringUtils.isEmpty(msg)) {
			Log.d(mTag, msg);
		}
	}

	/**
	 * Debug信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg) {
		if (mDebuggable >= LEVEL_DEBUG && !StringUtils.isEmpty(msg)) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Send an ERROR log message
	 * 
	 * @param msg
	 */
	public static void e(String msg) {
		if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
			Log.e(mTag, msg);
		}
	}

	/**
	 * Error信息
	 * 
	 * @param e
	 */
	public static void e(Throwable e) {
		if (mDebuggable >= LEVEL_ERROR && notNull(e)) {
			Log.e(mTag, "", e);
		}
	}

	/**
	 * Error信息，包括错误描述
	 * 
	 * @param msg
	 * @param tr
	 */
	public static void e(String msg, Throwable tr) {
		if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
			Log.e(mTag, msg, tr);
		}
	}

	/**
	 * Error信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag, String msg) {
		if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Error信息,包括错误描述
	 * 
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Send an INFO log message
	 * 
	 * @param msg
	 */
	private static void i(String msg) {
		if (mDebuggable >= LEVEL_INFO && !StringUtils.isEmpty(msg)) {
			Log.i(mTag, msg);
		}
	}

	/**
	 * INFO信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag, String msg) {
		if (mDebuggable >= LEVEL_INFO && !StringUtils.isEmpty(msg)) {
			Log.i(tag, msg);
		}
	}

	/**
	 * 打印距上次计时的耗时
	 */
	public static void elapsed(String msg) {

		// Each call moves the mark, so successive calls report the gap since the previous call.
		// Output goes through e(), so it needs level 5.
		long end = System.currentTimeMillis();
		long time = end - mTimestamp;
		mTimestamp = end;
		e("[Elapsed：" + time + "]" + msg);
	}

	/**
	 * 获取系统Log的Tag
	 * 
	 * @param cls
	 * @return
	 */
	public static String getYXLogUtilssTag(Class<? extends Object> cls) {
		// For example, MainActivity.class gives "YX_APP.MainActivity".
		return TAG + "." + cls.getSimpleName();
	}

	/**
	 * 打印开始执行时间
	 * 
	 * @param
	 */
	public static void msgStartTime(String tag) {
		// The mark is reset even when tag is empty; only the log line is skipped.
		mTimestamp = System.currentTimeMillis();
		if (!TextUtils.isEmpty(tag)) {
			e("[Started：" + mTimestamp + "]" + tag);
		}
	}

	/**
	 * 如果不为"null",""," null",null等，则返回true
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean notNull(Object obj) {
		// For a non-String such as a Throwable, none of the string comparisons can match, so only
		// null returns false.
		if ("null".equals(obj) || "".equals(obj) || obj == null || "" == obj
				|| "(null)".equals(obj) || " null".equals(obj)
				|| "null ".equals(obj) || "<null>".equals(obj)) {
			return false;
		}
		return true;
	}

	/**
	 * 打印数组，一般用于调试
	 * 
	 * @param arr
	 */
	public static <T> void printArray(T[] arr) {
		// Null or empty input prints nothing, not even the markers. Every element must be non-null
		// because toString() is called on it. Output uses i(), so it needs level 3 or more.
		if (arr == null || arr.length < 1) {
			return;
		}
		int len = arr.length;
		i("---begin---");
		for (int i = 0; i < len; i++) {
			i(i + ":" + arr[i].toString());
		}
		i("---end---");
	}

	/**
	 * 打印列表，一般用于调试
	 * 
	 * @param lis
	 */
	public static <T> void printList(List<T> lis) {
		// Same rules as printArray: nothing for null or empty, non-null elements, level 3 or more.
		if (lis == null || lis.size() < 1) {
			return;
		}
		int len = lis.size();
		i("---begin---");
		for (int i = 0; i < len; i++) {
			i(i + ":" + lis.get(i).toString());
		}
		i("---end---");
	}

	/**
	 * Send a VERBOSE log message
	 * 
	 * @param msg
	 */
	public static void v(String msg) {
		if (mDebuggable >= LEVEL_VERBOSE && !StringUtils.isEmpty(msg)) {
			Log.v(mTag, msg);
		}
	}

	/**
	 * Verbose信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void v(String tag, String msg) {
		if (mDebuggable >= LEVEL_VERBOSE && !StringUtils.isEmpty(msg)) {
			Log.v(tag, msg);
		}
	}

	/**
	 * Send a WARN log message
	 * 
	 * @param msg
	 */
	public static void w(String msg) {
		if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
			Log.w(mTag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
			Log.w(tag, msg);
		}
	}

	/**
	 * warn information
	 * 
	 * @param e
	 */
	public static void w(Throwable e) {
		if (mDebuggable >= LEVEL_WARN && notNull(e)) {
			Log.w(mTag, "", e);
		}
	}

	public static void w(String msg, Throwable tr) {
		if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
			Log.w(mTag, msg, tr);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
			Log.w(tag, msg, tr);
		}
	}

	/**
	 * 设置Log输出等级
	 * 
	 * @param level
	 *            为0时不输出log，数值越大输出的等级越多
	 */
	public static void setmDebuggable(int level) {
		// There is no range check. Any value above 5 behaves like 5, and any negative value
		// behaves like 0.
		LogUtils.mDebuggable = level;
	}

}
