/*
 * Carries the SDK configuration and session values: account and key strings, environment, gateway
 * URL, device details, an OkHttp interceptor, a Context and an event callback. Instances are made
 * through Builder or rebuilt from a Parcel, and only some fields can be changed afterwards through
 * setters. Parcelable support lets the object move between Android components, but the parcel form
 * holds only the strings and the init flag, so the context, interceptor and event callback come
 * back as null after a round trip.
 */
package com.prisalin.yysmsnewsdk.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.interfaze.EventCallback;

import okhttp3.Interceptor;

public class YYSmsData implements Parcelable {

    //账号
    private String user;
    private String appId;
    private String secretKey;
    private String sign_method;
    private String token;
    private String url;

    private String appVersion;
    private String company;
    /**
     * This is the string NewPlafromConfiguration tests for "uat"/"UAT" or "pro"/"PRO"; other
     * values make its getters return "" or 0, and null makes most of them throw.
     */
    private String environment;//环境，uat 沙盒环境，pro 生产环境
    /**
     * Not written to the Parcel, so it is null in any copy rebuilt from one.
     */
    private Interceptor interceptor;//添加拦截器
    private String deviceId;

    private String deviceNo;
    private String devicePhoneType;
    private String city;
    private String yyNewPlatformAppId;
    /**
     * 用户代理
     */
    private String userAgent;


    private String loginName;

    private String accessKey;
    private String publicKey;
    private String mobile;

    private String platformAppId;
    /**
     * Held directly and not parcelled; a rebuilt copy has a null context.
     */
    private Context context;
    /**
     * Not settable through Builder, so a built instance starts false until setHasInit is called;
     * it is parcelled as a single byte.
     */
    private boolean hasInit;//是否初始化


    private EventCallback eventCallback;


    private YYSmsData() {

    }


