// Stands in for XXPermissions (com.hjq.permissions), which Maven Central does not serve.
// A small implementation over Android runtime permissions: only what the app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request builder: {@code XXPermissions.with(host).permission(...).request(callback)}. Permissions
 * that are all granted already are answered at once; otherwise the system prompt is shown through
 * a headless fragment and the answer comes when the user has chosen.
 */
public final class XXPermissions {

    private final Context context;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /** Asks from a context; the prompt needs an activity (a FragmentActivity) behind it. */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    /** Asks from a fragment; its host activity shows the prompt. */
    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    public XXPermissions permission(String permission, String... more) {
        add(permission);
        for (String p : more) {
            add(p);
        }
        return this;
    }

    /** The same for an array; Kotlin callers pass an Array<String> here without spreading it. */
    public XXPermissions permission(String[] permissions) {
        for (String p : permissions) {
            add(p);
        }
        return this;
    }

    private void add(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    public void request(OnPermissionCallback callback) {
        Context host = fragment != null ? fragment.requireContext() : context;
        if (deniedOf(host, permissions).isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        FragmentActivity activity = fragment != null ? fragment.requireActivity() : findActivity(context);
        PermissionFragment.requestPermissions(activity, new ArrayList<>(permissions), callback);
    }

    /** Opens this app's settings page; the callback says on return whether the permission is granted. */
    public static void startPermissionActivity(Activity activity, String permission, OnPermissionPageCallback callback) {
        startPermissionActivity(activity, new String[]{permission}, callback);
    }

    /** Opens this app's settings page; the callback says on return whether all the permissions are granted. */
    public static void startPermissionActivity(Activity activity, String[] permissions, OnPermissionPageCallback callback) {
        PermissionFragment.openSettings(findActivity(activity), Arrays.asList(permissions), callback);
    }

    static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    private static FragmentActivity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("Asking for permissions needs a FragmentActivity, got " + context);
    }
}
