/*
 * Picks the log upload URL. Retries always use the default endpoint, while first attempts try
 * LogReport's custom URL first, then the saved log URL, then the default.
 */
package cn.evdelin.service.log.upload.retrofit;

import android.text.TextUtils;

import cn.evdelin.service.SharedPreferencesHelper;
import cn.evdelin.service.log.LogReport;
import cn.evdelin.service.log.util.CodeCUtils;

import com.prisalin.common_lib.config.Config;

public class HttpConstant {

    //默认上传日志的地址
    public static final String BASE_URL = Config.getConfig("vcall_log_upload_url");

    /**
     * The default paths are appended to BASE_URL with no separator, so BASE_URL must end with a
     * slash. For example, when isDebugCodec is true the result is BASE_URL followed by
     * app/api/log/sdk/upload.
     */
    public static String getConfiguredUrl() {
        String url = SharedPreferencesHelper.getInstance().getLogUrl();
        if (TextUtils.isEmpty(url)) {
            if (CodeCUtils.isDebugCodec()) {
                url = BASE_URL + "app/api/log/sdk/upload";
            } else {
                url = BASE_URL + "app/api/log/upload";
            }
        }
        return url;
    }

    public static boolean hasCustomUrl() {
        return !TextUtils.isEmpty(LogReport.getInstance().getCustomUploadUrl());
    }

    /**
     * For example, retry false with an empty custom URL and an empty saved URL falls through to
     * the same default that retry true returns.
     */
    public static String getUploadUrl(boolean retry) {
        if (retry) {
            if (CodeCUtils.isDebugCodec()) {
                return BASE_URL + "app/api/log/sdk/upload";
            }
            return BASE_URL + "app/api/log/upload";
        }
        if (hasCustomUrl()) {
            return LogReport.getInstance().getCustomUploadUrl();
        }

        return getConfiguredUrl();
    }
}
