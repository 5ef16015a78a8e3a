/*
 * Contract for a pluggable screen: its layout resource, title and web containers, setup logic, and
 * teardown hook.
 */
package com.prisalin.hybrid.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public interface ICustomizeUi {
    @LayoutRes
    int getContentView();

    ViewGroup getTitleContainer();

    void logical();

    void onActivityDestroy();

    FrameLayout getWebContainer(View contentView);
}
