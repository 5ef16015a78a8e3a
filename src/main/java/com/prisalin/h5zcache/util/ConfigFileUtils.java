/*
 * Reads the common H5 resource path from the cached h5_app.json under the app's files directory,
 * following h5_app_download_state, then h5_common_module, then path.
 */
package com.prisalin.h5zcache.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.filemanager.file.FileUtils;

import java.io.File;

/**
 * @Description: 读取本地H5配置文件信息（如公共资源路径）
 */
public class ConfigFileUtils {

    private ConfigFileUtils() {

    }


    /**
     * 从h5_app.json读取公共路径path，未找到时返回null
     */
    public static String getCommonResPath(Context ctx) {
        // Stays null when the file is missing or empty, or when any of the three keys is absent.
        // Malformed JSON makes parseObject throw, and nothing here catches it.
        String _localResourcePath = null;
        String h5_app_json = ctx.getFilesDir().getAbsolutePath() + File.separator + "config_cache" + File.separator + "h5_app.json";
        File localAppFile = new File(h5_app_json);
        if (localAppFile.exists()) {
            String h5CommonPath = FileUtils.readFileToString(localAppFile);
            if (!TextUtils.isEmpty(h5CommonPath)) {
                JSONObject json = JSON.parseObject(h5CommonPath);
                if (json.containsKey("h5_app_download_state")) {
                    JSONObject downloadStates = json.getJSONObject("h5_app_download_state");
                    if (downloadStates.containsKey("h5_common_module")) {
                        JSONObject downloadState = downloadStates.getJSONObject("h5_common_module");
                        if (downloadState.containsKey("path")) {
                            _localResourcePath = downloadState.getString("path");
                         }
                    }
                }
            }
        }
        return _localResourcePath;
    }
}
