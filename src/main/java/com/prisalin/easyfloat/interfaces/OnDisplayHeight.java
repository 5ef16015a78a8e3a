/*
 * Callback contract that reports a displayable height for a given context.
 */
package com.prisalin.easyfloat.interfaces;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 获取可展示高度
 */
public interface OnDisplayHeight {
    int getDisplayHeight(@NotNull Context context);
}
