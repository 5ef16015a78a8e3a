/*
 * Holds the settings HttpNet reads once in its constructor to build its OkHttpClient: three
 * timeouts in seconds, whether HTTPS uses the platform trust setup, whether a host-keyed cookie
 * store is attached, and an optional interceptor list. Values come from the six-argument
 * constructor, the setters or the nested Builder. Setting new values after an HttpNet is built
 * does not change that client. The cookie map is created lazily by getCookieStore, and only while
 * cookies are enabled.
 */
package com.prisalin.guan.http.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Interceptor;

public class ClientConfig{

    /**
     * 接口读取超时时间，默认:30S
     */
    private long readTime;

    /**
     * 接口写入超时时间，默认:30S
     */
    private long writeTime;

    /**
     * 接口连接超时时间，默认:15S
     */
    private long connectTime;

    /**
     * When true, HttpNet installs a cookie jar backed by the map that getCookieStore returns.
     */
    private boolean isSupportCookie;

    private boolean isSupportHttps;

    /**
     * Maps a host name to that host's cookies. No constructor sets it, so it stays null until
     * setCookieStore is called or getCookieStore runs with cookies enabled.
     */
    private Map<String, List<Cookie>> cookieStore;

    /**
     * May be null. HttpNet adds each element in list order as an application interceptor.
     */
    private List<Interceptor> interceptors;

    public ClientConfig() {
        // Defaults: 30 s read, 30 s write, 15 s connect, no HTTPS setup, no cookies and no
        // interceptors.
        this(30, 30, 15, false, false, null);
    }

    public ClientConfig(long readTime, long writeTime, long connectTime, boolean isSupportHttps, boolean isSupportCookie, List<Interceptor> interceptors) {
        this.readTime = readTime;
        this.writeTime = writeTime;
        this.connectTime = connectTime;
        this.isSupportHttps = isSupportHttps;
        this.isSupportCookie = isSupportCookie;
        this.interceptors = interceptors;
    }

    public long getConnectTime() {
        return connectTime;
    }

    /**
     * Creates an empty HashMap only when cookies are enabled and no map exists yet. With cookies
     * disabled it returns whatever was set, which may be null. HttpNet captures and locks the
     * returned map, so replacing it later does not change the map an existing client uses.
     */
    public Map<String, List<Cookie>> getCookieStore() {
        if (isSupportCookie && cookieStore == null) {
            cookieStore = new HashMap<>();
        }
        return cookieStore;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public boolean isSupportCookie() {
        return isSupportCookie;
    }

    public boolean isSupportHttps() {
        return isSupportHttps;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setCookieStore(Map<String, List<Cookie>> cookieStore) {
        this.cookieStore = cookieStore;
    }

    public void setInterceptors(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setSupportCookie(boolean isSupportCookie) {
        this.isSupportCookie = isSupportCookie;
    }

    public void setSupportHttps(boolean isSupportHttps) {
        this.isSupportHttps = isSupportHttps;
    }

    public void setWriteTime(long writeTime) {
        this.writeTime = writeTime;
    }

    /**
     * Builder fields start at Java defaults, not at the no-arg constructor's values. A timeout
     * left unset is built as 0, which OkHttp treats as no timeout, and HTTPS, cookies and
     * interceptors stay false or null.
     */
    public static class Builder {

        /**
         * 接口连接超时时间
         */
        private long connectTime;

        private boolean isSupportHttps;

        private boolean isSupportCookie;

        private List<Interceptor> interceptors;

        /**
         * 接口读取超时时间
         */
        private long readTime;

        /**
         * 接口写入超时时间
         */
        private long writeTime;

        /**
         * Passes every field straight through without any range check, so negative timeouts reach
         * OkHttp's builder unchanged.
         */
        public ClientConfig build() {
            return new ClientConfig(readTime, writeTime, connectTime, isSupportHttps, isSupportCookie, interceptors);
        }

        public Builder setConnectTime(long connectTime) {
            this.connectTime = connectTime;
            return this;
        }

        public Builder setInterceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setReadTime(long readTime) {
            this.readTime = readTime;
            return this;
        }

        public Builder setSupportCookie(boolean isSupportCookie) {
            this.isSupportCookie = isSupportCookie;
            return this;
        }

        public Builder setSupportHttps(boolean isSupportHttps) {
            this.isSupportHttps = isSupportHttps;
            return this;
        }

        public Builder setWriteTime(long writeTime) {
            this.writeTime = writeTime;
            return this;
        }
    }
}
