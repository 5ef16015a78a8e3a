/*
 * Full-screen portrait subclass of BaseUIConfig; BaseUIConfig.create returns it for code 0, and
 * YYOneKey.prepareAuthPage calls its configure before pre-login.
 */
package com.prisalin.yyonekey.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 全屏竖屏样式的授权页UI配置
 */
public class FullPortConfig extends BaseUIConfig {

    public final String styleName = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }


    @Override
    public void configure() {

    }
}
