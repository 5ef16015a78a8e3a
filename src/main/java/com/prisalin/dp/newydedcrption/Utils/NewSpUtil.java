/*
 * Stores and reads string values in the private "newkey" SharedPreferences file, obtained through
 * the XMLParseInstrumentation wrapper.
 */
package com.prisalin.dp.newydedcrption.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public class NewSpUtil {
    public static boolean putString2(Context context, String key, String value) {
        SharedPreferences sharePre = XMLParseInstrumentation.getSharedPreferences(context, "newkey", Context.MODE_PRIVATE);
        // commit() writes synchronously and returns whether the write succeeded.
        return sharePre.edit().putString(key, value).commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences sp = XMLParseInstrumentation.getSharedPreferences(context, "newkey", Context.MODE_PRIVATE);
        // Returns null for a key that was never stored.
        return sp.getString(key, null);
    }

}
