// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): camera options, then forResult
// starts the system camera writing to a file of the app (shared through the <package>.file.path.share provider).
package com.prisalin.picture.lib.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.prisalin.picture.lib.engine.CompressFileEngine;
import com.prisalin.picture.lib.entity.LocalMedia;
import com.prisalin.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;

public class PictureSelectionCameraModel {

    private final Context context;
    private final PictureResultFragment.Options options = new PictureResultFragment.Options();

    PictureSelectionCameraModel(Context context) {
        this.context = context;
    }

    /** The photo is compressed by this engine before the result is delivered. */
    public PictureSelectionCameraModel setCompressEngine(CompressFileEngine engine) {
        options.compressEngine = engine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        options.listener = listener;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        options.cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                context.getPackageName() + ".file.path.share", options.cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PictureResultFragment.start(context, intent, PictureResultFragment.REQUEST_CAMERA, options);
    }
}
