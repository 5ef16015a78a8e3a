/*
 * Deletes a file or a whole directory tree depth-first, logging each path and printing rather than
 * throwing exceptions. Subdirectories are emptied before their own delete call, since a directory
 * can only be removed once it is empty.
 */
package com.prisalin.opendoc.utils;

import com.prisalin.log.LogUtils;

import java.io.File;

public class FileUtil {
    /**
     * Deletes the file, or the directory together with its contents.
     */
    public static boolean deleteFile(File file) {
        return deleteFile(file, true);
    }

    /**
     * With isDir false, a directory's contents are removed but the directory itself stays, and a
     * plain file is not deleted at all; both cases return false.
     */
    public static boolean deleteFile(File file, boolean isDir) {
        if (file != null && file.exists()) {
            LogUtils.getInstance().debugTagged("WXFileUtils", "delete file: " + file.getAbsolutePath());
            if (file.isDirectory()) {
                try {
                    // listFiles() may return null; the resulting NPE is caught below
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.isDirectory()) {
                            // Nested directories are always removed with isDir true, and their
                            // results are ignored.
                            deleteFile(f, true);
                        } else {
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                if (isDir) {
                    // For a directory this is false if any child could not be removed, because the
                    // directory is still not empty.
                    return file.delete();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Also reached for a null or missing file.
        return false;
    }
}
