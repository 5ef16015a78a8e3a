package cn.evdelin.service.log.util;

import java.io.File;

/**
 * 文件夹清理
 */
public class FileUtils {

    /**
     * 删除文件夹下的所有文件; true when every file is gone (also when the folder is missing).
     */
    public static boolean deleteFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return true;
        }
        boolean allDeleted = true;
        for (File file : files) {
            if (file.isFile() && !file.delete()) {
                allDeleted = false;
            }
        }
        return allDeleted;
    }
}
