/*
 * Creates the page's web view inside the given container and, just before each page load, applies
 * UI and watermark settings to the screen. initH5Page builds the web view and its default progress
 * bar, adds the view to the container, and returns them bundled in H5ViewObj. bindTitleBar
 * supplies the title bar; title bar styling and blind watermarks are skipped until it is bound.
 * beforeLoad first resolves a UiConfig from the options map or the global config and styles the
 * status bar, progress bar and action bar from it. It then resolves and draws the watermark.
 * Progress colors only take effect if initH5Page ran before beforeLoad.
 */
package com.prisalin.hybrid.container;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.R;
import com.prisalin.hybrid.callback.IBeforeLoadCallback;
import com.prisalin.hybrid.config.UiConfig;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.hybrid.utils.ColorUtil;
import com.prisalin.hybrid.utils.DensityUtils;
import com.prisalin.hybrid.utils.StatusBarUtil;
import com.prisalin.hybrid.view.H5TitleBar;
import com.prisalin.hybrid.watermark.BitmapUtils;
import com.prisalin.hybrid.watermark.WaterMarkConfig;
import com.prisalin.hybrid.watermark.WatermarkBuilder;
import com.prisalin.hybrid.watermark.WatermarkText;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;

import java.util.Map;

/**
 * H5容器页面的业务逻辑处理，处理navtionbar，progressbar以及一些其他配置
 *
 */
