package com.prisalin.ydcabin.function.index_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.ImageFullScreenActivity;
import com.prisalin.ydcabin.function.index_setting.activity.FeedBackAct;
import com.prisalin.ydcabin.function.index_setting.activity.GestureAct;
import com.prisalin.ydcabin.function.index_setting.activity.SettingGestureAct;
import com.prisalin.ydcabin.function.index_setting.activity.ShareAct;
import com.prisalin.ydcabin.function.index_setting.activity.ThemeSetActivity;
import com.prisalin.ydcabin.function.main.net.HomePagesRes;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings screens the Mine tab opens, with the gateway stand-in. */
public class SettingsScreensTest extends LoggedInTest {
    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedbackRefusesEmptyTextThenSendsTextModuleAndPicture() throws Exception {
        FeedBackAct screen = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        RecyclerView modules = screen.findViewById(R.id.feed_back_module);
        LaunchApp.runUntil(() -> modules.getAdapter().getItemCount() > 1);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写意见内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_feedback)).setText("报表加载慢");
        row(modules, 0).findViewById(R.id.text).performClick();
        row(screen.findViewById(R.id.rl_photo), 0).findViewById(R.id.img_pic).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.tv_submit).performClick();
        LaunchApp.runUntil(screen::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    }

    private static void draw(View view, int... points) {
        long t = 0;
        for (int i = 0; i < points.length; i++) {
            float x = 50 + 100 * (points[i] % 3), y = 50 + 100 * (points[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(0, t++, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static GestureAct gestureScreen(Intent intent) {
        GestureAct screen = Robolectric.buildActivity(GestureAct.class, intent).setup().get();
        screen.gestureView.layout(0, 0, 300, 300);
        return screen;
    }

    @Test
    public void gestureLoginIsSetThenFiveWrongChecksFail() throws Exception {
        SettingGestureAct settings = Robolectric.buildActivity(SettingGestureAct.class).setup().get();
        settings.findViewById(R.id.tv_gesture).performClick();
        Intent set = shadowOf(settings).getNextStartedActivityForResult().intent;
        GestureAct setScreen = gestureScreen(set);
        draw(setScreen.gestureView, 0, 1, 2, 5);
        draw(setScreen.gestureView, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(setScreen).getResultCode());
        shadowOf(settings).receiveResult(set, Activity.RESULT_OK, null);
        assertTrue(SPManager.getInstance().getBoolean("isGesture", false));
        assertEquals("0125", SPManager.getInstance().getString("gestureWord", null));

        settings.findViewById(R.id.tv_gesture).performClick();
        Intent check = shadowOf(settings).getNextStartedActivityForResult().intent;
        GestureAct checkScreen = gestureScreen(check);
        for (int i = 0; i < 4; i++) {
            draw(checkScreen.gestureView, 0, 3, 6, 7);
        }
        assertEquals("手势验证错误 您还有1次机会！", checkScreen.errorText.getText().toString());
        assertFalse(checkScreen.isFinishing());
        draw(checkScreen.gestureView, 0, 3, 6, 7);
        assertTrue(checkScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkScreen).getResultCode());
        shadowOf(settings).receiveResult(check, Activity.RESULT_CANCELED, null);
        assertTrue(settings.tipDialog.isShowing());
        assertTrue(SPManager.getInstance().getBoolean("isGesture", false));
    }

    @Test
    public void modifyingTheGestureAsksForTheOldPatternFirst() throws Exception {
        SPManager.getInstance().putBoolean("isGesture", true);
        SPManager.getInstance().putString("gestureWord", "0125");
        SettingGestureAct settings = Robolectric.buildActivity(SettingGestureAct.class).setup().get();
        settings.findViewById(R.id.tv_modify).performClick();
        GestureAct modify = gestureScreen(shadowOf(settings).getNextStartedActivity());
        draw(modify.gestureView, 0, 3, 6, 7);
        assertEquals("手势验证错误 请重新绘制！", modify.errorText.getText().toString());
        draw(modify.gestureView, 0, 1, 2, 5);
        assertEquals("请绘制新的手势解锁图案", modify.guideText.getText().toString());
        draw(modify.gestureView, 2, 4, 6, 7);
        draw(modify.gestureView, 2, 4, 6, 7);
        assertTrue(modify.isFinishing());
        assertEquals("2467", SPManager.getInstance().getString("gestureWord", null));
    }

    @Test
    public void homeStyleSwitchSavesTheChosenStyle() throws Exception {
        MMKV.defaultMMKV().encode("homeVersion", "strategic");
        HomePagesRes.Response strategic = JsonUtils.parseJson("{\"name\":\"战略版\",\"version\":\"strategic\"}", HomePagesRes.Response.class);
        HomePagesRes.Response line = JsonUtils.parseJson("{\"name\":\"条线版\",\"version\":\"line\",\"url\":\"file:///line.png\"}", HomePagesRes.Response.class);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSetActivity.Companion.launch(mine, Arrays.asList(strategic, line));
        ThemeSetActivity screen = Robolectric.buildActivity(ThemeSetActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView themes = screen.findViewById(R.id.theme_recycler);
        row(themes, 1).findViewById(R.id.ll_show).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals("file:///line.png", preview.getStringExtra("picUrl"));
        ImageFullScreenActivity full = Robolectric.buildActivity(ImageFullScreenActivity.class, preview).setup().get();
        full.findViewById(R.id.image_view).performClick();
        assertTrue(full.isFinishing());
        row(themes, 1).findViewById(R.id.ll_select).performClick();
        screen.findViewById(R.id.tv_confirm_change).performClick();
        LaunchApp.runUntil(screen::isFinishing);
        assertEquals("line", MMKV.defaultMMKV().decodeString("homeVersion", ""));
    }

    @Test
    public void shareShowsTheAppQrCode() throws Exception {
        ShareAct screen = Robolectric.buildActivity(ShareAct.class).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertTrue(qr.getWidth() > 0);
    }
}
