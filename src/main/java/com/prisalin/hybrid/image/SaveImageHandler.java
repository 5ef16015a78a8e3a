package com.prisalin.hybrid.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.ComponentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 保存图片到相册：图片地址可为 http(s) 地址或 data:image/...;base64, 数据。
 * 下载和写入在子线程，结果在主线程回调。
 */
public class SaveImageHandler {
    private static final int TIMEOUT = 15000;

    private ComponentActivity mActivity;

    public SaveImageHandler(ComponentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * @param url      图片地址
     * @param fileName 保存的文件名，为空时自动生成
     */
    public void savePicture(final String url, final String fileName, final SaveImageCallback callback) {
        if (mActivity == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.saveFailed();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    byte[] bytes = url.startsWith("data:") ? decodeDataUrl(url) : download(url);
                    if (bytes != null && bytes.length > 0) {
                        path = save(bytes, fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = path;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.saveSuccess(result);
                        } else {
                            callback.saveFailed();
                        }
                    }
                });
            }
        }, "SaveImage").start();
    }

    private static byte[] decodeDataUrl(String url) {
        int comma = url.indexOf(',');
        if (comma < 0 || !url.substring(0, comma).contains(";base64")) {
            return null;
        }
        return Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * 写入相册
     *
     * @return Android 10 起为相册中的uri，之前为文件路径；不是图片时为null
     */
    private String save(byte[] bytes, String fileName) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        String mimeType = options.outMimeType;
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            name = "IMG_" + System.currentTimeMillis() + "." + mimeType.substring(mimeType.indexOf('/') + 1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            ContentResolver resolver = mActivity.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            OutputStream out = resolver.openOutputStream(uri);
            if (out == null) {
                return null;
            }
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return uri.toString();
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
        return file.getAbsolutePath();
    }
}
