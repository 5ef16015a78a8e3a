package com.prisalin.common_lib.utils;

import android.content.Context;
import android.os.Environment;

import com.prisalin.yysmsnewsdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 拍照图片的存放目录（应用私有目录下的icon），不存在时创建
     */
    public static String getIconDir() {
        Context context = UIUtils.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "icon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 读取文件的全部字节，失败时返回null
     */
    public static byte[] readFileBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            LogUtils.e(TAG, "readFileBytes", e);
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * 删除文件
     */
    public static boolean DeleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 读取assets下的js文件，失败时返回""
     */
    public static String getJS(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            LogUtils.e(TAG, "getJS " + assetName, e);
            return "";
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * 由下载地址得到保存到Download目录的文件名（去掉参数并解码）。
     * keepExist为true时不覆盖已存在的同名文件，返回一个尚不存在的名字，如"a(1).pdf"
     */
    public static String getFileNameNoEx(String url, boolean keepExist) {
        String name = url == null ? "" : url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            LogUtils.e(TAG, "getFileNameNoEx decode " + name, e);
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.trim().length() == 0 || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        if (!keepExist) {
            return name;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (!new File(dir, name).exists()) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        int i = 1;
        String newName = base + "(" + i + ")" + ext;
        while (new File(dir, newName).exists()) {
            i++;
            newName = base + "(" + i + ")" + ext;
        }
        return newName;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
