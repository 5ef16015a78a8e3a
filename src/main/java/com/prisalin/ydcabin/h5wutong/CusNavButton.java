/*
 * Builds the navigation bar's plus button as an ImageView showing nav_add. A tap opens the
 * "cockpit-h5" page in CustomAddActivity with pageName "myCollect", except when that activity is
 * already in front.
 */
package com.prisalin.ydcabin.h5wutong;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.android.nav.config.AbstractNavButton;
import com.prisalin.android.nav.ui.NavViewController;
import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.ydcabin.R;

import java.util.HashMap;

/**
 * <p>
 * 自定义加号按钮 <br>
 **/
@Instrumented
public class CusNavButton extends AbstractNavButton {
    public CusNavButton(@NonNull AppCompatActivity activity, @NonNull NavViewController viewController) {
        super(activity, viewController);
    }

    @NonNull
    @Override
    public View createView(@NonNull AppCompatActivity activity, @NonNull NavViewController viewController) {
        ImageView imageView=  new ImageView(activity);
        imageView.setImageResource(R.drawable.nav_add);
        // The click is routed to onAddClick with the tapped view, which the handler does not use.
        imageView.setOnClickListener(v ->onAddClick(v));
        return imageView;
    }

    private void onAddClick(View v) {
        // This check stops repeated taps from stacking a second CustomAddActivity on top of the
        // one already showing.
        if (AppManager.getAppManager().currentActivity() instanceof CustomAddActivity) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageName", "myCollect");
        // The activity comes from the base class, so the launch starts from whichever activity
        // created this button.
        CustomAddActivity.launchH5Activity(getActivity(), "cockpit-h5", true, params);
    }
}
