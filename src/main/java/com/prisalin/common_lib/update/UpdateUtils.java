/*
 * Works out where the downloaded APK is stored and opens the system installer for it.
 * getLocalApkDownSavePath first tries the app's external downloads folder. If that fails, it uses
 * the first extSdCard mount found in `mount` output, and last of all the internal files folder. It
 * then creates the folder and appends the file name plus ".apk". installNormal asks AndPermission
 * for install rights and sends ACTION_INSTALL_PACKAGE only when they are granted.
 */
package com.prisalin.common_lib.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.permission.Action;
import com.prisalin.common_lib.permission.AndPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UpdateUtils {

    /**
     * A relative subfolder, placed under whichever storage root is chosen.
     */
    public static String APP_UPDATE_DOWN_APK_PATH = "apk" + File.separator + "downApk";
    // 获取外部sd卡路径
    private static ArrayList<String> getExtSDCardPath() {
        // Keeps the second space-separated field of each `mount` line that contains "extSdCard"
        // when it is a folder, e.g. "/mnt/extSdCard". Any exception returns what was collected so
        // far, which may be an empty list.
        ArrayList<String> lResult = new ArrayList<String>();
        try {
            Runtime rt = Runtime.getRuntime();
            Process proc = rt.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        lResult.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception e) {
        }
        return lResult;
    }

    // 获取手机内置sd 卡路径
    private static String getInnerSDCardPath() {
        // Null when external storage is unavailable, and the caller then looks for a fallback.
        File f = BaseApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (f == null) {
            return null;
        }
        return f.getAbsolutePath();
    }

    public static String getLocalApkDownSavePath(String fileName) {
        String dirPath = APP_UPDATE_DOWN_APK_PATH + File.separator;  // 相对地址
        String innerSDCardPath = getInnerSDCardPath();

        /**
         * 如果没有内置SD卡,就去获取外置SD卡路径
         */
        if (!isExistSDCard() || TextUtils.isEmpty(innerSDCardPath)) {
            // Reached only when external storage is not mounted or the app's external folder is
            // unavailable.
            ArrayList<String> list = getExtSDCardPath();
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                innerSDCardPath = list.get(0);
            }
        }
        // Final fallback: internal app storage always yields a path.
        if (TextUtils.isEmpty(innerSDCardPath)) {
            innerSDCardPath = BaseApplication.getApplication().getFilesDir().getAbsolutePath();
        }
        dirPath = innerSDCardPath + File.separator + dirPath;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();

        }
        // Example: root "/r" and fileName "app" give "/r/apk/downApk/app.apk".
        dirPath = dirPath + fileName + ".apk";
        return dirPath;
    }

    // 正常安装
    public static void installNormal(Context context, String filePath, boolean isForceUpdate) {
        // A null path returns at once and opens no installer.
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        // The installer is launched only from onGranted; a denial runs an empty action.
        AndPermission.with(context)
                .install()
                .file(file)
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        // NEW_TASK is needed because the caller passes an application context, and
                        // the URI read grant lets the installer open the file.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = AndPermission.getFileUri(context, file);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {

                    }
                })
                .start();

    }

    // 判断是否存在SD卡
    private static boolean isExistSDCard() {
        // True only when the state is exactly MEDIA_MOUNTED; read-only media counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
