// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): entry point; the gallery is the
// system picker (ACTION_GET_CONTENT) and the camera the system camera (ACTION_IMAGE_CAPTURE), both run for result
// through a headless fragment (PictureResultFragment).
package com.prisalin.picture.lib.basic;

import android.content.Context;

public final class PictureSelector {

    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    /**
     * @param context a FragmentActivity (or a context wrapping one)
     */
    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    /**
     * @param selectMimeType SelectMimeType.TYPE_ALL / TYPE_IMAGE / TYPE_VIDEO
     */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(context, selectMimeType);
    }

    /**
     * Takes a photo (the only capture the callers ask for).
     */
    public PictureSelectionCameraModel openCamera(int selectMimeType) {
        return new PictureSelectionCameraModel(context);
    }
}
