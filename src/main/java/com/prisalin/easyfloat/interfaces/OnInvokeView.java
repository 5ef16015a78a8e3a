/*
 * Callback contract that is handed a view once it has been produced.
 */
package com.prisalin.easyfloat.interfaces;

import android.view.View;

/**
 * 视图回调接口
 */
public interface OnInvokeView {
    void onViewInvoked(View view);
}
