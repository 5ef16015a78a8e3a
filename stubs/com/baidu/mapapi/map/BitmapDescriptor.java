// Stands in for Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon for a marker or info window: a bitmap, or a resource that is drawn into one the first
 * time the map needs it (the map's Resources are not known when the descriptor is made).
 */
public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
    }

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The bitmap, drawing the resource with the given Resources when needed; null if it cannot be drawn. */
    Bitmap load(Resources resources) {
        if (bitmap == null && resId != 0 && resources != null) {
            try {
                Drawable drawable = resources.getDrawable(resId, null);
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(drawn));
                bitmap = drawn;
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return bitmap;
    }
}
