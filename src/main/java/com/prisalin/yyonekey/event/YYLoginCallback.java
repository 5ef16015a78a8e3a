/*
 * Adds optional hooks for a check result and a fetched token; both do nothing by default.
 */
package com.prisalin.yyonekey.event;

public abstract class YYLoginCallback implements YYCallback{

    public void onCheckResult(boolean result) {
    }
    public void onTokenFetched(String yuyaoToken, String tpType) {
    }
}
