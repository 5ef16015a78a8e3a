/*
 * Mutable holder for one title-bar button area, with font size, icon, title text and title color;
 * UiConfig.Builder stores each area it is given as a JSON string.
 */
package com.prisalin.hybrid.config;

public class ButtonConfig {

    /**
     * Left at 0 when never set; no getter substitutes another value.
     */
    public int fontSize;

    public String icon;

    public String title;

    public String titleColor;

    public int getFontSize() {
        return fontSize;
    }

    public String getIcon() {
        // The string getters turn null into an empty string, but the public fields themselves can
        // still be read as null.
        return icon == null ? "" : icon;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleColor() {
        return titleColor == null ? "" : titleColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
