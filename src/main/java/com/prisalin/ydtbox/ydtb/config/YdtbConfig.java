/*
 * Keeps one process-wide map of SDK settings, chosen per environment when initConfig runs and read
 * back by key through getConfig. initConfig must run before any reader, HttpApp included, because
 * HttpApp reads the server URL once when it is first created.
 */
package com.prisalin.ydtbox.ydtb.config;

import android.content.Context;
import android.util.Log;

import com.prisalin.ydtbox.ydtb.util.MoheAppUtils;

import java.util.Map;

public class YdtbConfig {

    public static final String CONFIG_KEY_HTTP_SERVER_URL = "http_server_url";
    public static final String APP_MD5 = "APP_MD5";
    public static final String YDTB_APP_ID = "APP_ID";
    public static final String YDTB_APP_SECRET = "YDTB_APP_SECRET";
    public static final String YDTB_APP_KEY = "YDTB_APP_KEY";
    public static final String APP_PAGEKAGE = "APP_PAGEKAGE";
    public static final String FACE_2_FACE = "FACE_2_FACE";

    /**
     * Null until initConfig runs; each initConfig call swaps in a whole new map.
     */
    public static Map<String, String> mMap;

    /**
     * Before initialisation every key yields an empty string; afterwards a key absent from the map
     * yields null, as Map.get does.
     */
    public static String getConfig(String key) {
        if (mMap != null) {
            return mMap.get(key);
        }
        return "";
    }

    public static void initConfig(Environment environment , Context context, String appKey, String appSecret, String appId){
        String md5 = MoheAppUtils.getRawSignature(context);
        Log.e(YdtbConfig.class.getSimpleName(),"md5    :     " + md5);
        // DEV takes the package name from MoheAppUtils, UAT and PRO from the Context; all three
        // also get the signature digest computed above.
        switch (environment.getEnvironment()){
            case "DEV":
                mMap = DevConfig.getDevConfig(environment.getEnvironment(), appKey , appSecret ,appId, MoheAppUtils.getPackageName(context),md5);
                break;
            case "UAT":
                mMap = UatConfig.getUatConfig(environment.getEnvironment(), appKey , appSecret ,appId, context.getPackageName(),md5);
                break;
            case "PRO":
                mMap = ProConfig.getProConfig(environment.getEnvironment(), appKey , appSecret ,appId, context.getPackageName(),md5);
                break;
        }
    }

    public enum Environment {
        UAT("UAT"),PRO("PRO"),DEV("DEV");

        private String environment;

        Environment(String environment){
            this.environment=environment;
        }

        public String getEnvironment() {
            return environment;
        }
    }
}
