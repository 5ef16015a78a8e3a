/*
 * Activity that hosts one H5 page in a web view. onCreate builds the content view from the
 * customize-UI factory, then the web view and its H5Page, then the title bar, then reads the start
 * URL and options from the intent, and only then tells the page the activity was created. The load
 * methods store url and options and hand them to H5Page with this activity as load callback and
 * H5ViewLogic as before-load callback; onLoad then records the URL that was actually loaded.
 * Lifecycle, result and permission events are passed on to H5Page, and the back key steps back
 * through web history before finishing.
 */
package com.prisalin.hybrid.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.callback.IActLoadContact;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.hybrid.view.H5TitleBar;
import com.prisalin.hybrid.view.ICustomizeUi;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class H5BaseActivity extends AppCompatActivity implements IActLoadContact, H5LoadCallback {
    /**
     * Set only when HybridInit has a customize-UI factory; released and cleared in onDestroy.
     */
    public ICustomizeUi customizeUi;

    private FrameLayout h5Container;

    private H5Page mH5Page;

    public H5TitleBar mH5TitleBar;

    public H5ViewLogic mH5ViewLogic;

    /**
     * Starts as an empty map; replaced by getArgs or by whatever map a load method receives.
     */
    public Map<String, Object> optionsMap = new HashMap<>();

    public String reallyLoadUrl;

    /**
     * Holds a URL for router and direct loads but the module name for loadH5ByModuleName.
     */
    public String url = null;

    private YdWebView mYdWebView;

    /**
     * Uses the url and optionsMap already stored on the activity, such as those getArgs read from
     * the intent, so it only makes sense after onCreate has run.
     */
    @Override
    public void loadH5ByRouterPush() {
        mH5Page.loadRouterPushWithBefore(url, optionsMap, this, mH5ViewLogic);
    }

    /**
     * 通过路由加载h5
     */
    @Override
    public void loadH5ByRouterPush(String url, Map<String, Object> optionsMap) {
        this.url = url;
        this.optionsMap = optionsMap;
        mH5Page.loadRouterPushWithBefore(url, optionsMap, this, mH5ViewLogic);
    }

    /**
     * Must run before addWebView, because the web container is looked up inside the content view
     * that customizeUi provides.
     */
    private void addContentView() {
        if (HybridInit.getInstance().getCustomizeUiFactory() != null) {
            customizeUi = HybridInit.getInstance().getCustomizeUiFactory().create(this);
            setContentView(customizeUi.getContentView());
            h5Container = customizeUi.getWebContainer(findViewById(android.R.id.content));
            customizeUi.logical();
        }
    }

    /**
     * Depends on addWebView having set mH5Page and mH5ViewLogic; the title bar is bound to the
     * view logic even when no title container exists to hold it.
     */
    private void addTitleBar() {
        mH5TitleBar = new H5TitleBar(this);
        mH5TitleBar.setH5SdkInstance(mH5Page.getH5SdkInstance());
        ViewGroup titleContainer = customizeUi.getTitleContainer();
        if (titleContainer != null) {
            titleContainer.addView(mH5TitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mH5ViewLogic.bindTitleBar(mH5TitleBar);
    }

    /**
     * initH5Page returns the page and its web view together, and both are kept for loading and
     * back navigation.
     */
    private void addWebView() {
        mH5ViewLogic = new H5ViewLogic(this, h5Container);
        H5ViewLogic.H5ViewObj h5ViewObj = mH5ViewLogic.initH5Page();
        mH5Page = h5ViewObj.getH5Page();
        mYdWebView = h5ViewObj.getYdWebView();
    }

    /**
     * Reads extras only when YD_ROUTER_PUSH is present; ydBundleUrl wins over mBundleUrlOnline,
     * and with neither the url stays null. Nothing is loaded here.
     */
    private void getArgs() {
        Intent intent = getIntent();
        if (intent.hasExtra("YD_ROUTER_PUSH")) {
            if (intent.hasExtra("ydBundleUrl")) {
                url = intent.getStringExtra("ydBundleUrl");
            } else if (intent.hasExtra("mBundleUrlOnline")) {
                url = intent.getStringExtra("mBundleUrlOnline");
            }
            optionsMap = getCustomOpt();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    /**
     * 配置化项目:自定义参数
     */
    public Map<String, Object> getCustomOpt() {
        // Returns an empty map when the navigatorInfo extra is missing or empty; otherwise the
        // extra is parsed as a JSON object, e.g. {"title":"a"} gives a map with key title and
        // value a.
        Map<String, Object> options = new HashMap<>(16);
        String optStr = null;
        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("navigatorInfo")) {
            optStr = intent.getStringExtra("navigatorInfo");
        }
        if (!TextUtils.isEmpty(optStr)) {
            options = JSON.parseObject(optStr, HashMap.class);
        }
        return options;
    }

    public YdWebView getYdx5Web() {
        return mYdWebView;
    }

    @Override
    public void loadH5ByDirectPush(String url, boolean interceptUrl, Map<String, Object> optionsMap) {
        this.url = url;
        this.optionsMap = optionsMap;
        mH5Page.loadDirectPushWithBefore(url, interceptUrl, optionsMap, this, mH5ViewLogic);
    }

    @Override
    public void loadH5ByModuleName(String moduleName, Map<String, Object> optionsMap) {
        // The module name goes into url so the field records what was requested; reallyLoadUrl
        // later receives the resolved address through onLoad.
        this.url = moduleName;
        this.optionsMap = optionsMap;
        mH5Page.loadModuleWithBefore(moduleName, optionsMap, this, mH5ViewLogic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mH5Page is null if onCreate did not get as far as addWebView, hence the checks in every
        // forwarding method.
        if (mH5Page != null) {
            mH5Page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The order matters: each step uses views or objects made by the one before, and getArgs
        // runs last so the page is created before its URL is read.
        addContentView();
        addWebView();
        addTitleBar();
        getArgs();
        mH5Page.onActivityCreate();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        // The page is torn down before customizeUi is released and before the superclass destroys
        // the activity.
        if (mH5Page != null) {
            mH5Page.onActivityDestroy();
        }
        if (customizeUi != null) {
            customizeUi.onActivityDestroy();
            customizeUi = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it goes back in web history when possible, otherwise it
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getYdx5Web() != null && getYdx5Web().canGoBack()) {
                getYdx5Web().goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoad(String url) {
        // Called back by H5Page with the address it is loading, which can differ from the
        // requested url.
        this.reallyLoadUrl = url;
    }

    @Override
    public void onPause() {
        // Each lifecycle method wraps the superclass call between matching ActivityInfo trace
        // calls keyed by the class name.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        if (mH5Page != null) {
            mH5Page.onActivityPause();
        }
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mH5Page != null) {
            mH5Page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        if (mH5Page != null) {
            mH5Page.onActivityResume();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        if (mH5Page != null) {
            mH5Page.onActivityStart();
        }
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        if (mH5Page != null) {
            mH5Page.onActivityStop();
        }
    }
}
