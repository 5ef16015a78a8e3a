package cn.evdelin.service.log.util;

import cn.evdelin.service.log.LogReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 日志文件的工具方法
 */
public class FileUtil {

    /**
     * Creates dir and then file if missing, and returns file.
     */
    public static File createFile(File dir, File file) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 本地是否有待上传的日志: any log file under the log root, the uploaded-zips folder left out.
     */
    public static boolean hasPendingLogs() {
        File[] files = new File(LogReport.getInstance().logDir).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isDirectory() && "AlreadyUploadLog".equals(file.getName())) {
                continue;
            }
            if (folderSize(file) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文件或文件夹的大小(字节)
     */
    public static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件或整个文件夹
     */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * 读取文件的全部内容, "" when it cannot be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
