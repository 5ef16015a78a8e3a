/*
 * Builds the ICustomizeUi for a given Activity and must not return null.
 */
package com.prisalin.hybrid.view;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface CustomizeUiFactory {
    @NonNull
    ICustomizeUi create(Activity activity);
}
