// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): copies a file given by uri text
// (content://, file:// or a plain path) into the app's own storage.
package com.prisalin.picture.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SandboxTransformUtils {

    private SandboxTransformUtils() {
    }

    /**
     * @return the copy's absolute path, or null when the source cannot be read
     */
    public static String copyPathToSandbox(Context context, String srcPath, String mineType) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "Sandbox");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String extension = mineType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(srcPath.hashCode())
                + (extension == null ? "" : "." + extension));
        Uri uri = Uri.parse(srcPath);
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(srcPath)
                : context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
