/*
 * Forwards every Source operation unchanged to another Source given at construction. Each of the
 * four overrides calls the same method on the wrapped source and returns its result.
 */
package com.prisalin.common_lib.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * WrapperSource
 */

public class WrapperSource extends Source {

    /**
     * Must be non-null, because every method dereferences it without a check.
     */
    private Source source;

    public WrapperSource(Source source) {
        this.source = source;
    }

    @Override
    public Context getContext() {
        return source.getContext();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return source.isShowRationalePermission(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        source.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        source.startActivityForResult(intent, requestCode);
    }

}
