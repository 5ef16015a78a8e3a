/*
 * Holds a watermark's placement as horizontal and vertical fractions of the available area, plus a
 * rotation, and its setters return the same object so changes can be chained.
 */
package com.prisalin.hybrid.watermark;

import androidx.annotation.FloatRange;

public class WatermarkPosition {
    private double positionX;
    private double positionY;
    /**
     * Stays 0f when the two-argument constructor is used, because Java zero-initialises float
     * fields.
     */
    private float rotation;

    /**
     * The 0.0–1.0 range is only a lint annotation, and nothing here checks or clamps the values at
     * runtime.
     */
    public WatermarkPosition(@FloatRange(from = 0.0, to = 1.0) double positionX, @FloatRange(from = 0.0, to = 1.0) double positionY) {
        this.positionX = positionX;
        this.positionY = positionY;
    }

    public WatermarkPosition(@FloatRange(from = 0.0, to = 1.0) double positionX, @FloatRange(from = 0.0, to = 1.0) double positionY, float rotation) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.rotation = rotation;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * 设置X轴的位置百分数
     * @return WatermarkPosition
     */
    public WatermarkPosition setPositionX(double positionX) {
        this.positionX = positionX;
        // Returning this allows calls such as new WatermarkPosition(0.5, 0.5).setRotation(45f).
        return this;
    }
    /**
     * 设置Y轴的位置百分数
     * @return WatermarkPosition
     */
    public WatermarkPosition setPositionY(double positionY) {
        this.positionY = positionY;
        return  this;
    }

    /**
     * 设置水印的旋转角度
     * @return WatermarkPosition
     */
    public WatermarkPosition setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }
}
