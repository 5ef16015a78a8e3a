package com.prisalin.hybrid.watermark;

import android.graphics.Color;
import android.graphics.Paint;

import com.prisalin.hybrid.utils.ColorUtil;

/**
 * 水印文字及其样式
 */
public class WatermarkText {
    /**
     * 明水印的默认颜色：半透明灰
     */
    public static final int DEFAULT_COLOR = 0x33000000;
    public static final int DEFAULT_TEXT_SIZE = 14;
    public static final int DEFAULT_ROTATION = -25;

    private String text;
    private int textColor = DEFAULT_COLOR;
    private Paint.Style textStyle = Paint.Style.FILL;
    /**
     * 明水印为sp，盲水印为dp
     */
    private float textSize = DEFAULT_TEXT_SIZE;
    private WatermarkPosition position = new WatermarkPosition(0, 0, DEFAULT_ROTATION);

    public WatermarkText(String text) {
        this.text = text;
    }

    /**
     * @param color 颜色字符串，为空或无法解析时用默认颜色
     * @param blind 盲水印：颜色取不透明，以便文字所在像素可被识别
     */
    public WatermarkText setTextColor(String color, boolean blind) {
        int parsed = ColorUtil.safeParseColor(color, blind ? Color.BLACK : DEFAULT_COLOR);
        this.textColor = blind ? (parsed | 0xFF000000) : parsed;
        return this;
    }

    public WatermarkText setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public WatermarkText setRotation(int rotation) {
        this.position.setRotation(rotation);
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public Paint.Style getTextStyle() {
        return textStyle;
    }

    public float getTextSize() {
        return textSize;
    }

    public WatermarkPosition getPosition() {
        return position;
    }
}
