/*
 * Wraps one private SharedPreferences file named by the caller; missing keys read as an empty
 * string, and put writes with apply, so the change is visible at once but saved to disk
 * asynchronously.
 */
package com.prisalin.ydtbox.ydtb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public final class SpUtils {

    public static final String ACCOUNT="auth_account";

    private SharedPreferences sp;

    public SpUtils(String name, Context context){
        sp = XMLParseInstrumentation.getSharedPreferences(context, name, Context.MODE_PRIVATE);
    }

    public String getString(String key){
        return sp.getString(key,"");
    }

    public void put(String key , String value){
        sp.edit().putString(key,value).apply();
    }
}
