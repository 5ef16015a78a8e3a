/*
 * Extracts a zip archive into a directory and reports progress, success and failure through an
 * UnzipCallBack. The archive is first opened as a ZipFile only to sum entry sizes, then read again
 * as a ZipInputStream. Each entry's destination is checked to stay inside the target directory
 * before anything is written. Progress is the bytes written so far divided by that sum.
 */
package com.prisalin.filemanager.zipfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

class ZipFileManager {

    public ZipFileManager() {
    }

    /**
     * 获取压缩包的总大小
     */
    public static long getZipTotalSize(String zipPath) {
        // Adds each entry's uncompressed size, where getSize gives -1 for an unknown size. An I/O
        // error returns whatever was summed before it, which is 0 if the archive cannot be opened.
        long size = 0;
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                size += entries.nextElement().getSize();
            }
        } catch (IOException e) {
        }
        return size;
    }

    private static void ensureInsideDirectory(String directoryPath, File file) throws IOException {
        String base = new File(directoryPath).getCanonicalPath();
        String target = file.getCanonicalPath();
        // Appending the separator stops a sibling such as /data/out2 from passing as inside
        // /data/out. Canonical paths have already resolved '..' and symbolic links, so an entry
        // named ../x is rejected.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("zip entry outside target directory: " + file.getPath());
        }
    }

    public static void unzip(String path, String decompressDirectoryPath, UnzipCallBack listener) {
        File file = new File(path);
        if (!file.exists()) {
            listener.onUnzipFilure("zip不存在 " + path);
            return;
        }
        long zipTotalSize = getZipTotalSize(path);
        ZipInputStream zipIn = null;
        try {
            int len = 0;
            zipIn = new ZipInputStream(new FileInputStream(path));
            if (zipIn.available() == 0) {
                listener.onUnzipFilure("zip错误");
                return;
            }
            ZipEntry entry;
            String entryFileName = "";
            byte[] buffer = new byte[1024];
            long readLen = 0;
            while ((entry = zipIn.getNextEntry()) != null) {
                entryFileName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end in '/', which is cut off before the path is built.
                    entryFileName = entryFileName.substring(0, entryFileName.length() - 1);
                    entryFileName = decompressDirectoryPath + File.separator + entryFileName;
                    file = new File(entryFileName);
                    ensureInsideDirectory(decompressDirectoryPath, file);
                    file.mkdirs();
                } else {
                    file = new File(decompressDirectoryPath + "/" + entryFileName);
                    ensureInsideDirectory(decompressDirectoryPath, file);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                    while ((len = zipIn.read(buffer)) != -1) {
                        readLen += len;
                        // readLen accumulates across all entries, so the percent covers the whole
                        // archive: 512 bytes of a 2048-byte total gives 25. A total of 0 makes the
                        // long division throw ArithmeticException, which is reported through
                        // onUnzipFilure.
                        int percent = (int)(readLen * 100 / zipTotalSize);
                        listener.onUnzipProgress(percent);
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    }
                }
            }
            listener.onUnzipSucess(decompressDirectoryPath);
        } catch (Exception e) {
            listener.onUnzipFilure(e.getMessage());
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
