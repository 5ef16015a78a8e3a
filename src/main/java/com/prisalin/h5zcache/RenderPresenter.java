/*
 * Maps a page request to an already unpacked offline H5 package file on disk, falling back to the
 * given remote URL. getRenderMixUrl extracts an app name and version from the URL.
 * getRenderLocalUrl then looks in that module's version directory for the target file, index.html
 * by default, and returns its absolute path only if the file exists. Errors never propagate: local
 * lookups give null and the mixed lookup gives back the original url.
 */
package com.prisalin.h5zcache;

import android.app.Application;
import android.text.TextUtils;

import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.h5zcache.util.ConditionChecks;
import com.prisalin.h5zcache.util.StringUtils;

import java.io.File;
import java.util.Map;

@Deprecated
public class RenderPresenter implements H5PageContract.IRenderPresenter {
    @Override
    public String getRenderLocalUrl(Application application, String amoduleName, String version, String targetFileName) {
        try {
            // Any exception from these checks or from the file lookups is caught below and turns
            // into null.
            Application mApplication = ConditionChecks.checkNotNull(application, "application不能为空");
            String moduleName = ConditionChecks.checkStrNotNull(amoduleName, "amoduleName不能为空");
            String mVersion = ConditionChecks.checkStrNotNull(version, "version不能为空");
            File target = FileConstants.getH5ModuleVersionDir(mApplication,moduleName,mVersion);
            // A missing version directory means that version is not installed.
            if(!target.exists()) {
                return null;
            }
            // Example: module shop, version 1.2 and target index.html resolve to
            // <filesDir>/yd_h5_download/apps/shop/1.2/index.html.
            File file = new File(target.getAbsolutePath(), targetFileName);
            return file.exists() ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 默认为 index.html
     */
    public String getRenderLocalUrl(Application application, String amoduleName, String version) {
        return getRenderLocalUrl(application,amoduleName,version,FileConstants.H5_DEFAULT_TARGET_FILE);
    }

    @Override
    public String getRenderMixUrl(Application application, String url) {
        try {
            Application mApp = ConditionChecks.checkNotNull(application, "application不能为空");
            url = ConditionChecks.checkStrNotNull(url, "url不能为空");
            // Expects the keys appname and version; if either is missing or empty the page loads
            // from url unchanged.
            Map<String, String> nameAndVersion = StringUtils.getNameAndVersion(url);
            if (nameAndVersion == null || nameAndVersion.isEmpty()
                    || TextUtils.isEmpty(nameAndVersion.get("appname"))
                    || TextUtils.isEmpty(nameAndVersion.get("version"))) {
                return url;
            }

            String localUrl = getRenderLocalUrl(mApp, nameAndVersion.get("appname"), nameAndVersion.get("version"));
            // Local file path when installed, otherwise the original url.
            return localUrl != null ? localUrl : url;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }


}
