/*
 * Static, stateless helpers for runtime permissions. getDeniedList reports which of the given
 * permissions the context does not hold. showAlertDialog asks the user whether to open this app's
 * system settings page, which openSetting then launches for a result.
 */
package com.prisalin.common_lib.xpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns true on every call without checking the running platform version.
     */
    public static boolean isVersionCodeM() {
        return true;
    }


    /**
     *  打开对应权限设置
     */
    public static void openSetting(Activity activity) {
        // Targets this app's details page in system settings, chosen by the "package" URI built
        // from the activity's own package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Started for a result with request code 55, so the activity's onActivityResult can match
        // that code when the user comes back from settings.
        activity.startActivityForResult(intent, 55);
    }

    public static void showAlertDialog(final Activity activity, String title, String message) {

        // The positive button dismisses the dialog and then calls openSetting with the same
        // activity. The negative button only dismisses it.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openSetting(activity);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 返回 权限列表 中未被授予的 权限列表
     */
    public static List<String> getDeniedList(Context context, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        // With no permissions passed, an empty list comes back without any permission check.
        if (permissions.length == 0) {
            return deniedList;
        }
        for (String permission : permissions) {
            // Only PERMISSION_DENIED results are collected, in argument order. A denied permission
            // passed twice appears twice.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }
}
