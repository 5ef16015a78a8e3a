/*
 * Glide target that turns a loaded bitmap into a JSON answer for outer.handler. Every outcome,
 * success or failure, completes the handler exactly once per load.
 */
package com.prisalin.ydcabin.h5wutong;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisalin.common_lib.takepicture.PictureUtils;

import org.json.JSONObject;

/**
 * Encodes a loaded bitmap as a PNG data URL and completes handler with it.
 */
@Instrumented
class BitmapTarget extends CustomTarget<Bitmap> {
    public final GXTActionTask outer;

    public BitmapTarget(GXTActionTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        try {
            // The bitmap is always encoded as PNG, whatever format it was loaded from, and the
            // prefix is added in front of the Base64 text.
            String baseStr = "data:image/png;base64," + PictureUtils.bitmapToBase64PNG(resource);
            JSONObject object = new JSONObject();
            object.put("filePath", baseStr);
            // The answer has the form {"filePath":"data:image/png;base64,..."}, so this key holds
            // the image itself, not a path on disk.
            this.outer.handler.complete(JSONObjectInstrumentation.toString(object));
        } catch (Exception e) {
            // Encoding or JSON errors answer with "", the same answer a failed load gives.
            e.printStackTrace();
            this.outer.handler.complete("");
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // A failed load completes handler with "" as well, so the caller is always answered.
        this.outer.handler.complete("");
    }
}
