// Stands in for the "smart" (GP) printer SDK's GpUtils (com.smart.command), a vendor jar that is not
// served; the SDK ships with shortened member names: e() turns a bitmap grey, d() resizes it.
package com.smart.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GpUtils {

    /** Grey copy of the bitmap. */
    public static Bitmap e(Bitmap source) {
        Bitmap grey = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grey);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return grey;
    }

    /** Copy resized to width x height. */
    public static Bitmap d(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
    }
}
