/*
 * Defines a Glide bitmap transformation that rotates each loaded bitmap by a fixed angle in
 * degrees set at construction. transform ignores the pool and the requested output size. It
 * returns the result of Bitmap.createBitmap with a rotation matrix and filtering on. getId gives
 * the angle as text, and the context argument is not kept.
 */
package com.prisalin.guan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    private double rotateRotationAngle;

    public RotateTransformation(Context context, double rotateRotationAngle) {
        super();
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotateRotationAngle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public String getId() {
        return rotateRotationAngle+"";
    }
}
