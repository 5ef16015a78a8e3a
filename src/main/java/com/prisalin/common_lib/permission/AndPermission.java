package com.prisalin.common_lib.permission;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.prisalin.common_lib.permission.source.ActivitySource;
import com.prisalin.common_lib.permission.source.ContextSource;
import com.prisalin.common_lib.permission.source.Source;

import java.io.File;

/**
 * 权限请求入口：文件Uri，以及安装未知来源应用的授权
 */
public class AndPermission {

    /**
     * 交给其他应用（相机、安装器）的文件Uri：7.0起经FileProvider（包名.file.path.share），之前直接用文件路径
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
        }
        return Uri.fromFile(file);
    }

    public static Options with(Context context) {
        if (context instanceof Activity) {
            return new Options(new ActivitySource((Activity) context));
        }
        return new Options(new ContextSource(context));
    }

    public static class Options {

        private final Source mSource;

        Options(Source source) {
            this.mSource = source;
        }

        /**
         * 安装apk的请求
         */
        public InstallRequest install() {
            return new InstallRequest(mSource);
        }
    }

    /**
     * 8.0起安装apk要用户允许本应用安装未知来源应用；未允许时打开设置页，回到应用后再检查一次
     */
    public static class InstallRequest {

        private final Source mSource;
        private File mFile;
        private Action<File> mGranted;
        private Action<File> mDenied;

        InstallRequest(Source source) {
            this.mSource = source;
        }

        public InstallRequest file(File file) {
            this.mFile = file;
            return this;
        }

        public InstallRequest onGranted(Action<File> granted) {
            this.mGranted = granted;
            return this;
        }

        public InstallRequest onDenied(Action<File> denied) {
            this.mDenied = denied;
            return this;
        }

        public void start() {
            if (canInstall()) {
                callbackSucceed();
                return;
            }
            final Application application = (Application) mSource.getContext().getApplicationContext();
            // 设置页属于其他应用，本应用的页面再次onResume即是用户从设置页返回
            final ReturnWatcher watcher = new ReturnWatcher() {
                @Override
                public void onActivityResumed(Activity activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    if (canInstall()) {
                        callbackSucceed();
                    } else {
                        callbackFailed();
                    }
                }
            };
            application.registerActivityLifecycleCallbacks(watcher);
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + mSource.getContext().getPackageName()));
            try {
                mSource.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                application.unregisterActivityLifecycleCallbacks(watcher);
                callbackFailed();
            }
        }

        private boolean canInstall() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return true;
            }
            return mSource.getContext().getPackageManager().canRequestPackageInstalls();
        }

        private void callbackSucceed() {
            if (mGranted != null) {
                mGranted.onAction(mFile);
            }
        }

        private void callbackFailed() {
            if (mDenied != null) {
                mDenied.onAction(mFile);
            }
        }
    }

    /**
     * 只关心onActivityResumed的生命周期回调
     */
    private abstract static class ReturnWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
