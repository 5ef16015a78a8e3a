/*
 * Describes one external document app for the IAppModel contract: a short registration key, the
 * package and activity class to target, and no intent extras. JinShanModel fills the same contract
 * for a different app.
 */
package com.prisalin.opendoc.open.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TecentModel implements IAppModel {

    /**
     * 对接腾讯的包名
     */
    public static final String PACKAGE_NAME = "com.tencent.docs";

    /**
     * 对接腾讯的类名
     */
    public static final String CLASS_NAME = "com.tencent.docs.scheme.SchemeHandleActivity";

    @Override
    @NonNull
    public String getRegisterName() {
        // Short key for this target; JinShanModel returns "jswd" in the same slot.
        return "txwd";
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
