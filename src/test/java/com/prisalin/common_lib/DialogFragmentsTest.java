package com.prisalin.common_lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.takepicture.PictureDialogFragment;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.common_lib.update.UpdateUtils;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The update and picture dialogs of common_lib, shown from a screen of the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogFragmentsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private GatewayServer gateway;
    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private DialogFragment shown() {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void updateDownloadsWithProgressThenAsksToInstall() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        UpdateFragment.showFragment(activity, false, gateway.url() + "files/ydcabin_1.1.0.apk", "1.1.0",
                "ydcabin_1.1.0", "1. 修复已知问题");
        DialogFragment dialog = shown();
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/apk/downApk/ydcabin_1.1.0.apk"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/gateway-data/files/ydcabin_1.1.0.apk")),
                Files.readAllBytes(Paths.get(UpdateUtils.getLocalApkDownSavePath("ydcabin_1.1.0"))));
        assertEquals(100, ((ProgressBar) dialog.getDialog().findViewById(R.id.progress)).getProgress());
        assertEquals("开始安装", ((TextView) dialog.getDialog().findViewById(R.id.tv_ok)).getText().toString());
    }

    /** Shows the picture dialog, whose picked path goes to picked, and taps "select from album": the album's intent. */
    private Intent openAlbum(AtomicReference<String> picked) {
        PictureDialogFragment.showFragment(activity, new PictureDialogFragment.PicChooseCallBack() {
            @Override public void getPictureVaildCompressedPath(String path) { picked.set(path); }
            @Override public void savePicToLocal() { }
        }, false);
        shown().getDialog().findViewById(R.id.tv_select_from_album).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void albumPickComesBackCompressed() throws Exception {
        AtomicReference<String> picked = new AtomicReference<>();
        Intent album = openAlbum(picked);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // a noisy 600x800 photo, well over the 20 KB below which a pick counts as unusable
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 600; x++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File photo = tmp.newFile("photo.jpg");
        ImageIO.write(image, "jpg", photo);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        File compressed = new File(picked.get());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), compressed.getParentFile());
        assertTrue(compressed.length() > 0 && compressed.length() < photo.length());
    }

    @Test
    public void rejectedSmallAlbumPickKeepsTheUsersPhoto() throws Exception {
        AtomicReference<String> picked = new AtomicReference<>();
        Intent album = openAlbum(picked);

        // a plain 100x100 photo, under the 20 KB below which a pick counts as unusable
        File photo = tmp.newFile("small.jpg");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        assertTrue(photo.length() > 0 && photo.length() < 20 * 1024);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        assertTrue("the user's own photo was deleted", photo.exists());
        assertNull(picked.get());
    }
}
