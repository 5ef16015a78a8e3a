/*
 * Shrinks a picked image before upload. The bitmap is decoded from a content Uri, re-encoded as
 * JPEG at falling quality until the bytes fit under MAX_FILE_SIZE, written to one fixed file in
 * the app cache directory, and returned as a file Uri. Failure paths return the caller's original
 * Uri. isImageSizeExceeded is a separate check that resolves the Uri to a MediaStore file path and
 * compares the length on disk.
 */
package com.prisalin.feedback.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Instrumented
public class ImageUtils {
    /**
     * Equals 5,242,880 bytes. It bounds encoded JPEG byte counts here and the raw file length in
     * isImageSizeExceeded.
     */
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024; // 最大文件大小限制为5MB

    // 压缩图片
    private static Bitmap compressBitmap(Bitmap originalBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); // 初始压缩质量100%

        int compressionQuality = 100; // 初始压缩质量
        // Quality steps through 100, 90, ..., 10. After the attempt at 10 the counter reaches 0
        // and the loop stops, even if the output is still over the limit.
        while (outputStream.toByteArray().length > MAX_FILE_SIZE && compressionQuality > 0) {
            outputStream.reset();
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, outputStream);
            compressionQuality -= 10; // 递减压缩质量
        }

        // Decoding the chosen JPEG bytes gives a bitmap with the original pixel dimensions, so the
        // reduction survives only as JPEG quality loss, which saveBitmapToFile encodes again.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        return BitmapFactoryInstrumentation.decodeStream(inputStream, null, null);
    }

    // 创建临时文件
    private static File createTempImageFile(Context context) {
        File cacheDir = context.getCacheDir();
        // The name is fixed, so each call overwrites the file from the previous call, and a Uri
        // returned earlier then points at the newest image.
        return new File(cacheDir, "temp_image.jpg");
    }

    /**
     * Reads the MediaStore DATA column for the Uri. Returns null when the query yields no cursor
     * or no rows, and any cursor is closed in both cases.
     */
    private static String getImageFilePath(Context context, Uri uri) {
        String filePath = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.getString(columnIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }

    public static boolean isImageSizeExceeded(Context context, Uri uri) {
        String imageFilePath = getImageFilePath(context, uri);
        // A path that cannot be resolved counts as not oversized.
        if (imageFilePath == null) {
            return false;
        }
        File imageFile = new File(imageFilePath);
        long fileSize = imageFile.length();
        return fileSize > MAX_FILE_SIZE;
    }


    // 将Bitmap保存到文件中
    private static void saveBitmapToFile(Bitmap bitmap, File file) {
        try {
            int quality = 100;
            ByteArrayOutputStream sizeStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, sizeStream);
            // This is the same quality search as compressBitmap, with a floor of 10 (100, 90, ...,
            // 10), measured in memory before the real write.
            while (sizeStream.size() > MAX_FILE_SIZE && quality > 10) {
                quality -= 10;
                sizeStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, sizeStream);
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // A failed encode is removed so the exists check in uploadAndCompressImage falls back
            // to the original Uri.
            if (!saved) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Returns a file Uri for the cached JPEG, or the original Uri when the image cannot be read,
     * decoded or saved.
     */
    public static Uri uploadAndCompressImage(Context context, Uri imageUri) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(imageUri);
            Bitmap originalBitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);
            // decodeStream returns null for data it cannot decode, so the stream is closed and the
            // source Uri is returned unchanged.
            if (originalBitmap == null) {
                inputStream.close();
                return imageUri;
            }

            // 压缩图片
            Bitmap compressedBitmap = compressBitmap(originalBitmap);

            // 创建临时文件
            File tempImageFile = createTempImageFile(context);

            // 将压缩后的图片保存为临时文件
            saveBitmapToFile(compressedBitmap, tempImageFile);

            inputStream.close();

            // saveBitmapToFile returns nothing and deletes the file on failure, so the file's
            // absence is the only sign the save did not succeed.
            if (!tempImageFile.exists()) {
                return imageUri;
            }

            return Uri.fromFile(tempImageFile);
        } catch (IOException e) {
            e.printStackTrace();
            // 图片压缩失败，直接返回原始图片Uri
            return imageUri;
        }
    }
}
