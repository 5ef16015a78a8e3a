/*
 * Provides a process-wide front for a ConfigCenterHelper that stores the application, app name,
 * channel, server URL and app ID. Callers get the shared object from getInstance, call init with
 * the configuration, and then read values through getters that forward to the helper. After the
 * first init sets the flag, later init calls are ignored.
 */
package com.prisalin.localconfig;

import android.app.Application;

import com.prisalin.localconfig.core.ConfigCenterHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class YdLocalConfigManage {

    /**
     * volatile makes the fully constructed object visible to threads that read the field outside
     * the lock in getInstance.
     */
    public  volatile static YdLocalConfigManage instance;

    public AtomicBoolean  initialized = new AtomicBoolean(false);

    public ConfigCenterHelper helper;

    public YdLocalConfigManage(){
         helper =  new ConfigCenterHelper();
    }

    public static YdLocalConfigManage getInstance(){
        if(null == instance){
            synchronized (YdLocalConfigManage.class){
                if (null == instance){
                    instance = new YdLocalConfigManage();
                }
            }
        }

        return instance;
    }


    public String getServerUrl() {
        return helper.getServerUrl();
    }

    public Application getApplication() {
        return helper.getApplication();
    }

    public String getAppId() {
        return helper.getAppId();
    }

    public String getAppName() {
        return helper.getAppName();
    }

    public String getChannel() {
        return helper.getChannel();
    }

    public int getRetryCount() {
        return helper.getRetryCount();
    }

    public  YdLocalConfigManage init(Application application, String appName, String channel, String serverUrl, String appId) {

        // Once the flag is set, repeated calls return before reaching the helper, so the values
        // from the first call stay in place.
        if (initialized.get()){
            return this;
        }

        // helper is a public field and could have been set to null, so it is recreated before init
        // uses it.
        if (null == helper) {
            helper = new ConfigCenterHelper();
        }
        helper.init(application, appName, channel, serverUrl, appId);

        initialized.set(true);
        return this;
    }

    public boolean isInitialized(){

        return initialized.get();
    }

    /**
     * 设置 Application
     */
    public YdLocalConfigManage setApplication(Application application) {
        helper.setApplication(application);
        return this;
    }



}
