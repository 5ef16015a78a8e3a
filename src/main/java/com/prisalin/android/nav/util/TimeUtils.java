/*
 * Holds a static map of per-thread SimpleDateFormat holders, which stays empty until other code
 * fills it.
 */
package com.prisalin.android.nav.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

class TimeUtils {
    public static Map<String, ThreadLocal<SimpleDateFormat>> formatters = new HashMap<>();

    public TimeUtils() {
    }
}
