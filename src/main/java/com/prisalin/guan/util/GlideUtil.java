/*
 * Loads a resource id into an ImageView through Glide, rotated by RotateTransformation to the
 * angle YdMapUtil.getRotation gives from startPoint to endPoint. The same id serves as the error
 * image, so a failed load still shows the icon.
 */
package com.prisalin.guan.util;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImage(Context context, ImageView imageView, LatLng startPoint, LatLng endPoint, int id) {
        double rotaRotationAngle = YdMapUtil.getRotation(startPoint,endPoint,"");
        Glide.with(context)
                .load(id)
                .error(id)
                .transform(new RotateTransformation(context, rotaRotationAngle))
                .into(imageView);
    }
}
