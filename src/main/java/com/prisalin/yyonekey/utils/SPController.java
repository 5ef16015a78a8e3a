/*
 * Wraps SharedPreferences behind a lazily created singleton. Nothing in this class sets ready,
 * preferences or editor. Until they are set, getString returns null rather than defValue, and
 * putString returns false.
 */
package com.prisalin.yyonekey.utils;

import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;

@Instrumented
public class SPController {
    public static SPController instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean ready = false;

    public static SPController getInstance() {
        if (null == instance){
            instance = new SPController();
        }
        return instance;
    }


    public String getString(String key, String defValue) {
        return !ready ? null : preferences.getString(key, defValue);
    }

    public boolean putString(String key, String value) {
        if (!ready) return false;

        if(key == null || "".equals(key)){
            return false;
        }
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded; null or empty keys
        // never reach it.
        return editor.commit();
    }
    
}
