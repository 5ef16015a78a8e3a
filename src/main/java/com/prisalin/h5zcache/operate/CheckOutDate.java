/*
 * Removes stale H5 offline packages. checkOutDateApps asks the config center for the stored
 * module-state JSON, and the rest runs only inside the success callback. checkNeedDelApps turns
 * each entry into an H5LocalStatusInfo. For entries in the unzipped state, checkDelOldVersion
 * deletes every cached zip named after the module and every unpacked version folder except the
 * recorded version. A config failure is only logged. Deletion errors are printed and stop that
 * folder's loop.
 */
package com.prisalin.h5zcache.operate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.h5zcache.config.H5Constants;
import com.prisalin.h5zcache.config.bean.H5LocalStatusInfo;
import com.prisalin.h5zcache.config.bean.H5ModuleInfo;
import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * @desc 检测是否有过期的应用，有，就删除老版本
 */
public class CheckOutDate {
    private Context mContext;
    public static final String TAG = "H5_CACHE";

    public CheckOutDate(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived instance does
        // not hold on to a short-lived context.
        mContext = context.getApplicationContext();
    }


    /**
     * 检测过期应用
     */
    public void checkOutDateApps() {
        // The lookup is asynchronous; nothing is deleted until onSuccess delivers the JSON, and
        // onFail only logs, leaving every file in place.
        ConfigCenterHelper.getInstance().getConfig(H5Constants.H5_SECTION, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String s) {
                checkNeedDelApps(s);
            }

            @Override
            public void onFail(String s) {
                LogUtils.getInstance().error(s);
            }
        }, H5Constants.H5_APP_DOWNLOAD_STATE);
    }


    /**
     * 检测是否有需要删除的过期应用
     */
    private void checkNeedDelApps(String localAppsJson) {
        // 检测是否有过期的app
        JSONObject jsonObject = JSON.parseObject(localAppsJson);
        // Each top-level key of the stored JSON is one module entry; its value is read back as an
        // H5LocalStatusInfo, which must extend H5ModuleInfo since it is passed to
        // checkDelOldVersion.
        Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            H5LocalStatusInfo info = jsonObject.getObject(entry.getKey().toString(), H5LocalStatusInfo.class);
            // 检测是否有过期资源包
            if (H5Constants.H5_APP_ZIPED.equals(info.getState())) {
                checkDelOldVersion(info);
            }
        }
    }


    /**
     * 清理缓存：只保留最新包，非最新包直接删除
     * @param info
     */
    private void checkDelOldVersion(H5ModuleInfo info) {
        LogUtils.getInstance().infoTagged(TAG,"检测模块是否有缓存的旧包,名称："+info.getName()+" 版本："+info.getVersion());
        // The version recorded for the module is the only unpacked version that survives; every
        // other folder under the module directory is removed.
        String appVersion = info.getVersion();
        // 删除缓存过的旧包
        deleteZipFiles(FileConstants.getDownloadZipsDir(mContext).getAbsolutePath(), info.getName());
        // 删除缓存已解压的非最新的模块文件
        deleteOthersZipedVersion(FileConstants.getH5ModuleDir(mContext, info.getName()).getAbsolutePath(), appVersion);
    }


    /**
     * 清理传入的缓存的压缩包,例如abc.zip,传入abc，则删除abc_2.0.zip等
     *
     * @param rootPath
     * @param zipName
     */
    private void deleteZipFiles(String rootPath, String zipName) {
        try {
            File file = new File(rootPath);
            if (file.exists() && file.isDirectory()) {
                // For a module named abc, both abc_2.0.zip and abc.zip match and are deleted,
                // while abcd_1.0.zip is kept because its name continues with a letter after abc.
                for (String childFile : file.list()) {
                    // Prefix match on zipName plus its separator: only this module's packages are removed.
                    if (childFile != null && (childFile.startsWith(zipName + "_") || childFile.startsWith(zipName + "."))) {
                        // 删除缓存包
                        String realPath = file.getAbsolutePath() + File.separator + childFile;
                        LogUtils.getInstance().infoTagged(TAG,"删除缓存压缩包："+realPath);
                        FileUtils.deleteFileByPath(realPath);
                    }
                }
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so an exception on one entry skips the remaining
            // entries in this directory.
            e.printStackTrace();
        }
    }


    /**
     * 清理传入的缓存的模块,例如h5/abc,传入1.0.1,把h5/abc下非1.0.1的旧版本删除
     *
     * @param rootPath
     * @param latestVersion
     */
    private void deleteOthersZipedVersion(String rootPath, String latestVersion) {
        try {
            File file = new File(rootPath);
            if (file.exists() && file.isDirectory()) {
                for (String childFile : file.list()) {
                    // The match is an exact string equality on each child name, files included:
                    // with version 1.0.1, folders 1.0.0 and 1.0.1-beta are both deleted. If the
                    // version is null, equals is false for every child, so all of them are
                    // deleted.
                    if (!childFile.equals(latestVersion)) {
                        // 删除缓存包
                        String realPath = file.getAbsolutePath() + File.separator + childFile;
                        LogUtils.getInstance().infoTagged(TAG,"删除缓存包："+realPath);
                        FileUtils.deleteFileByPath(realPath);
                    }
                }
            }
        } catch (Exception e) {
            // As in deleteZipFiles, one failure ends the loop, and the remaining children stay on
            // disk.
            e.printStackTrace();
        }
    }
}
