package com.prisalin.potentialmap.widget.seekbar;

/**
 * 双滑块进度变化监听
 */
public interface OnRangeChangedListener {

    /**
     * 进度变化，isFromUser 为 true 表示由拖动引起
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * 开始拖动左（isLeft 为 true）或右滑块
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /**
     * 结束拖动
     */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
