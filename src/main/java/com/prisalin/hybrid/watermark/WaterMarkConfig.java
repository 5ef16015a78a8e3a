/*
 * Holds the settings for a watermark shown from a config: the text, color, size, rotation, whether
 * to show it, and whether it is blind. Getters replace a null text or color with an empty string,
 * so the checks in VisibleWaterMark see "" rather than null. Instances are built through the make
 * factories or the setters.
 */
package com.prisalin.hybrid.watermark;

import java.io.Serializable;

public class WaterMarkConfig implements Serializable {

    private String mark;

    private String markColor;

    /**
     * Defaults come from WatermarkText, so a config built with make(mark) uses the same size and
     * rotation as a bare WatermarkText.
     */
    private int markTextSize = WatermarkText.DEFAULT_TEXT_SIZE;

    private int rotation = WatermarkText.DEFAULT_ROTATION;

    /**
     * True by default. The overlay is skipped only if this is set to false explicitly.
     */
    private boolean showMark = true;

    private boolean blind=false;//是否显示盲水印

    public boolean isBlind() {
        return blind;
    }

    public void setBlind(boolean blind) {
        this.blind = blind;
    }

    public String getMark() {
        return mark==null?"":mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMarkColor() {
        return markColor==null?"":markColor;
    }

    public void setMarkColor(String markColor) {
        this.markColor = markColor;
    }

    public int getMarkTextSize() {
        return markTextSize;
    }

    public void setMarkTextSize(int markTextSize) {
        this.markTextSize = markTextSize;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isShowMark() {
        return showMark;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * Leaves the color unset, showMark true and blind false.
     */
    public static WaterMarkConfig make(String mark) {
        WaterMarkConfig config = new WaterMarkConfig();
        config.setMark(mark);
        return config;
    }

    /**
     * Leaves showMark true and blind false. A null text or color is kept as null and becomes ""
     * only through the getters.
     */
    public static WaterMarkConfig make(String mark, String markColor, int markTextSize, int rotation) {
        WaterMarkConfig config = new WaterMarkConfig();
        config.setMark(mark);
        config.setMarkColor(markColor);
        config.setMarkTextSize(markTextSize);
        config.setRotation(rotation);
        return config;
    }

    @Override
    public String toString() {
        return "WaterMarkConfig{" +
                "mark='" + mark + '\'' +
                ", markColor='" + markColor + '\'' +
                ", markTextSize=" + markTextSize +
                ", rotation=" + rotation +
                ", showMark=" + showMark +
                '}';
    }
}
