/*
 * Wraps android.util.Log so that debug and info messages are emitted only while the static
 * debugEnabled flag is true; the constructor throws, so only the static methods are usable.
 */
package cn.evdelin.service.log.util;

import android.util.Log;

public class LogUtil {

  public LogUtil() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  /**
   * 是否打印log
   */
  public static boolean debugEnabled = false;

  /**
   * 自定义的打log方法 DEBUG
   */
  public static void logDebug(String msg) {
    // The tag is always "VPHONE".
    if (debugEnabled) {
      Log.d("VPHONE", msg);
    }
  }

  /**
   * 自定义的打log方法 INFO
   */
  public static void logInfo(String tag, String msg) {
    if (debugEnabled) {
      Log.i(tag, msg);
    }
  }

}
