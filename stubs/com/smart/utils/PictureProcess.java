// Stands in for the "smart" (GP) printer SDK's PictureProcess (com.smart.utils), a vendor jar that is not
// served; the SDK ships with shortened member names: a() makes a black-and-white copy.
package com.smart.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PictureProcess {

    /**
     * Black where the grey level is below threshold, white elsewhere (swapped when invert is true).
     */
    public static Bitmap a(int threshold, Bitmap source, boolean invert) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int grey = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
            boolean black = Color.alpha(pixel) > 0 && grey < threshold;
            pixels[i] = black != invert ? Color.BLACK : Color.WHITE;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
