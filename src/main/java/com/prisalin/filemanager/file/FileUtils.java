/*
 * Helpers for app-local files: copying an asset to a path, deleting files or whole directory
 * trees, and reading or writing a file as a UTF-8 string through FileChannel. Errors are mostly
 * printed or logged and turned into false or null returns. A write that fails for lack of storage
 * is the exception, and it surfaces as NotEnoughSpaceException. readFile and writeFile are static
 * synchronized, so they share the FileUtils class lock and cannot run at the same time. The
 * methods they call take no lock of their own.
 */
package com.prisalin.filemanager.file;

import android.content.Context;

import com.prisalin.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * Streams the asset to path in 1024-byte chunks, replacing any existing file. Returns true
     * only when the whole copy finished without IOException. Both streams are closed in finally
     * either way.
     */
    public static boolean copyAssetToFile(Context context, String assetName, String path) {
        boolean result = false;
        File output = new File(path);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(output);
            byte stream_read[] = new byte[1024];
            int len;
            while ((len = in.read(stream_read)) > 0) {
                out.write(stream_read, 0, len);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }


    public static boolean deleteFile(File file) {
        return deleteFileRecursive(file, true);
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a non-empty directory. The result
     * reflects only the final delete of bundleFile itself, and failures on children are ignored.
     * With deleteChild false, a directory is emptied but kept and false is returned.
     */
    public static boolean deleteFileRecursive(File bundleFile, boolean deleteChild) {
        if (bundleFile == null || !bundleFile.exists()) {
            return false;
        }

        LogUtils.getInstance().debugTagged("WXFileUtils", "delete file: " + bundleFile.getAbsolutePath());
        if (bundleFile.isDirectory()) {
            try {
                File[] files = bundleFile.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFileRecursive(file, true);
                    } else {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (NullPointerException e) {
                // listFiles returns null when the directory cannot be listed. The resulting
                // NullPointerException lands here, and the method goes on to the final delete.
                e.printStackTrace();
            }
        }
        if (deleteChild) {
            try {
                return bundleFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean deleteFileByPath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return deleteFileRecursive(file, true);
    }

    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Read the whole file as a UTF-8 string; null if it is missing or unreadable
     */
    public static String readFileToString(File file) {
        FileInputStream fis = null;
        FileChannel fc = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                fc = fis.getChannel();
                // The whole file is read into one buffer sized from the channel length cast to
                // int.
                int capacity = (int) fc.size();
                ByteBuffer bb = ByteBuffer.allocate(capacity);
                fc.read(bb);
                return new String(bb.array(), "UTF-8");
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to the null return after finally closes both
            // handles.
            LogUtils.getInstance().warnTagged("WXFileUtils", "read local file failed");
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // Should be ignored
                }
            }
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e) {
                    // Should be ignored
                }
            }
        }
        return null;
    }


    /**
     * Read file to String
     */
    public static synchronized String readFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        return readFileToString(new File(filePath));
    }

    public static ByteBuffer encodeToBuffer(String content) throws Exception {
        if (content == null) {
            return null;
        }
        return ByteBuffer.wrap(content.getBytes("utf-8"));
    }

    /**
     * Creates missing parent directories and the file, then replaces the file's contents with the
     * UTF-8 bytes of content. Returns false when the path has no parent, when content is null, or
     * on a write error. A null content can still leave a newly created empty file behind.
     */
    public static boolean writeStringToFile(File file,
                                            String content) throws NotEnoughSpaceException {
        FileOutputStream ostream = null;
        FileChannel channel = null;
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent == null) {
                    return false;
                }
                parent.mkdirs();
                file.createNewFile();
            }
            ByteBuffer buf = encodeToBuffer(content);
            if (buf == null) {
                return false;
            }
            ostream = new FileOutputStream(file);
            channel = ostream.getChannel();
            buf.position(0);
            channel.write(buf);
            // force(true) pushes both data and metadata to the storage device before success is
            // reported.
            channel.force(true);
        } catch (Exception e) {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            String message = e.getMessage();
            // ENOSPC is the errno name for a full device. Only that case escapes as
            // NotEnoughSpaceException, and every other failure becomes false.
            if (message != null && message.contains("ENOSPC")) {
                throw new NotEnoughSpaceException("not enouth space in flash");
            }
            return false;
        }
        try {
            ostream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Write string to the file
     */
    public static synchronized boolean writeFile(String file, String content) throws NotEnoughSpaceException {
        if (file == null) {
            return false;
        }
        return FileUtils.writeStringToFile(new File(file), content);
    }
}
