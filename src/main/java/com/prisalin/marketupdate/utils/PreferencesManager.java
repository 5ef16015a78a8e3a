/*
 * Keeps a single "opened" flag in a private preferences file named JumpMarketUpdatePrefs. The
 * constructor opens the file once, hasOpened reads the flag, which is false until markOpened first
 * stores true.
 */
package com.prisalin.marketupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public class PreferencesManager {

    public final SharedPreferences preferences;

    public PreferencesManager(Context context) {
        // Non-null contexts are routed through the Welvilio agent's instrumentation
        this.preferences = !(context instanceof Context)
                ? context.getSharedPreferences("JumpMarketUpdatePrefs", Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context, "JumpMarketUpdatePrefs", Context.MODE_PRIVATE);
    }

    public boolean hasOpened() {
        return preferences.getBoolean("has_opened", false);
    }

    public void markOpened() {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // later hasOpened call already returns true.
        preferences.edit().putBoolean("has_opened", true).apply();
    }
}
