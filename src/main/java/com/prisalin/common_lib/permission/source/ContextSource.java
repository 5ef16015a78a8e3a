/*
 * Adapts a plain Context, such as an application or service context, to the Source operations.
 * With no Activity to ask, the rationale check goes through the PackageManager by reflection, and
 * launches that expect a result are refused.
 */
package com.prisalin.common_lib.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * ContextSource
 */

public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Looks up a public method of this name on the PackageManager's runtime class. Any
        // failure, whether the method is absent or the invoke throws, makes the check report
        // false.
        PackageManager pm = mContext.getPackageManager();
        Class pmClass = pm.getClass();
        try {
            Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible())
                method.setAccessible(true);
            return (boolean) method.invoke(pm, permission);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and the flag
        // is added to the caller's own Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A plain Context has no onActivityResult to receive a result, so this source cannot serve
        // request-code launches.
        throw new UnsupportedOperationException("Unsupported operation.");
    }

}
