package com.prisalin.picture.lib.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.prisalin.picture.lib.config.SelectMimeType;
import com.prisalin.picture.lib.entity.LocalMedia;
import com.prisalin.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The gallery stand-in opens the system picker, runs the compress engine on the chosen file and hands the result back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureSelectorStandInTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void galleryPickIsCompressedAndReturned() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picked = tmp.newFile("picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        File compressed = tmp.newFile("small.jpg");

        final ArrayList<LocalMedia> got = new ArrayList<>();
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setSelectionMode(PictureSelectionModel.SINGLE)
                .setCompressEngine((context, source, call) -> {
                    for (Uri uri : source) {
                        call.onCallback(uri.toString(), compressed.getAbsolutePath());
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override public void onResult(ArrayList<LocalMedia> result) { got.addAll(result); }
                    @Override public void onCancel() { }
                });

        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        Uri uri = Uri.fromFile(picked);
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, got.size());
        assertEquals(uri.toString(), got.get(0).getPath());
        assertEquals(compressed.getAbsolutePath(), got.get(0).getCompressPath());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
