package com.prisalin.hybrid.watermark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 盲水印用到的位图工具
 */
public class BitmapUtils {

    /**
     * 纯色位图，宽高不大于0时为null
     */
    public static Bitmap createColorBitmap(Activity activity, int width, int height, int color) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * 位图的全部像素（按行）
     */
    public static int[] getBitmapPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * 每个像素拆成 A、R、G、B 四个值
     */
    public static int[] pixel2ARGBArray(int[] pixels) {
        int[] argb = new int[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            argb[i * 4] = Color.alpha(pixel);
            argb[i * 4 + 1] = Color.red(pixel);
            argb[i * 4 + 2] = Color.green(pixel);
            argb[i * 4 + 3] = Color.blue(pixel);
        }
        return argb;
    }
}
