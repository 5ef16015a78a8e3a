/*
 * Process-wide download entry point: a lazily created singleton wraps a DownloadExcute around an
 * AriaDownloadImpl built from the application, and passes download, cancel and concurrency calls
 * to it. Construction needs ApplicationProvider to already return the application, or it throws.
 */
package com.prisalin.download;

import android.app.Application;
import android.content.Context;

import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.download.download.DownLoadListener;
import com.prisalin.download.download.DownloadExcute;
import com.prisalin.download.impl.AriaDownloadImpl;
import com.prisalin.download.util.ApplicationProvider;

public class YdDownLoadManager {
    
    
    public static volatile YdDownLoadManager instance;
    public DownloadExcute downloadExecute;
    public int maxConcurrent = 1;
    
    public YdDownLoadManager() {
        Application application = ApplicationProvider.getApplication();
        if (application == null) {
            throw new IllegalStateException("请在 Application 初始化之后执行");
        }
        downloadExecute = new DownloadExcute(new AriaDownloadImpl(application));
    }
    
    
    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    public static YdDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (YdDownLoadManager.class) {
                if (instance == null) {
                    instance = new YdDownLoadManager();
                }
            }
        }
        return instance;
    }
    
    
    public void download(
            DownloadInfo info,
            Context context,
            DownLoadListener listener) {
        // A null info is dropped silently here, without notifying the listener.
        if (downloadExecute == null || info == null) return;
        downloadExecute.download(info, context, listener);
    }
    
    public void cancel(String url) {
        if (downloadExecute != null) {
            downloadExecute.cancel(url);
        }
    }
    
    /**
     * Stores the limit and forwards it to the downloader held by the executor.
     */
    public synchronized void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
        downloadExecute.getDownloader().setMaxConcurrent(this.maxConcurrent);
    }
    
}
