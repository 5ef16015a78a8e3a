/*
 * Downloader backend contract: start a download with a listener, cancel by url, set concurrency.
 */
package com.prisalin.download.download;

import com.prisalin.download.bean.DownloadInfo;

public interface IDownload {
    
    
    void setMaxConcurrent(int maxConcurrent);
    
    void download(
            DownloadInfo info,
            DownLoadListener listener);
    
    void cancel(String url);
}
