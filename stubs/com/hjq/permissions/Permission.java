// Stands in for XXPermissions' Permission constants (com.hjq.permissions), which Maven Central does not serve.
// Only the names the app uses; each is the platform permission string.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    private Permission() {
    }
}