@Instrumented
 class H5ViewLogic implements IBeforeLoadCallback {

    public Activity mActivity;
    // 顶部导航条
    public H5TitleBar mH5TitleBar;
    //进度条
    public DefaultView.ProgressBarView mProgressBarView;
    public String reallyLoadUrl;
    private FrameLayout h5Container;
    /**
     * Replaced on each beforeLoad; configActionBar and setProgressBarColor read it without a null
     * check, so they are only reached after dealUiConfig has found a non-null config.
     */
    private UiConfig mUiConfig;

    public H5ViewLogic(Activity activity, FrameLayout h5Container) {
        this.mActivity = activity;
        this.h5Container = h5Container;
    }

    /**
     * The bar's visibility is always set first; when it is hidden nothing else is styled. In the
     * left slot, custom item text takes priority over the back icon, and the icon is used only
     * when the text is empty and an icon is configured. The right item is keyed by the activity's
     * hash code, while the other calls use this object's hash code.
     */
    private void configActionBar() {
        if (this.mH5TitleBar == null) {
            return;
        }
        // 1 means hide and 0 means show; for example, isShowActionBar() false gives 1.
        int hideFlag = !mUiConfig.isShowActionBar() ? 1 : 0;
        mH5TitleBar.hiddenActionBar(hashCode(), hideFlag, false);
        if (!mUiConfig.isShowActionBar()) {
            return;
        }
        mH5TitleBar.showCapsuleButton(mUiConfig.isShowCapsule());
        if (!TextUtils.isEmpty(mUiConfig.getActionBarColor())) {
            mH5TitleBar.setActionBarBackground(mUiConfig.getActionBarColor());
        }

        String left = mUiConfig.getLeft();
        if (TextUtils.isEmpty(left)) {
            if (mUiConfig.getBackIcon() != null) {
                mH5TitleBar.setLeftIcon(mUiConfig.getBackIcon());
            }
        } else {
            mH5TitleBar.setNavBarLeftItem(hashCode(), left);
        }

        if (!TextUtils.isEmpty(mUiConfig.getCenter())) {
            mH5TitleBar.setNavBarTitle(hashCode(), mUiConfig.getCenter());
        }

        if (!TextUtils.isEmpty(mUiConfig.getRight())) {
            mH5TitleBar.setNavBarRightItem(mActivity.hashCode(), mUiConfig.getRight());
        }

    }

    /**
     * 设置uiconfig并应用
     *
     * @param optionsMap
     */
    private void dealUiConfig(Map<String, Object> optionsMap) {
        //跳转动态配置webview的ui信息
        if (optionsMap != null && optionsMap.containsKey("pushUiConfig")) {
            // The value is round-tripped through a JSON string so that any map or object shape is
            // mapped onto UiConfig fields. If parsing throws or the value is null, mUiConfig keeps
            // whatever it held before, which is null on the first load, and the styling below is
            // skipped.
            try {
                Object pushUiConfig = optionsMap.get("pushUiConfig");
                if (pushUiConfig != null) {
                    String config = FastJsonInstrumentation.toJSONString(pushUiConfig);
                    this.mUiConfig = FastJsonInstrumentation.parseObject(config, UiConfig.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.mUiConfig = HybridInit.getInstance().getGlobalUiConfig();
        }
        if (mUiConfig != null) {
            // The status bar falls back to the action bar color: with statusBarColor empty and
            // actionBarColor "#FFFFFF", the status bar becomes white. If both are empty, the
            // status bar is left untouched.
            String color = "";
            if (TextUtils.isEmpty(mUiConfig.getStatusBarColor())) {
                color = mUiConfig.getActionBarColor();
            } else {
                color = mUiConfig.getStatusBarColor();
            }
            if (!TextUtils.isEmpty(color)) {
                StatusBarUtil.setStatusUi(mActivity, color, mUiConfig.isStatusDarkFont());
            }
            // The progress bar is restyled only when a foreground color is given; a background
            // color alone changes nothing.
            if (!TextUtils.isEmpty(mUiConfig.getProgressColor())) {
                setProgressBarColor();
            }
            configActionBar();
        }
    }

    /**
     * 水印添加
     *
     * @param optionsMap
     */
    private void dealWaterMark(Map<String, Object> optionsMap) {
        //跳转动态配置 水印信息
        WaterMarkConfig waterMarkConfig = null;
        // This follows the same pattern as the UI config: the global watermark config is used only
        // when the key is absent. A parse failure leaves the config null, so no watermark is
        // drawn.
        if (optionsMap != null && optionsMap.containsKey("waterMark")) {
            try {
                Object waterMark = optionsMap.get("waterMark");
                String waterConfig = FastJsonInstrumentation.toJSONString(waterMark);
                waterMarkConfig = FastJsonInstrumentation.parseObject(waterConfig, WaterMarkConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.getInstance().info("水印添加失败");
            }
        } else {
            waterMarkConfig = HybridInit.getInstance().getGlobalWaterMarkConfig();
        }

        if (waterMarkConfig != null) {
            WatermarkText text = new WatermarkText(waterMarkConfig.getMark()).setTextColor(waterMarkConfig.getMarkColor(), waterMarkConfig.isBlind())
                    .setTextSize(waterMarkConfig.getMarkTextSize()).setRotation(waterMarkConfig.getRotation());
            WatermarkBuilder builder = null;
            //actionbar添加水印
            if (waterMarkConfig.isBlind()) {
                if (mH5TitleBar == null) {
                    return;
                }
                Bitmap theBitmap = BitmapUtils.createColorBitmap(mActivity, mActivity.getResources().getDisplayMetrics().widthPixels, DensityUtils.dipTopx(mActivity, 56f), mH5TitleBar.getActionBgColor());
                if (theBitmap == null) {
                    return;
                }
                builder = WatermarkBuilder.create(mActivity, mH5TitleBar.getTitleRootView(), theBitmap);
            } else {
                builder = WatermarkBuilder.create(mActivity, h5Container, null);
            }
            builder.setBlind(waterMarkConfig.isBlind());
            builder.loadWatermarkText(text);
            builder.createWatermark();
        }
    }

    /**
     * An invalid color string makes Color.parseColor throw. The exception is caught, and the bar
     * keeps its old drawable.
     */
    private void setProgressBarColor() {
        if (mProgressBarView == null) {
            return;
        }
        String progress_color = mUiConfig.getProgressColor();
        Integer progressColor = null;
        try {
            progressColor = Color.parseColor(progress_color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (progressColor == null) {
            return;
        }

        //进度条背景设置
        int progress_bg_color = ColorUtil.safeParseColor(mUiConfig.getProgressBgColor(), ContextCompat.getColor(mActivity, R.color.color_E6E6E6));

        Drawable color = new ColorDrawable();
        ((ColorDrawable) color).setColor(progressColor);
        // Clipping horizontally from the left means only the fraction of the color matching the
        // bar's current level is drawn, so it grows left to right as progress rises.
        ClipDrawable progress = new ClipDrawable(color, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable progedgeBg = new ColorDrawable();
        ((ColorDrawable) progedgeBg).setColor(progress_bg_color);
        try {
            ProgressBar progressBar = (ProgressBar) mProgressBarView.getView();
            Drawable drawable = progressBar.getProgressDrawable();

            // The layers are swapped only when the current drawable is a LayerDrawable with
            // progress and background ids; any other drawable is set back unchanged.
            if (drawable instanceof LayerDrawable) {
                ((LayerDrawable) drawable).setDrawableByLayerId(android.R.id.progress, progress);
                ((LayerDrawable) drawable).setDrawableByLayerId(android.R.id.background, progedgeBg);
            }

            // Setting the same drawable again makes the ProgressBar pick up the replaced layers.
            progressBar.setProgressDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The UI config runs before the watermark because a blind watermark reads the title bar
     * background color that configActionBar may just have set. Exceptions are swallowed so a bad
     * config never stops the page load.
     */
    @Override
    public void beforeLoad(String url, Map<String, Object> optionsMap) {
        try {
            dealUiConfig(optionsMap);
            dealWaterMark(optionsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置H5TitleBar
     *
     * @param h5TitleBar
     */
    public void bindTitleBar(H5TitleBar h5TitleBar) {
        this.mH5TitleBar = h5TitleBar;
    }

    /**
     * 初始化页面
     */
    public H5ViewObj initH5Page() {
        // The progress bar field is assigned here, and it is what setProgressBarColor later
        // restyles, so this must run before the first beforeLoad.
        H5Page h5Page = new H5Page();
        // 初始化正式h5容器
        YdWebView mYdWebView = (YdWebView) h5Page.createWebView(mActivity, null);
        //进度条默认自带实现
        mProgressBarView = new DefaultView.ProgressBarView();
        //webview绑定进度条
        mYdWebView.setProgressBarView(mProgressBarView, mActivity);
        // The web view fills the whole container.
        mYdWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        h5Container.addView(mYdWebView);
        return new H5ViewObj(h5Page, mYdWebView, mProgressBarView);
    }

    /**
     * This holds the three objects created by initH5Page. Its setters only replace the references
     * and do not rebind anything to the web view.
     */
    public static class H5ViewObj {
        public H5Page mH5Page;
        public YdWebView mYdWebView;
        public DefaultView.ProgressBarView mProgressBarView;


        public H5ViewObj(H5Page h5Page, YdWebView ydWebView, DefaultView.ProgressBarView progressBarView) {
            this.mH5Page = h5Page;
            this.mYdWebView = ydWebView;
            this.mProgressBarView = progressBarView;
        }

        public H5Page getH5Page() {
            return mH5Page;
        }

        public void setH5Page(H5Page h5Page) {
            mH5Page = h5Page;
        }

        public DefaultView.ProgressBarView getProgressBarView() {
            return mProgressBarView;
        }

        public void setProgressBarView(DefaultView.ProgressBarView progressBarView) {
            mProgressBarView = progressBarView;
        }

        public YdWebView getYdWebView() {
            return mYdWebView;
        }

        public void setYdWebView(YdWebView ydWebView) {
            mYdWebView = ydWebView;
        }
    }

}
