/*
 * Captures the application Context when Android creates this content provider, which happens at
 * process start before Application.onCreate. It stores the Context in a static field that other
 * SDK code, such as AudioManagers, reads. The data operations are stubs: query, getType and insert
 * return null, and delete and update report zero rows.
 */
package cn.evdelin.service.manager;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 使用 ContentProvider 获得 Context 对象
 */
public class SipContext extends ContentProvider {

    /**
     * 静态 Context 对象，在 SDK 内部进行调用
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start, and context stays null until this runs.
        context = getContext();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
