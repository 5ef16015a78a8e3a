/*
 * Base for auth-page UI setups: each subclass gets the activity, its application context and the
 * auth helper, and supplies configure. create picks the subclass from an orientation code.
 */
package com.prisalin.yyonekey.config;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * LoginSDK授权页UI配置
 * 如果用户不需要配置授权页UI，则此类无需关注
 */
public abstract class BaseUIConfig {
    public Context context;
    public Activity activity;
    public PhoneNumberAuthHelper authHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.authHelper = authHelper;
    }
    
    /**
     * the methods that must be implemented
     * 配置UI等相关界面参数
     */
    public abstract void configure();

    /**
     * 工厂方法, 生成全屏竖屏页面样式。
     */
    public static BaseUIConfig create(int screenOrientation, Activity activity, PhoneNumberAuthHelper authHelper) {
        // Only 0 is mapped, to FullPortConfig; every other value returns null, and
        // YYOneKey.initAuth always passes 0.
        switch (screenOrientation){
            case 0: //全屏竖屏样式
                return new FullPortConfig(activity, authHelper);
            default:
                return null;
        }
    }
   }
