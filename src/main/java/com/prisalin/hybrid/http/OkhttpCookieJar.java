/*
 * Keeps OkHttp cookies across app restarts in a private SharedPreferences file, with one entry per
 * request host holding that host's cookies as a single "#"-joined string. saveFromResponse reads
 * the stored set back through loadForRequest and drops any old cookie that a new one replaces by
 * name, domain and path. It then appends the new cookies and overwrites the host's entry.
 * loadForRequest splits the stored string and re-parses each piece against the request URL.
 */
package com.prisalin.hybrid.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkhttpClient 持久化管理自定义实现
 */
@Instrumented
public class OkhttpCookieJar implements CookieJar {

    /**
     * Name of the preferences file that both loading and saving use; renaming it leaves cookies
     * already stored unreachable.
     */
    public static final String COOKIE_FILE_NAME = "cookie_oref";
    private Context context;

    public OkhttpCookieJar(Context context) {
        this.context = context;
    }

    /**
     * Joins each cookie's header form with "#" and then removes the trailing separator, e.g.
     * cookies a=1 and b=2 at path "/" become "a=1; path=/#b=2; path=/".
     */
    private String encodeCookie(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            sb.append(cookie.toString()).append("#");
        }
        sb.deleteCharAt(sb.lastIndexOf("#"));
        return sb.toString();
    }

    private String loadCookie(String key) {
        Context appContext = context.getApplicationContext();
        SharedPreferences sharedPreferences;
        if(appContext instanceof Context) {
            sharedPreferences = XMLParseInstrumentation.getSharedPreferences(appContext, COOKIE_FILE_NAME, Context.MODE_PRIVATE);
        }else {
            sharedPreferences = appContext.getSharedPreferences(COOKIE_FILE_NAME, Context.MODE_PRIVATE);
        }
        // Returns null for an empty key or for a host with no entry, so callers can treat both
        // cases as nothing stored.
        if (!TextUtils.isEmpty(key) && sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, "");
        }
        return null;
    }

    private void saveCookie(String key, String cookie) {
        Context appContext = context.getApplicationContext();
        SharedPreferences sharedPreferences;
        if(appContext instanceof Context) {
            sharedPreferences = XMLParseInstrumentation.getSharedPreferences(appContext, COOKIE_FILE_NAME, Context.MODE_PRIVATE);
        }else {
            sharedPreferences = appContext.getSharedPreferences(COOKIE_FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!TextUtils.isEmpty(key)) {
            editor.putString(key, cookie);
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Cookies are looked up by host alone, so every path on that host gets the same stored
        // set.
        String cookieStr = loadCookie(url.host());
        if (!TextUtils.isEmpty(cookieStr)) {
            String[] cookieArray = cookieStr.split("#");
            for (String cookie : cookieArray) {
                // Each piece is parsed in the context of this URL; Cookie.parse returns null for a
                // piece it cannot read, which can leave null entries in the list.
                cookies.add(Cookie.parse(url, cookie));
            }
        }

        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> merged = new ArrayList<>();
        // Nulls from failed parsing are skipped here, and an old cookie that a new one matches is
        // dropped so the newer value wins.
        for (Cookie old : loadForRequest(url)) {
            if (old != null && !hasSameCookie(cookies, old)) {
                merged.add(old);
            }
        }
        merged.addAll(cookies);
        String cookieStr = encodeCookie(merged);
        saveCookie(url.host(), cookieStr);
    }

    private boolean hasSameCookie(List<Cookie> cookies, Cookie old) {
        for (Cookie c : cookies) {
            // Name, domain and path together identify a cookie, e.g. a new "sid" for example.com
            // at "/" replaces the stored "sid" there but not one stored at "/api".
            if (c.name().equals(old.name()) && c.domain().equals(old.domain()) && c.path().equals(old.path())) {
                return true;
            }
        }
        return false;
    }
}
