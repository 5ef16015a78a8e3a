package com.prisalin.ydcabin.datePicker;

import android.view.View;

/**
 * 切换日期模式（日、周、月、年、自定义），参数是点中的模式按钮
 */
public interface ModeChangeListener {

    void onModeChanged(View view);
}
