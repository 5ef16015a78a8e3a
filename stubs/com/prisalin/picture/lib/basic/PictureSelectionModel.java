// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): gallery options, then forResult
// opens the system picker. Options the system picker has no place for (camera tile, preview, image engine) are taken
// and left unused; the limits are applied to what comes back.
package com.prisalin.picture.lib.basic;

import android.content.Context;
import android.content.Intent;

import com.prisalin.picture.lib.config.SelectMimeType;
import com.prisalin.picture.lib.engine.CompressFileEngine;
import com.prisalin.picture.lib.engine.ImageEngine;
import com.prisalin.picture.lib.engine.SandboxFileEngine;
import com.prisalin.picture.lib.entity.LocalMedia;
import com.prisalin.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionModel {

    /** selection mode: one file */
    public static final int SINGLE = 1;
    /** selection mode: several files */
    public static final int MULTIPLE = 2;

    private final Context context;
    private final int selectMimeType;
    private final PictureResultFragment.Options options = new PictureResultFragment.Options();
    private int selectionMode = MULTIPLE;

    PictureSelectionModel(Context context, int selectMimeType) {
        this.context = context;
        this.selectMimeType = selectMimeType;
    }

    /** The system picker draws its own thumbnails, so the engine is not needed. */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    /** false: GIF files are dropped from the result */
    public PictureSelectionModel isGif(boolean gif) {
        options.gif = gif;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The system picker returns as soon as the choice is made. */
    public PictureSelectionModel isDirectReturnSingle(boolean directReturn) {
        return this;
    }

    /** The system picker has no camera tile. */
    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    /** The system picker has no preview. */
    public PictureSelectionModel isPreviewAudio(boolean previewAudio) {
        return this;
    }

    /** Images and videos together are chosen with SelectMimeType.TYPE_ALL. */
    public PictureSelectionModel isWithSelectVideoImage(boolean withVideoImage) {
        return this;
    }

    /** Files above this many bytes are dropped from the result when isFilterSizeDuration(true). */
    public PictureSelectionModel setSelectMaxFileSize(long maxFileSize) {
        options.maxFileSize = maxFileSize;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        options.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int maxVideoSelectNum) {
        options.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel isFilterSizeDuration(boolean filter) {
        options.filterSize = filter;
        return this;
    }

    /** Each chosen file is copied by this engine before compression. */
    public PictureSelectionModel setSandboxFileEngine(SandboxFileEngine engine) {
        options.sandboxEngine = engine;
        return this;
    }

    /** The chosen files are compressed by this engine before the result is delivered. */
    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        options.compressEngine = engine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (selectMimeType == SelectMimeType.TYPE_IMAGE) {
            intent.setType("image/*");
        } else if (selectMimeType == SelectMimeType.TYPE_VIDEO) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (selectionMode == SINGLE) {
            options.maxSelectNum = 1;
        } else {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        options.listener = listener;
        PictureResultFragment.start(context, intent, PictureResultFragment.REQUEST_GALLERY, options);
    }
}
