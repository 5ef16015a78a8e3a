/*
 * Location listener that answers outer.handler once per fix. Six listed locate types complete the
 * handler with "{}". Every other type builds a JSON object: rounded longitude and latitude as
 * strings, the address, the radius, and the fine-location permission state. Only the context is
 * read from outer.module.
 */
package com.prisalin.ydcabin.h5wutong;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one location fix into the JSON string that completes handler.
 */
@Instrumented
class LocationListener extends BDAbstractLocationListener {
    public final GXTActionTask outer;

    public LocationListener(GXTActionTask outer) {
        this.outer = outer;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        switch (location.getLocType()) {
            // location failed: answer with an empty object
            case 0:
            case 62:
            case 63:
            case 67:
            case 505:
            case 167:
                this.outer.handler.complete("{}");
                return;
            default:
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // new BigDecimal(double) keeps the exact binary value, which is then rounded
                // half-up to 6 places. For example, 116.4073967 becomes "116.407397" and
                // 39.9042109 becomes "39.904211".
                String strLongitude = new BigDecimal(longitude).setScale(6, RoundingMode.HALF_UP).toString();
                String strLatitude = new BigDecimal(latitude).setScale(6, RoundingMode.HALF_UP).toString();
                // A null address becomes "", so position is always present as a string.
                String address = location.getAddress().address;
                if (address == null) {
                    address = "";
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("longitude", strLongitude);
                    object.put("latitude", strLatitude);
                    object.put("position", address);
                    // The radius goes in as the number the SDK reports, while the coordinates go
                    // in as strings.
                    object.put("radius", location.getRadius());
                    // The value is the integer returned by checkSelfPermission, 0 when granted and
                    // -1 when denied, not a boolean.
                    object.put("isOpenPreciseLocation", ContextCompat.checkSelfPermission(this.outer.module.getCurrentContext(), "android.permission.ACCESS_FINE_LOCATION"));
                    // The same text is logged and then sent, so the log shows exactly what the
                    // handler got.
                    LogUtils.i("BDLocationListener", JSONObjectInstrumentation.toString(object));
                    this.outer.handler.complete(JSONObjectInstrumentation.toString(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
