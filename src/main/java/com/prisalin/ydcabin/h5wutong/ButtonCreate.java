/*
 * Supplies the navigation framework with the custom plus button, handing it the same activity and
 * controller it was asked for.
 */
package com.prisalin.ydcabin.h5wutong;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.android.nav.config.IButtonCreator;
import com.prisalin.android.nav.config.INavButton;
import com.prisalin.android.nav.ui.NavViewController;

/**
 * <p>
 * 自定义加号按钮 <br>
 **/
public class ButtonCreate implements IButtonCreator {
    @NonNull
    @Override
    public INavButton createButton(@NonNull AppCompatActivity activity, @NonNull NavViewController viewController) {
       // A new button instance is built on every call; no instance is cached.
       return   new CusNavButton(activity, viewController);
    }
}
