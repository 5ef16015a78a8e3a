/*
 * Small helpers for log storage: a random 16-character id, and the app-specific external sip_log
 * directory.
 */
package cn.evdelin.service.log.util;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class MediaTools2 {

    public static String generateShortId() {
        UUID uuid = UUID.randomUUID();
        String shortId = uuid.toString().replace("-", "");
        // A UUID string has 36 characters; removing its four hyphens leaves 32 hex digits, and the
        // first 16 are kept.
        return shortId.length() > 16 ? shortId.substring(0, 16) : shortId;
    }

    public static File getSipLogDirectory(Context context) {
        // Takes the first returned directory and creates it if missing; the result of mkdirs is
        // not checked.
        File externalFilesDir = context.getExternalFilesDirs("sip_log")[0];

        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        return externalFilesDir;
    }
}
