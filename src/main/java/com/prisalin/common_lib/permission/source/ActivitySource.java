/*
 * Adapts an Activity to the Source operations by handing context lookups, rationale checks and
 * launches to that Activity. Results of startActivityForResult therefore arrive in the Activity's
 * own onActivityResult.
 */
package com.prisalin.common_lib.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * ActivitySource
 */

public class ActivitySource extends Source {

    private Activity mActivity;

    public ActivitySource(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // The platform check reports whether the app should explain this permission before it asks
        // for it again.
        return mActivity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

}
