package com.brinomex.privates.push.platform.meizu.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.ydcabin.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The manifest's Meizu push receiver, given what the push SDK broadcasts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTMeizuCallbackTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private void deliver(Intent push) {
        app.sendBroadcast(push.setClass(app, MTMeizuCallback.class));
        ShadowLooper.idleMainLooper();
    }

    private String token() {
        return app.getSharedPreferences("mt_push_meizu", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void registrationKeepsThePushIdAndAClickedNotificationOpensTheApp() {
        deliver(new Intent().putExtra("mz_event", "register").putExtra("pushId", "mz-push-1"));
        assertEquals("mz-push-1", token());

        deliver(new Intent().putExtra("mz_event", "clicked").putExtra("title", "新消息")
                .putExtra("selfDefineContent", "{\"msgId\":7}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"msgId\":7}", opened.getStringExtra("push_extras"));
    }

    @Test
    public void anEmptyPushIdKeepsNoToken() {
        deliver(new Intent().putExtra("mz_event", "register").putExtra("pushId", ""));
        assertNull(token());
    }
}
