package com.prisalin.opendoc.open.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Target app for the "wps" registration; no extras are passed with the intent.
 */
public class WpsModel implements IAppModel {

    /**
     * 对接WPS的包名
     */
    public static final String PACKAGE_NAME = "cn.wps.moffice_eng";

    /**
     * 对接WPS的类名
     */
    public static final String CLASS_NAME = "cn.wps.moffice.documentmanager.PreStartActivity2";

    @Override
    @NonNull
    public String getRegisterName() {
        return "wps";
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
        // No extras are added to the launch intent.
        return null;
    }
}
