/*
 * On each ON_START event from the lifecycle it observes, asks YdConfigManage to pull remote
 * configuration and then fetches notices for the stored Application. The config result arrives
 * asynchronously through a listener that only logs success or failure, so nothing waits on it.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.ydcabin.utils.NoticeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * app生命周期 <br>
 **/
public class AppObserver implements LifecycleObserver {
    public Application application;
    /**
     * The Application is kept so that later onStart calls can pass it to NoticeUtil.
     */
    public AppObserver(Application application) {
        this.application = application;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("realTag", "=onStart==");
        List<String> profileList = new ArrayList<>();
        profileList.add("h5Config");
        Map<String, Object> extra = new HashMap<>();
        // The extra map passed here is empty, so the pull is requested with no additional
        // parameters.
        YdConfigManage.getInstance().pullConfig(extra, new YdConfigManage.OnPullConfigListener() {
            @Override
            public void onFail(String stateCode) {
                LogUtils.i("YDConfigManage--", "YDConfigManage--onFail--" + stateCode);
            }

            @Override
            public void onSuccess(String path) {
                LogUtils.i("YDConfigManage--", "onSuccess--" + path);
            }
        });
        // Any exception from the notice fetch is caught and printed, so it never escapes the
        // lifecycle callback.
        try {
            NoticeUtil.fetchNotice(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
