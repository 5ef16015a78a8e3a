// Stand-in for Matisse (com.zhihu.matisse, not served): the picker's entry point. Instead of Matisse's own gallery
// screen, a pick opens the system picker (Intent.ACTION_GET_CONTENT) for result; the results are read back from its
// Intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final String TAG = "Matisse";

    /** Where obtainPathResult copies picked content to; it is given only the result Intent. */
    private static Context appContext;
    /** The limit of the last pick started: the system picker has none, so its results are cut to it. */
    private static int lastMaxSelectable = Integer.MAX_VALUE;

    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /**
     * @param mediaTypeExclusive whether images and videos may not be picked together (only image types are offered)
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked items as Uris (content Uris from the system picker). */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > lastMaxSelectable) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }

    /** The picked items as file paths: a content Uri is copied into the cache folder "matisse" first. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else {
                File copy = copyToCache(uri);
                if (copy != null) {
                    paths.add(copy.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    void startPicker(Intent intent, int requestCode, int maxSelectable) {
        lastMaxSelectable = maxSelectable;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static File copyToCache(Uri uri) {
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        try {
            File file = File.createTempFile("pick_", "_" + displayName(resolver, uri), dir);
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    file.delete();
                    return null;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return file;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name from the provider: the Uri's last segment is used
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "" : name.replace('/', '_');
    }
}
