/*
 * Builds a map cluster item for one vehicle. The constructor inflates a marker layout and rotates
 * the car icon by the angle YdMapUtil.getRotation computes from the car's position, end position
 * and license number. It then puts the rotated bitmap into the layout's image view.
 * getBitmapDescriptor later turns that prepared view into the marker icon. getPosition reports the
 * latLng passed in, not carRes's own position.
 */
package com.prisalin.guan.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.guan.R;
import com.prisalin.guan.clusterutil.clustering.ClusterItem;
import com.prisalin.guan.data.CarDataRes;
import com.prisalin.guan.util.YdMapUtil;

@Instrumented
public class CarMarker implements ClusterItem {
    private LatLng latLng;
    private CarDataRes.Response.CarData carRes;
    private View root;
    private ImageView ivCar;

    public CarMarker(LatLng latLng, Context context, CarDataRes.Response.CarData carRes) {
        this.latLng = latLng;
        this.carRes = carRes;
        LayoutInflater inflater = LayoutInflater.from(context);
        // LayoutInflater.from returns a LayoutInflater, so the XMLParseInstrumentation branch is
        // the one that inflates the layout.
        root = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.item_market, null)
                : XMLParseInstrumentation.inflate(inflater, R.layout.item_market, null);
        ivCar = root.findViewById(R.id.map_iv_market);
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.icon_map_car);
        Matrix matrix = new Matrix();
        matrix.postRotate(YdMapUtil.getRotation(carRes.getLatLng(),carRes.getEndLatLng(),carRes.getLicense_no()));
        // With the filter flag set to true, the rotated copy is smoothed; createBitmap may hand
        // back the source itself when the matrix changes nothing.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ivCar.setImageBitmap(rotated);
        // Recycling only when a new bitmap was made keeps the bitmap now shown in ivCar usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // The view already holds the rotated icon, so each call renders the same image without
        // redoing the rotation.
        return BitmapDescriptorFactory.fromView(root);
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }


    public CarDataRes.Response.CarData getCarRes() {
        return carRes;
    }
}
