package com.prisalin.marketupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.prisalin.marketupdate.constants.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** The app-store update prompt as a screen calls it: the brands it is asked for against this device's brand. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JumpMarketUpdateSDKTest {

    @Test
    public void aBrandInTheListGetsThePromptWhoseButtonOpensItsStoresSettings() {
        ShadowBuild.setBrand("HUAWEI");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(market);

        JumpMarketUpdateSDK.getInstance().showUpdateForBrands(activity, true, true, false, false, false, false);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), prompt.getComponent().getClassName());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
        ShadowLooper.idleMainLooper();
        update.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.btn_open_market).performClick();
        assertEquals("com.huawei.appmarket.service.settings.view.activity.SettingsActivity",
                shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrandNotInTheListGetsNoPrompt() {
        ShadowBuild.setBrand("vivo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpMarketUpdateSDK.getInstance().showUpdateForBrands(activity, true, true, false, false, false, false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
