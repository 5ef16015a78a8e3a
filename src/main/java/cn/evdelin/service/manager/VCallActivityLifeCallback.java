package cn.evdelin.service.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.evdelin.service.Logger;

/**
 * 记录宿主应用的页面生命周期到SDK日志, so a log upload shows which screen was open during a call.
 */
public class VCallActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "VCallActivityLifeCallback";

    private void log(Activity activity, String event) {
        Logger.logWithThread(TAG, activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroyed");
    }
}
