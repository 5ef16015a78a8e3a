// Stand-in for the Sensors Focus pop-up SDK (analytics pop-ups; the SDK is not served). It shows no pop-up; a run
// makes it report one: with -Dsensorsfocus.popup.link=<url>, the next screen to come to the front reports a plan
// loaded, then a click on its OPEN_LINK button with that link, then the close (the property is used up).
package com.sensorsdata.sf.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

public final class SensorsFocusAPI {
    private SensorsFocusAPI() {
    }

    public static void startWithConfigOptions(Context context, SFConfigOptions options) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                String link = System.getProperty("sensorsfocus.popup.link");
                PopupListener listener = options.popupListener;
                if (link == null || listener == null) {
                    return;
                }
                System.clearProperty("sensorsfocus.popup.link");
                String planId = "plan-1";
                listener.onPopupLoadSuccess(planId);
                SensorsFocusActionModel.OPEN_LINK.setValue(link);
                listener.onPopupClick(planId, SensorsFocusActionModel.OPEN_LINK);
                listener.onPopupClose(planId);
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
