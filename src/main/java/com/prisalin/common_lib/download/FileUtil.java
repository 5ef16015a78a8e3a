/*
 * Deletes a file or a whole directory tree, with the option of keeping the top directory. It logs
 * each call and swallows errors instead of throwing them.
 */
package com.prisalin.common_lib.download;

import android.util.Log;

import java.io.File;

public class FileUtil {
    public static boolean deleteFile(File file) {
        return deleteFile(file, true);
    }

    /**
     * Returns false for null or missing input, and whenever deleteRoot is false, even if the
     * contents were removed; otherwise it returns the root's own delete result.
     */
    public static boolean deleteFile(File file, boolean deleteRoot) {
        if (file != null && file.exists()) {
            Log.d("WXFileUtils", "delete file: " + file.getAbsolutePath());
            if (file.isDirectory()) {
                File[] children;
                try {
                    // listFiles yields null on an I/O error, so reading length throws the
                    // NullPointerException caught below and every child is skipped.
                    children = file.listFiles();
                    int count = children.length;

                    for (int i = 0; i < count; ++i) {
                        File child = children[i];
                        if (child.isDirectory()) {
                            // Subdirectories are always removed along with their own root. Delete
                            // results of children are ignored.
                            deleteFile(child, true);
                        } else {
                            try {
                                child.delete();
                            } catch (Exception deleteError) {
                                deleteError.printStackTrace();
                            }
                        }
                    }
                } catch (NullPointerException listError) {
                    listError.printStackTrace();
                }
            }

            if (deleteRoot) {
                try {
                    return file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }
}
