/*
 * Adapts a platform android.app.Fragment to the Source operations. Launches started through it
 * report their results to that fragment's onActivityResult rather than to the host activity's.
 */
package com.prisalin.common_lib.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

/**
 * FragmentSource
 */

public class FragmentSource extends Source {

    private Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // The host activity serves as the context; getActivity returns null while the fragment is
        // not attached.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

}
