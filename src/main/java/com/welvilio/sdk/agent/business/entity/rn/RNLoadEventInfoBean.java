/*
 * Holds the identifiers and timings of one load event as public fields, which Gson serializes
 * under the short keys given by SerializedName. Copies come from clone, which uses Object.clone
 * and falls back to the copy constructor when that throws. toString lists every field declared
 * here.
 */
package com.welvilio.sdk.agent.business.entity.rn;

import com.welvilio.sdk.agent.business.entity.BaseEventInfo;
import com.welvilio.sdk.common.gson.annotations.SerializedName;
import com.welvilio.sdk.logging.LogManager;

/**
 * RN 加载事件信息对象
 *
 */

public class RNLoadEventInfoBean extends BaseEventInfo implements Cloneable {

    /**
     * Codes for mType; neither equals the int default 0, so a type that was never set stays
     * distinguishable.
     */
    public static final int RN_TYPE_BUNDLE = 1;

    public static final int RN_TYPE_NO_BUNDLE = 2;

    /**
     * 标识ID
     */
    @SerializedName("id")
    public String mId;

    /**
     * 加载类别
     */
    @SerializedName("t")
    public int mType;

    /**
     * 文件名
     */
    @SerializedName("bn")
    public String mBundleName;

    /**
     * RN路由名称
     */
    @SerializedName("rn")
    public String mRouteName;

    /**
     * JS 加载耗时
     */
    @SerializedName("jslt")
    public long mJsLoadTime;

    /**
     * 首屏交互耗时，即 TTI
     */
    @SerializedName("tti")
    public long mTimeToInteractive;

    /**
     * 路由耗时
     */
    @SerializedName("rt")
    public long mRouteTime;

    public RNLoadEventInfoBean() {
    }

    /**
     * Null input throws IllegalArgumentException. Strings are shared, not duplicated, and only the
     * seven fields declared in this class are assigned.
     */
    public RNLoadEventInfoBean(RNLoadEventInfoBean original) {
        if (original == null) {
            throw new IllegalArgumentException("源对象 'original' 不能为空");
        }
        this.mId = original.mId;
        this.mType = original.mType;
        this.mBundleName = original.mBundleName;
        this.mRouteName = original.mRouteName;
        this.mJsLoadTime = original.mJsLoadTime;
        this.mTimeToInteractive = original.mTimeToInteractive;
        this.mRouteTime = original.mRouteTime;
    }

    @Override
    public RNLoadEventInfoBean clone() {
        try {
            // Object.clone copies every field, inherited ones included, into a new instance
            // without running any constructor.
            return (RNLoadEventInfoBean) super.clone();
        } catch (Throwable t) {
            LogManager.getLogger().e("RNLoadEventInfoBean clone %s.", t.getMessage());
        }

        // Reached only when super.clone threw; the copy constructor then builds the copy from this
        // object's own fields.
        return new RNLoadEventInfoBean(this);
    }

    @Override
    public String toString() {
        return "RNLoadEventInfoBean{" +
                "mId='" + mId + '\'' +
                ", mType=" + mType +
                ", mBundleName='" + mBundleName + '\'' +
                ", mRouteName='" + mRouteName + '\'' +
                ", mJsLoadTime=" + mJsLoadTime +
                ", mTimeToInteractive=" + mTimeToInteractive +
                ", mRouteTime=" + mRouteTime +
                '}';
    }
}
