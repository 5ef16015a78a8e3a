/*
 * Describes one external document app for the IAppModel contract: a short registration key, the
 * package and activity class to target, and no intent extras. TecentModel fills the same contract
 * for a different app.
 */
package com.prisalin.opendoc.open.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JinShanModel implements IAppModel {

    /**
     * 对接金山的包名
     */
    public static final String PACKAGE_NAME = "cn.wps.yun";
    /**
     * 对接金山的类名
     */
    public static final String CLASS_NAME = "cn.wps.yun.applink.AppLinkActivity";

    @Override
    @NonNull
    public String getRegisterName() {
        // Short key for this target; TecentModel returns "txwd" in the same slot.
        return "jswd";
    }

    @Override
    @NonNull
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    @NonNull
    public String getIntentClassName() {
        return CLASS_NAME;
    }

    @Override
    @Nullable
    public Bundle getIntentExtra() {
        // No Bundle is supplied for this target.
        return null;

    }
}
