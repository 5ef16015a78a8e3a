package com.prisalin.common_lib.takepicture;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.common_lib.utils.PickUtils;
import com.prisalin.common_lib.utils.UIUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：Uri转路径、删除不可用图片、采样率、Bitmap转Base64
 */
public class PictureUtils {

    /**
     * 4.4起相册/文件选择器返回的Uri转成文件路径；文档Uri先按外部存储和媒体库解析，其余交给PickUtils（必要时复制到缓存）
     */
    public static String getPath_above19(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())
                    && split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                try {
                    uri = ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
                } catch (NumberFormatException e) {
                    // 不是数字id时按原Uri处理
                }
            }
        }
        return PickUtils.getPath(context, uri);
    }

    /**
     * 删除不可用的图片：文件和媒体库记录一起删，并提示重新选择；index>=0时提示第几张
     */
    public static void doDeleteIMG(String path, int index) {
        if (path != null && path.length() > 0) {
            try {
                FileUtils.DeleteFile(path);
                UIUtils.getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "_data=?", new String[]{path});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (index >= 0) {
            UIUtils.showToastSafe("第【" + (index + 1) + "】张图片不可用,请重新选择!");
        } else {
            UIUtils.showToastSafe("图片不可用,请重新选择!");
        }
    }

    /**
     * 采样率：宽高都不小于目标尺寸时逐次翻倍，取2的幂
     */
    public static int caculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while ((halfWidth / sampleSize) >= reqWidth && (halfHeight / sampleSize) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Bitmap按JPEG编码后转Base64（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return toBase64(bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Bitmap按PNG编码后转Base64（不换行）
     */
    public static String bitmapToBase64PNG(Bitmap bitmap) {
        return toBase64(bitmap, Bitmap.CompressFormat.PNG);
    }

    private static String toBase64(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
