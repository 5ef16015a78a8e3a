/*
 * Checks a DownloadInfo before handing it to an IDownload: url and name must be non-empty, and an
 * empty path falls back to FileManager's cache path, which must end in "/". Each failed check
 * reports a message through the listener, when one is given, and returns without downloading.
 */
package com.prisalin.download.download;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.download.util.FileManager;

public class DownloadExcute {
    
    public IDownload downloader;
    
    public DownloadExcute(IDownload downloader) {
        this.downloader = downloader;
    }
    
    
    public void cancel(String url) {
        if (downloader != null) {
            downloader.cancel(url);
        }
    }
    
    
    public void download(
            DownloadInfo info,
            Context context,
            DownLoadListener listener) {
        if (info == null) {
            if (listener != null) {
                listener.onDownloadFailed(null, "下载信息异常");
            }
            return;
        }
        if (TextUtils.isEmpty(info.getUrl())) {
            if (listener != null) {
                listener.onDownloadFailed(null, "下载地址不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(info.getName())) {
            if (listener != null) {
                listener.onDownloadFailed(info.getUrl(), "存储文件名不能为空");
            }
            return;
        }
        // The fallback path is checked again below, since the cache path itself may come back
        // empty.
        if (TextUtils.isEmpty(info.getPath())) {
            info.setPath(FileManager.getCachePath(context));
        }
        if (TextUtils.isEmpty(info.getPath())) {
            if (listener != null) {
                listener.onDownloadFailed(info.getUrl(), "文件存储路径异常");
            }
            return;
        }
        // The downloader joins path and name by plain concatenation, so without the trailing slash
        // "/cache" and "a.apk" would become "/cachea.apk".
        if (!info.getPath().endsWith("/")) {
            if (listener != null) {
                listener.onDownloadFailed(info.getUrl(), "存储路径必须使用/结尾");
            }
            return;
        }
        
        if (downloader == null) {
            if (listener != null) {
                listener.onDownloadFailed(info.getUrl(), "初始化异常");
            }
            return;
        }
        downloader.download(info, listener);
        
    }
    
    public IDownload getDownloader() {
        return downloader;
    }
}
