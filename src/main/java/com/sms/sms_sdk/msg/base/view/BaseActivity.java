package com.sms.sms_sdk.msg.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sms.sms_sdk.msg.utils.UIUtils;

import java.util.List;

/**
 * Base of the call screens. onCreate keeps the screen on the UIUtils activity stack and calls
 * init() before the subclass's onCreate goes on, so values read from the intent in init() are
 * ready there; onDestroy takes the screen off the stack again.
 */
public class BaseActivity extends Activity {
    public String TAG = getClass().getSimpleName();
    public Context context;
    public Context mContext;

    /**
     * 当前最上层的Activity，没有时返回null
     */
    public static Activity getCurrentActivity() {
        List<Activity> stack = UIUtils.activityStack;
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        UIUtils.addActivity(this);
        init();
    }

    /**
     * 初始化，子类在此设置布局并读取intent中的参数
     */
    public void init() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        UIUtils.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
