// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): the headless fragment that runs the
// system picker or camera for result, applies the limits, lets the sandbox and compress engines work on the chosen
// files (off the main thread) and hands the LocalMedia list to the listener on the main thread.
package com.prisalin.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prisalin.picture.lib.engine.CompressFileEngine;
import com.prisalin.picture.lib.engine.SandboxFileEngine;
import com.prisalin.picture.lib.entity.LocalMedia;
import com.prisalin.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PictureResultFragment extends Fragment {

    static final int REQUEST_GALLERY = 0x5101;
    static final int REQUEST_CAMERA = 0x5102;
    private static final String TAG = "com.prisalin.picture.lib.result";

    /** What one request asked for. */
    static class Options {
        OnResultCallbackListener<LocalMedia> listener;
        CompressFileEngine compressEngine;
        SandboxFileEngine sandboxEngine;
        int maxSelectNum = Integer.MAX_VALUE;
        int maxVideoSelectNum = Integer.MAX_VALUE;
        long maxFileSize;
        boolean filterSize;
        boolean gif = true;
        File cameraFile;
    }

    private Options options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static void start(Context context, Intent intent, int requestCode, Options options) {
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            options.listener.onCancel();
            return;
        }
        PictureResultFragment fragment = new PictureResultFragment();
        fragment.options = options;
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, requestCode);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (options == null) {
            // recreated by the system after the request: nobody waits for the answer any more
            remove();
            return;
        }
        final Context context = requireContext().getApplicationContext();
        final ArrayList<LocalMedia> medias = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (options.cameraFile != null && options.cameraFile.length() > 0) {
                    medias.add(new LocalMedia(Uri.fromFile(options.cameraFile).toString(), "image/jpeg"));
                }
            } else if (requestCode == REQUEST_GALLERY && data != null) {
                collect(context, data, medias);
            }
        }
        if (medias.isEmpty()) {
            options.listener.onCancel();
            remove();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                transform(context, medias);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        options.listener.onResult(medias);
                        remove();
                    }
                });
            }
        }, "picture-result").start();
    }

    private void collect(Context context, Intent data, List<LocalMedia> medias) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int videos = 0;
        for (Uri uri : uris) {
            if (medias.size() >= options.maxSelectNum) {
                break;
            }
            String mimeType = context.getContentResolver().getType(uri);
            boolean video = mimeType != null && mimeType.startsWith("video/");
            if (video && videos >= options.maxVideoSelectNum) {
                continue;
            }
            if (!options.gif && "image/gif".equals(mimeType)) {
                continue;
            }
            if (options.filterSize && options.maxFileSize > 0 && size(context, uri) > options.maxFileSize) {
                continue;
            }
            if (video) {
                videos++;
            }
            medias.add(new LocalMedia(uri.toString(), mimeType));
        }
    }

    private static long size(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            // size unknown: keep the file
        }
        return -1;
    }

    /**
     * Sandbox copy, then compression; each engine answers once per file, on any thread.
     */
    private void transform(Context context, final List<LocalMedia> medias) {
        if (options.sandboxEngine != null) {
            final CountDownLatch latch = new CountDownLatch(medias.size());
            for (final LocalMedia media : medias) {
                options.sandboxEngine.onStartSandboxFileTransform(context, media.getPath(), media.getMimeType(),
                        (srcPath, resultPath) -> {
                            media.setSandboxPath(resultPath);
                            latch.countDown();
                        });
            }
            await(latch);
        }
        if (options.compressEngine != null) {
            final ArrayList<Uri> sources = new ArrayList<>();
            for (LocalMedia media : medias) {
                sources.add(media.getSandboxPath() != null ? Uri.fromFile(new File(media.getSandboxPath()))
                        : Uri.parse(media.getPath()));
            }
            final CountDownLatch latch = new CountDownLatch(medias.size());
            final boolean[] answered = new boolean[medias.size()];
            mainHandler.post(() -> options.compressEngine.onStartCompress(context, sources, (srcPath, resultPath) -> {
                synchronized (answered) {
                    int index = match(sources, answered, srcPath);
                    if (index >= 0) {
                        answered[index] = true;
                        medias.get(index).setCompressPath(resultPath);
                        latch.countDown();
                    }
                }
            }));
            await(latch);
        }
    }

    /**
     * The file the engine answers for: by its source text, else the next one still waiting.
     */
    private static int match(List<Uri> sources, boolean[] answered, String srcPath) {
        for (int i = 0; i < sources.size(); i++) {
            Uri source = sources.get(i);
            if (!answered[i] && (source.toString().equals(srcPath) || (srcPath != null && srcPath.equals(source.getPath())))) {
                return i;
            }
        }
        for (int i = 0; i < answered.length; i++) {
            if (!answered[i]) {
                return i;
            }
        }
        return -1;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
