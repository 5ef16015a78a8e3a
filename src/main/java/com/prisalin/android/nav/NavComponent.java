/*
 * Holds global settings for the navigation module: environment-dependent service URLs, the
 * test-environment switch, logging and the list of button creators. Each URL getter fills its
 * static field on its first call, using the current testEnv value, and returns that cached value
 * afterwards. So setTestEnv, or assigning a URL field directly, must happen before the first
 * getter call to take effect. The parameter methods pass user, environment and extra values to the
 * shared NavParamRepository instance, and the intent builders create intents for the difference
 * and search screens.
 */
package com.prisalin.android.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prisalin.android.nav.config.IButtonCreator;
import com.prisalin.android.nav.config.SearchButtonCreator;
import com.prisalin.android.nav.difference.DifferenceActivity;
import com.prisalin.android.nav.repository.NavParamRepository;
import com.prisalin.android.nav.ui.SearchActivity;

import java.util.ArrayList;

public class NavComponent {
    public static boolean logEnabled = true;
    public static boolean testEnv;
    /**
     * These fields stay null until a getter or a caller fills them; a non-null value set here is
     * returned as is, and the environment switch is then ignored.
     */
    public static String hostUrl;
    public static String appUrl;
    public static String apiBaseUrl;
    public static String gatewayUrl;
    public static String interfaceUrl;
    public static String searchUrl;
    public static String performanceUrl;
    /**
     * Starts with one default creator. Callers may replace or change this shared list, and setting
     * it to null makes getButtonCreators return an empty list.
     */
    public static ArrayList<IButtonCreator> buttonCreators = createDefaultButtons();

    public static String getHostUrl() {
        if (hostUrl == null) {
            hostUrl = isTestEnv() ? "http://portal.sit.example:6060" : "http://portal.prod.example:31361";
        }
        return hostUrl;
    }
    

    public static String getGatewayUrl() {
        if (gatewayUrl == null) {
            gatewayUrl = isTestEnv() ? "https://api.sit.example/gateway/gateway/interface" : "https://wtapi.prod.example:38861/gateway/interface";
        }
        return gatewayUrl;
    }

    public static String getPerformanceUrl() {
        if (performanceUrl == null) {
            performanceUrl = isTestEnv() ? "http://h5.uat.example:35529/online/ydkj_search_h5/index.html#/performance" : "https://h5.prod.example:9527/online/ydkj_search_h5/index.html#/performance";
        }
        return performanceUrl;
    }

    public static String getInterfaceUrl() {
        if (interfaceUrl == null) {
            interfaceUrl = isTestEnv() ? "https://api.sit.example/gateway/interface" : "https://api.prod.example:443/gateway/interface";
        }
        return interfaceUrl;
    }

    public static String getSearchUrl() {
        if (searchUrl == null) {
            searchUrl = isTestEnv() ? "http://h5.uat.example:35529/online/ydzt_search/index.html" : "https://h5.prod.example:9527/online/ydzt_search/index.html";
        }
        return searchUrl;
    }

    public static String getApiBaseUrl() {
        if (apiBaseUrl == null) {
            apiBaseUrl = isTestEnv() ? "https://openapi.uat.example/" : "http://portal.prod.example:31361/";
        }
        return apiBaseUrl;
    }

    public static String getAppUrl() {
        if (appUrl == null) {
            appUrl = isTestEnv() ? "http://app.sit.example:41476/#/" : "http://app.prod.example:32192/#/";
        }
        return appUrl;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }
    public static void setTestEnv(boolean env){
        testEnv = env;
    }
    public static void saveParams(String token, String account, String message){
        NavParamRepository.INSTANCE.saveUserInfo(token, account, message);
    }
    public static void storeNavParam(String param){
        NavParamRepository.INSTANCE.setEnvironment(param);
    }

    public static void storeNavExtra(String param){
        NavParamRepository.INSTANCE.setExtraParam(param);
    }
    public static void clearNavParams(){
        NavParamRepository.INSTANCE.clear();
    }

    public static Intent buildDifferenceIntent(Context context, String siteSn, String barCode) {
        // createIntent is called once here only to check for null, and again below to build the
        // returned intent; a null result makes this method return null.
        if (DifferenceActivity.Companion.createIntent(context, siteSn, barCode) == null) return null;
        if (context instanceof Activity) {
            return DifferenceActivity.Companion.createIntent(context, siteSn, barCode);
        } else {
            // Starting an activity from a context that is not an Activity, such as an Application,
            // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only on this path.
            Intent intent = DifferenceActivity.Companion.createIntent(context, siteSn, barCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    public static Intent buildSearchIntent(Context context) {
        return SearchActivity.Companion.createIntent(context);
    }

    public static ArrayList<IButtonCreator> createDefaultButtons() {
        // The capacity of 1 matches the single default creator added below.
        ArrayList<IButtonCreator> creators = new ArrayList<>(1);
        creators.add(new SearchButtonCreator());
        return creators;
    }

    public static ArrayList<IButtonCreator> getButtonCreators() {
        // A null list yields a fresh empty list; otherwise the shared list itself is returned, so
        // changes to it affect every later caller.
        if(buttonCreators == null) return new ArrayList<>();
        return buttonCreators;
    }

    /**
     * Both log methods are silenced together by setting logEnabled to false.
     */
    public static void logInfo(String message) {
        if (logEnabled) Log.i("NavComponent", message);
    }

    public static void logError(String message) {
        if (logEnabled) Log.e("NavComponent", message);
    }
}
