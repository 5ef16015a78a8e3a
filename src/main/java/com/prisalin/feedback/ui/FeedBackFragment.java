/*
 * Hosts the feedback H5 page in a YdWebView that fills the fragment's container. onViewCreated
 * runs setup in a fixed order: back-press hook, container lookup, web view and H5SdkInstance
 * creation, bridge registration with the page data map, reading page_url, then loading. Lifecycle,
 * permission and activity-result callbacks are forwarded to the H5SdkInstance whenever it exists.
 * Back presses first walk back through the web view history and fall through to the activity only
 * when there is none; onDestroy tears the web view down.
 */
package com.prisalin.feedback.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.feedback.FeedBackSDK;
import com.prisalin.feedback.R;
import com.prisalin.feedback.bridge.ChooseFileModule;
import com.prisalin.feedback.bridge.ReportModule;
import com.prisalin.hybrid.module.H5NavigatorModule;
import com.prisalin.hybrid.module.NavigatorInfoInterface;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;

@Instrumented
public class FeedBackFragment extends Fragment {

    /**
     * Keys of the data map that is serialized and injected into the page as navigatorInfo.
     */
    private static final String PARAM_APP_ID = "appId";
    private static final String PARAM_APP_KEY = "appKey";
    private static final String PARAM_APP_NAME = "appName";
    /**
     * Built in addBridge from the "data" argument plus app id, key and name from FeedBackSDK.
     */
    private HashMap<String, String> dataMap;
    private FrameLayout fl_container;
    private YdWebView mYdWebView;
    private String url;
    private H5SdkInstance h5SdkInstance;

    /**
     * Must run after addWebView because it adds an interface to mYdWebView; the "report" namespace
     * matches the one ReportModule uses for its downloads.
     */
    private void addBridge() {
        YdH5ModuleManager.getInstance().registerModule(ChooseFileModule.class, "feedback_fileChooser");
        YdH5ModuleManager.getInstance().registerModule(H5NavigatorModule.class, "feedback_navigator");
        YdH5ModuleManager.getInstance().registerModule(ReportModule.class, "report");

        if (getArguments() != null) {
            // The "data" argument must have been stored as a HashMap of strings; any other
            // serializable type makes this cast throw.
            dataMap = (HashMap<String, String>) getArguments().getSerializable("data");
        } else {
            dataMap = new HashMap<>();
        }
        // arguments may carry no "data" entry
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        // appId and appKey always overwrite any values the caller passed in.
        dataMap.put(PARAM_APP_ID, FeedBackSDK.getInstance().getAppId());
        dataMap.put(PARAM_APP_KEY, FeedBackSDK.getInstance().getAppKey());

        // appName is filled from the SDK only when absent or empty: {"appName": ""} gets the SDK
        // name, while {"appName": "X"} keeps X.
        if (dataMap.containsKey(PARAM_APP_NAME)) {
            String appNameValue = dataMap.get(PARAM_APP_NAME);
            if (TextUtils.isEmpty(appNameValue)) {
                dataMap.put(PARAM_APP_NAME, FeedBackSDK.getInstance().getAppName());
            }
        } else {
            dataMap.put(PARAM_APP_NAME, FeedBackSDK.getInstance().getAppName());
        }
        // The map is serialized once here, so later changes to dataMap are not seen by the page.
        mYdWebView.addJavascriptInterface(new NavigatorInfoInterface(FastJsonInstrumentation.toJSONString(dataMap)), "navigatorInfo");
    }

    /**
     * The H5SdkInstance is attached and told the activity was created before any page loads, so
     * lifecycle forwarding starts from a created state.
     */
    private void addWebView() {
        mYdWebView = new YdWebView(requireActivity());
        mYdWebView.setProgressBarView(new WebProgressBar(), requireActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_container.addView(mYdWebView, params);
        h5SdkInstance = new H5SdkInstance(requireActivity());
        mYdWebView.setH5SdkInstance(h5SdkInstance);
        h5SdkInstance.onActivityCreate();
    }

    /**
     * Without arguments url stays null and loadPage only logs.
     */
    private void getArgs() {
        if (getArguments() != null) {
            url = getArguments().getString("page_url");
        }
    }

    /**
     * Must run before addWebView, which adds the web view to this container.
     */
    private void initView(View view) {
        fl_container = view.findViewById(R.id.fl_container);
    }

    private void injectBackPress() {
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onBackPress()) {
                    // Disabling first makes the re-dispatched back press skip this callback;
                    // otherwise it would be handled here again and never reach the activity.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        });

    }

    private void loadPage() {
        // An empty url leaves the page blank and only logs; nothing closes the fragment.
        if (TextUtils.isEmpty(url)) {
            LogUtils.getInstance().infoTagged("FeedBackSDK", "WebActivity url 为空 页面关闭");
        } else {
            long startTime = System.currentTimeMillis();
            YdWebView webView = mYdWebView;
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    /**
     * Clears history, blanks the page, stops loading and clears the cache before detaching and
     * destroying; nulling the field makes canGoBack and onBackPress return false afterwards.
     */
    private void onReleaseWebview() {
        if (mYdWebView != null) {
            mYdWebView.clearHistory();
            YdWebView webView = mYdWebView;
            JSHookAop.loadUrl(webView, "");
            webView.loadUrl("");
            mYdWebView.stopLoading();
            mYdWebView.clearCache(true);
            ((ViewGroup) mYdWebView.getParent()).removeView(mYdWebView);
            mYdWebView.destroy();
            mYdWebView = null;
        }
    }

    /**
     * Returns false once the web view has been released.
     */
    public boolean canGoBack() {
        if (mYdWebView != null) {
            return mYdWebView.canGoBack();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (h5SdkInstance != null) {
            h5SdkInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onBackPress() {
        // A hidden fragment never consumes the back press, even if its web view has history.
        if (!isHidden() && mYdWebView != null && mYdWebView.canGoBack()) {
            mYdWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View v;
        // Both branches inflate the same layout without attaching it, since the fragment manager
        // adds the returned view itself.
        if (!(inflater instanceof LayoutInflater)) {
            v = inflater.inflate(R.layout.feedback_fragment_view, container, false);
        } else {
            v = XMLParseInstrumentation.inflate((LayoutInflater) inflater, R.layout.feedback_fragment_view, container, false);
        }
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return v;
    }

    @Override
    public void onDestroy() {
        // The web view is released before the SDK instance is told of destruction, and the page
        // cache is keyed by this fragment's hashCode.
        onReleaseWebview();
        YdH5SdkManager.getInstance().removePageCache(hashCode());
        if (h5SdkInstance != null) {
            h5SdkInstance.onActivityDestroy();
            // Switches the instance to the application context so it no longer refers to the
            // activity after destruction.
            h5SdkInstance.setContext(requireContext().getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        if (h5SdkInstance != null) {
            h5SdkInstance.onActivityPause();
        }
        ActivityInfo.endOnPauseFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (h5SdkInstance != null) {
            // Forwarded so bridge modules that requested permissions receive the results.
            h5SdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        if (h5SdkInstance != null) {
            h5SdkInstance.onActivityResume();
        }
        ActivityInfo.endOnResumeFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        if (h5SdkInstance != null) {
            h5SdkInstance.onActivityStart();
        }
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (h5SdkInstance != null) {
            h5SdkInstance.onActivityStop();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView supplies the container for addWebView, addWebView supplies the
        // view for addBridge, and getArgs sets url before loadPage.
        injectBackPress();
        initView(view);
        addWebView();
        addBridge();
        getArgs();
        loadPage();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
