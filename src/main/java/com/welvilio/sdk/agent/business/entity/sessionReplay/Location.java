/*
 * Records a point with the SdkClock time of its construction. Gson writes only x and y, because
 * the time field is transient; getTime is the only way to read it.
 */
package com.welvilio.sdk.agent.business.entity.sessionReplay;

import com.welvilio.sdk.time.SdkClock;
import com.welvilio.sdk.common.gson.annotations.SerializedName;

/**
 * 位置记录，附带创建时间
 *
 */

public class Location {
    @SerializedName("x")
    public float x;
    @SerializedName("y")
    public float y;

    private transient long time;

    public Location(float x, float y) {
        this.x = x;
        this.y = y;
        this.time = SdkClock.now();
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Location{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
