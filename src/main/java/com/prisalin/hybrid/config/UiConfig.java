/*
 * Holds the look of an H5 container page: title-bar and status-bar colors, progress-bar colors,
 * back icon, dark status-bar font, whether the title bar and capsule show, and JSON text for the
 * left, center and right button areas. Instances come from the nested Builder, which fills a
 * missing bar color from the other one and turns ButtonConfig areas into JSON. String getters
 * return an empty string for null, so callers can test for empty instead of null.
 */
package com.prisalin.hybrid.config;

import android.graphics.drawable.Drawable;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.Serializable;

public class UiConfig implements Serializable {

    private String actionBarColor;

    /**
     * Marked transient because a Drawable is not Serializable, so it is skipped when the config is
     * serialized and comes back null after deserialization.
     */
    private transient Drawable backIcon = null;

    private String progressColor;

    private String progressBgColor;

    private String statusBarColor;

    private boolean statusDarkFont;

    /**
     * These three hold JSON text of a ButtonConfig, written only by Builder.build() when the
     * matching area was given; otherwise they stay null and read as empty.
     */
    private String left;

    private String center;

    private String right;

    /**
     * Both flags start as true here and in Builder, so a page shows the title bar and capsule
     * unless told otherwise.
     */
    private boolean showActionBar = true;

    private boolean showCapsule = true;

    /**
     * 设置背景色
     */
    public String getActionBarColor() {
        return actionBarColor == null ? "" : actionBarColor;
    }

    /**
     * 更改返回按钮图标样式
     */
    public Drawable getBackIcon() {
        // Unlike the string getters, this can return null when no icon was set.
        return backIcon;
    }

    public String getCenter() {
        return center == null ? "" : center;
    }

    public String getLeft() {
        return left == null ? "" : left;
    }

    /**
     * 设置进度条色值
     */
    public String getProgressBgColor() {
        return progressBgColor == null ? "" : progressBgColor;
    }

    /**
     * 设置进度条色值
     */
    public String getProgressColor() {
        return progressColor == null ? "" : progressColor;
    }

    public String getRight() {
        return right == null ? "" : right;
    }

    /**
     * 状态栏色值
     */
    public String getStatusBarColor() {
        return statusBarColor == null ? "" : statusBarColor;
    }

    public boolean isShowActionBar() {
        return showActionBar;
    }

    public boolean isShowCapsule() {
        return showCapsule;
    }

    public boolean isStatusDarkFont() {
        return statusDarkFont;
    }

    public void setActionBarColor(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setProgressBgColor(String progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    public void setShowCapsule(boolean showCapsule) {
        this.showCapsule = showCapsule;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setStatusDarkFont(boolean statusDarkFont) {
        this.statusDarkFont = statusDarkFont;
    }

    /**
     * 标题建造
     */
    @Instrumented
    public static final class Builder {
        /**
         * Builder fields mirror UiConfig, except that the three areas are kept as ButtonConfig
         * objects until build() serializes them.
         */
        private String actionBarColor;

        private Drawable backIcon = null;

        private String progressColor;

        private String progressBgColor;

        private ButtonConfig leftArea;

        private ButtonConfig titleArea;

        private ButtonConfig rightArea;

        private String statusBarColor;

        private boolean statusDarkFont;

        private boolean showActionBar = true;

        private boolean showCapsule = true;

        public Builder() {
        }

        /**
         * Each call creates a new UiConfig and copies every builder field into it after first
         * settling the two bar colors.
         */
        public UiConfig build() {

            // If only the status bar color is given, the title bar takes it too, e.g.
            // statusBarColor "#FF0000" with no actionBarColor gives both "#FF0000". The fill-in
            // writes back into the builder's own field, so a later build() on the same Builder
            // treats the copied color as explicitly set.
            if (this.actionBarColor == null && this.statusBarColor != null) {
                //全局title背景色 标题栏背景色
                this.actionBarColor = this.statusBarColor;
            }
            //沉浸式，沉浸标题栏 沉浸状态栏
            if (this.statusBarColor == null && this.actionBarColor != null) {
                // The reverse fill-in; when both colors are set neither changes, and when both are
                // null both stay null and later read as empty strings.
                this.statusBarColor = this.actionBarColor;
            }
            UiConfig uiConfig = new UiConfig();
            uiConfig.setActionBarColor(this.actionBarColor);
            uiConfig.setStatusBarColor(this.statusBarColor);
            uiConfig.setBackIcon(this.backIcon);
            uiConfig.setProgressColor(this.progressColor);
            uiConfig.setProgressBgColor(this.progressBgColor);
            uiConfig.setStatusDarkFont(this.statusDarkFont);
            uiConfig.setShowActionBar(this.showActionBar);
            uiConfig.setShowCapsule(this.showCapsule);
            // An area that was never set leaves the matching string null instead of storing JSON
            // for an empty object.
            if (this.leftArea != null) {
                uiConfig.setLeft(FastJsonInstrumentation.toJSONString(this.leftArea));
            }
            if (this.titleArea != null) {
                uiConfig.setCenter(FastJsonInstrumentation.toJSONString(this.titleArea));
            }
            if (this.rightArea != null) {
                uiConfig.setRight(FastJsonInstrumentation.toJSONString(this.rightArea));
            }
            return uiConfig;
        }

        /**
         * 顶部标题栏背景色
         */
        public Builder setActionBarColor(String color) {
            this.actionBarColor = color;
            return this;
        }

        /**
         * 高保真的底图标，除了更改色值，责任也可以按需更改返回按钮图标
         */
        public Builder setBackIcon(Drawable backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        /**
         * Left button area; build() keeps only its JSON string, so later changes to the
         * ButtonConfig object do not reach an already built UiConfig.
         */
        public Builder setLeftArea(ButtonConfig leftArea) {
            this.leftArea = leftArea;
            return this;
        }

        /**
         * 进度条背景色
         */
        public Builder setProgressBgColor(String progressBgColor) {
            this.progressBgColor = progressBgColor;
            return this;
        }

        /**
         * 进度条色
         */
        public Builder setProgressColor(String progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        public Builder setRightArea(ButtonConfig rightArea) {
            this.rightArea = rightArea;
            return this;
        }

        /**
         * 顶部标题栏是否显示
         */
        public Builder setShowActionBar(boolean showActionBar) {
            this.showActionBar = showActionBar;
            return this;
        }

        /**
         * 是否显示胶囊
         */
        public Builder setShowCapsule(boolean showCapsule) {
            this.showCapsule = showCapsule;
            return this;
        }

        /**
         * 设置状态栏色值
         */
        public Builder setStatusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        /**
         * 状态栏字体颜色
         */
        public Builder setStatusDarkFont(boolean statusDarkFont) {
            this.statusDarkFont = statusDarkFont;
            return this;
        }

        /**
         * Center title area; stored in UiConfig as the center JSON string.
         */
        public Builder setTitleArea(ButtonConfig titleAreaConfig) {
            this.titleArea = titleAreaConfig;
            return this;
        }
    }
}