    public String getSign_method() {
        return sign_method;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public String getUser() {
        return this.user;
    }


    public String getToken() {
        return this.token;
    }

    public String getUrl() {
        return this.url;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCompany() {
        return company;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isHasInit() {
        return hasInit;
    }


    public String getLoginName() {
        return loginName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public EventCallback getEventCallback() {
        return eventCallback;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCity() {
        return city;
    }

    public String getEnvironment() {
        return environment;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public Context getContext() {
        return this.context;
    }

    public String getYyNewPlatformAppId() {
        return yyNewPlatformAppId;
    }


    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDevicePhoneType() {
        return devicePhoneType;
    }

    /**
     * Only fields with a setter (city, company, user, token, context, hasInit, user agent, new
     * platform id, device number and type, event callback, public key, secret key) can change
     * after building; appId, url, environment and the rest are fixed once built.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setYyNewPlatformAppId(String yyNewPlatformAppId) {
        this.yyNewPlatformAppId = yyNewPlatformAppId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDevicePhoneType(String devicePhoneType) {
        this.devicePhoneType = devicePhoneType;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }


    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }


    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values by position, not by name, so this write order must match the read order
     * in YYSmsData(Parcel) exactly; adding, removing or moving a field on one side shifts every
     * later value. For example, the hasInit byte sits between city and yyNewPlatformAppId on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        dest.writeString(this.sign_method);
        dest.writeString(this.token);
        dest.writeString(this.url);
        dest.writeString(this.appId);
        dest.writeString(this.environment);
        dest.writeString(this.platformAppId);
        dest.writeString(this.company);
        dest.writeString(this.user);
        dest.writeString(this.mobile);
        dest.writeString(this.loginName);
        dest.writeString(this.accessKey);
        dest.writeString(this.publicKey);
        dest.writeString(this.deviceId);
        dest.writeString(this.city);
        // Written as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (this.hasInit ? 1 : 0));
        dest.writeString(this.yyNewPlatformAppId);
        dest.writeString(this.secretKey);
        dest.writeString(this.deviceNo);
        dest.writeString(this.devicePhoneType);
        dest.writeString(this.userAgent);
    }

    /**
     * Public so CREATOR can call it. It mirrors the write order field for field; context,
     * interceptor and eventCallback are not in the parcel and stay null.
     */
    public YYSmsData(Parcel in) {
        this.appVersion = in.readString();
        this.sign_method = in.readString();
        this.token = in.readString();
        this.url = in.readString();
        this.appId = in.readString();
        this.environment = in.readString();
        this.platformAppId = in.readString();
        this.company = in.readString();
        this.user = in.readString();
        this.mobile = in.readString();
        this.loginName = in.readString();
        this.accessKey = in.readString();
        this.publicKey = in.readString();
        this.deviceId = in.readString();
        this.city = in.readString();
        this.hasInit = in.readByte() != 0;
        this.yyNewPlatformAppId = in.readString();
        this.secretKey = in.readString();
        this.deviceNo = in.readString();
        this.devicePhoneType = in.readString();
        this.userAgent = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR, so the name must stay as
     * it is for unparcelling to work.
     */
    public static final Parcelable.Creator<YYSmsData> CREATOR = new Parcelable.Creator<YYSmsData>() {
        @Override
        public YYSmsData createFromParcel(Parcel source) {
            return new YYSmsData(source);
        }

        @Override
        public YYSmsData[] newArray(int size) {
            return new YYSmsData[size];
        }
    };

    /**
     * Every field starts null and build performs no checks, so a missing value such as environment
     * only surfaces later when another class reads it.
     */
    public static class Builder {
        private String appId;
        private String secretKey;
        private String user;
        private String sign_method;
        private String token;
        private String url;
        private String appVersion;
        //品牌
        private String company;
        //环境
        private String environment;
        //拦截器
        private Interceptor interceptor;
        private Context context;
        private String deviceId;
        private String city;
        //用户代理
        private String userAgent;
        private EventCallback eventCallback;
        private String loginName;
        private String accessKey;
        private String publicKey;
        private String mobile;
        private String platformAppId;
        private String yyNewPlatformAppId;
        private String deviceNo;
        private String devicePhoneType;

        public Builder setUserAgent(String v) {
            this.userAgent = v;
            return this;
        }

        public Builder setAppId(String v) {
            this.appId = v;
            return this;
        }

        public Builder setSecretKey(String v) {
            this.secretKey = v;
            return this;
        }

        /**
         * Spelled setSign_Method although the field it fills is sign_method.
         */
        public Builder setSign_Method(String v) {
            this.sign_method = v;
            return this;
        }

        public Builder setUser(String v) {
            this.user = v;
            return this;
        }

        public Builder setToken(String v) {
            this.token = v;
            return this;
        }

        public Builder setUrl(String v) {
            this.url = v;
            return this;
        }


        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCompany(String v) {
            this.company = v;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEnvironment(String v) {
            this.environment = v;
            return this;
        }


        public Builder setInterceptor(Interceptor v) {
            this.interceptor = v;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setLoginName(String loginName) {
            this.loginName = loginName;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setPlatformAppId(String platformAppId) {
            this.platformAppId = platformAppId;
            return this;
        }

        public Builder setYyNewPlatformAppId(String yyNewPlatformAppId) {
            this.yyNewPlatformAppId = yyNewPlatformAppId;
            return this;
        }

        public Builder setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
            return this;
        }

        public Builder setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
            return this;
        }

        public Builder setEventCallback(EventCallback eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Builder() {
        }


        /**
         * Each call produces a new object from the builder's current values; setting builder
         * fields afterwards does not change instances already built.
         */
        public YYSmsData build() {
            return new YYSmsData(this);
        }
    }

    /**
     * Copies every Builder field, including the three that the parcel form leaves out; hasInit has
     * no builder counterpart and keeps its default of false.
     */
    private YYSmsData(Builder builder) {
        this.appVersion = builder.appVersion;
        this.sign_method = builder.sign_method;
        this.token = builder.token;
        this.url = builder.url;
        this.context = builder.context;
        this.appId = builder.appId;
        this.environment = builder.environment;
        this.interceptor = builder.interceptor;
        this.platformAppId = builder.platformAppId;
        this.company = builder.company;
        this.user = builder.user;
        this.mobile = builder.mobile;
        this.loginName = builder.loginName;
        this.accessKey = builder.accessKey;
        this.publicKey = builder.publicKey;
        this.eventCallback = builder.eventCallback;
        this.deviceId = builder.deviceId;
        this.city = builder.city;
        this.yyNewPlatformAppId = builder.yyNewPlatformAppId;
        this.secretKey = builder.secretKey;
        this.deviceNo = builder.deviceNo;
        this.devicePhoneType = builder.devicePhoneType;
        this.userAgent = builder.userAgent;
    }
}
