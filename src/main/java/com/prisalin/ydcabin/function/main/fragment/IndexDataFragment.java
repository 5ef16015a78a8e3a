/*
 * Web page fragment whose start address carries the signed-in user's token, and which push
 * messages can redirect. A push URL from the event bus is loaded at once if the page has finished
 * loading; otherwise it waits in pushUrl for onPageLoaded. Both paths then clear pushUrl, so one
 * push opens its page only once.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.ydcabin.common.constant.ActivityCode;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexDataFragment extends WebviewFragment {

    /**
     * Pending push target; null or empty means nothing is waiting to be opened.
     */
    public String pushUrl;

    @Override
    public String getUrl() {
        // With no user the bare configured address is used; otherwise the token is appended
        // directly as the tail of that address.
        if (AppData.getCurrentUser() == null) {
            return Config.getJINSUANPAN();
        } else {
            return Config.getJINSUANPAN() + AppData.getCurrentUser().getToken();
        }
    }

    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        if (!TextUtils.isEmpty(pushUrl)) {
            // The added parameters begin with &, so this assumes the push URL already has a query
            // string; with no user the token parameter is left empty.
            final String url = pushUrl + "&frompush=1&token=" + (AppData.getCurrentUser() == null ? "" : AppData.getCurrentUser().getToken());

            LogUtils.i("PUSH", "pushUrl_" + url);

            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
            pushUrl = "";
        }
    }

    @Override
    public void initPrepare(View view) {
        super.initPrepare(view);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first and exits only when none is left; the host activity
        // is cast to MainActivity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getActivity())
                    .exit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so push events reach the fragment between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventCenter<String> eventCenter) {
        LogUtils.i("PUSH", "onEvent_");
        String code = eventCenter.getEventCode();
        if (ActivityCode.PUSH_URL.equals(code)) {
            pushUrl = eventCenter.getData();
            if (pageFinished && !TextUtils.isEmpty(pushUrl)) {
                final String url = pushUrl + "&frompush=1&token=" + (AppData.getCurrentUser() == null ? "" : AppData.getCurrentUser().getToken());
                LogUtils.i("PUSH", "pushUrl_onEvent____" + url);
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
                pushUrl = "";
            }
        }

    }
}
