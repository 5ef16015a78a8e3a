package com.prisalin.common_lib.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理，页面创建时addActivity，销毁时removeActivity
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后压入）的Activity，栈为空时返回null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 从栈顶开始结束count个Activity
     */
    public void finishActivity(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            activityStack.pop().finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
