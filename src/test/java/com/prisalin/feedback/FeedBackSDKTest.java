package com.prisalin.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.config.Config;
import com.prisalin.feedback.bridge.ChooseFileModule;
import com.prisalin.feedback.bridge.ReportModule;
import com.prisalin.feedback.ui.FeedBackActivity;
import com.prisalin.hybrid.module.H5NavigatorModule;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback SDK as CabinApp initialises it (test environment, app key from the settings file). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackSDKTest {

    @Test
    public void startFeedBackOpensTheFeedbackScreenOnItsPageWithItsModules() {
        Application app = ApplicationProvider.getApplicationContext();
        HashMap<String, String> data = new HashMap<>();
        data.put("empCode", "10000001");
        FeedBackSDK.getInstance().startFeedBack(app, data);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());

        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ViewGroup container = activity.findViewById(R.id.fl_container);
        YdWebView page = (YdWebView) container.getChildAt(0);
        assertEquals(Config.getConfig("feedback_dev_url") + "#/up_feedback", page.getUrl());
        assertEquals(ChooseFileModule.class, YdH5ModuleManager.getInstance().getJsApi("feedback_fileChooser"));
        assertEquals(H5NavigatorModule.class, YdH5ModuleManager.getInstance().getJsApi("feedback_navigator"));
        assertEquals(ReportModule.class, YdH5ModuleManager.getInstance().getJsApi("report"));
    }
}
