/*
 * Puts the Aria download library behind the IDownload interface and keeps at most one
 * DownLoadListener per URL in listenerMap. download() checks whether Aria already has an entity
 * for the URL, then creates a new task, restarts or resumes the existing one, or reports success
 * at once, and stores the listener under the URL. Aria delivers task events back to this object
 * because the constructor registers it. The running, complete, fail and cancel callbacks find the
 * listener by task.getKey(), so they depend on that key matching the URL used as the map key. A
 * listener is removed once its task completes, fails or is cancelled.
 */
package com.prisalin.download.impl;

import android.content.Context;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.download.download.DownLoadListener;
import com.prisalin.download.download.IDownload;
import com.prisalin.download.util.ApplicationProvider;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 *    desc   : Aria下载实现
 */
public class AriaDownloadImpl implements IDownload, DownloadTaskListener {
    private static final String LOG_TAG = "Yd_Download";

    /**
     * Keyed by download URL. A second putListener for the same URL replaces the first, so only the
     * most recent caller gets callbacks for that download.
     */
    public ConcurrentHashMap<String, DownLoadListener> listenerMap;

    public AriaDownloadImpl(Context context) {
        // Aria has to be initialised before register(), and both must run before any download or
        // cancel call goes through Aria.download(this).
        Aria.init(context);
        Aria.download(this).register();
        listenerMap = new ConcurrentHashMap<>();
    }

    @Override
    public void setMaxConcurrent(int maxConcurrent) {
        // Applies the limit to Aria's download configuration, reached through the application
        // context rather than the context given to the constructor.
        Aria.get(ApplicationProvider.getApplication()).getDownloadConfig().setMaxTaskNum(maxConcurrent);
    }

    @Override
    public void download(DownloadInfo downloadInfo, DownLoadListener listener) {
        String url = downloadInfo.getUrl();
        // Whether an entity already exists for this URL decides between creating a fresh task and
        // handling the existing task by its state.
        DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(url);
        if (downloadEntity == null) {
            LogUtils.getInstance().infoTagged(LOG_TAG, "开始下载链接：" + url);
            createTask(downloadInfo, listener);
            return;
        }
        int state = downloadEntity.getState();
        LogUtils.getInstance().infoTagged(LOG_TAG, "下载链接:" + url + "  任务已存在 状态为：" + state);

        switch (state) {
            case -1:
            case 0:
                LogUtils.getInstance().infoTagged(LOG_TAG, "任务状态为：" + state + "，重置下载状态");
                // States -1 and 0 are not resumed as they stand: the state is reset and
                // resume(true) restarts the task before the listener is stored.
                Aria.download(this).load(downloadEntity.getId()).ignoreCheckPermissions().resetState().resume(true);
                putListener(url, listener);
                break;
            case 1:
                // 已完成：文件仍在则直接回调成功，否则重新下载
                String filePath = downloadEntity.getFilePath();
                // When the file is still present the listener is called synchronously and is never
                // stored, so it gets no further callbacks for this URL.
                if (new File(filePath).exists()) {
                    listener.onDownloadSucess(url, filePath);
                } else {
                    Aria.download(this)
                            .load(downloadEntity.getId())
                            .ignoreCheckPermissions()
                            .resetState()
                            .resume(true);
                    putListener(url, listener);
                }
                break;
            case 4:
                // 下载中，只需登记监听
                putListener(url, listener);
                break;
            default:
                // Tries a plain resume first and falls back to reset plus restart only if resume
                // throws. The finally block stores the listener in both cases, even if the
                // fallback also throws.
                try {
                    LogUtils.getInstance().infoTagged(LOG_TAG, "恢复任务" + url);
                    Aria.download(this).load(downloadEntity.getId()).ignoreCheckPermissions().resume();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.getInstance().infoTagged(LOG_TAG, "恢复任务失败 重置下载状态");
                    Aria.download(this)
                            .load(downloadEntity.getId())
                            .ignoreCheckPermissions()
                            .resetState()
                            .resume(true);
                } finally {
                    putListener(url, listener);
                }
        }
    }

    public final void putListener(String url, DownLoadListener listener) {
        listenerMap.put(url, listener);
    }

    @Override
    public void cancel(String url) {
        // Cancelling through the interface always keeps any downloaded file, because removeFile is
        // false.
        cancelTask(url, false);
    }

    public final void createTask(DownloadInfo downloadInfo, DownLoadListener listener) {
        // The full save path is the info's directory joined with its file name, and it is handed
        // to Aria as an absolute path.
        File localFile = new File(downloadInfo.getPath(), downloadInfo.getName());
        Aria.download(this)
                .load(downloadInfo.getUrl())     //读取下载地址
                .setFilePath(localFile.getAbsolutePath())    //设置文件保存的完整路径
                .ignoreFilePathOccupy()
                .ignoreCheckPermissions()
                .create();   //启动下载
        // The listener is stored only after create() has been issued.
        putListener(downloadInfo.getUrl(), listener);
    }

    public void cancelTask(String url, boolean removeFile) {
        // The listener is removed before Aria is told to cancel, so it is never notified of the
        // cancel. If Aria has no entity for the URL, only the listener is dropped.
        listenerMap.remove(url);
        AbsEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(url);
        if (downloadEntity != null) {
            Aria.download(this).load(downloadEntity.getId()).ignoreCheckPermissions().cancel(removeFile);
        }
    }

    @Override
    public void onTaskPre(DownloadTask task) {
    }

    @Override
    public void onTaskResume(DownloadTask task) {
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        LogUtils.getInstance().infoTagged(LOG_TAG, "开始下载任务: " + task.getKey());
    }

    /**
     * A stop does not notify or remove the listener, so it stays registered and receives events
     * again if the task resumes.
     */
    @Override
    public void onTaskStop(DownloadTask task) {

    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        // Drops the listener without calling it, the same as cancelTask.
        listenerMap.remove(task.getKey());
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        if (task == null) {
            return;
        }
        if (e != null) {
            e.printStackTrace();
        }
        String url = task.getKey();
        DownLoadListener downLoadListener = listenerMap.get(url);
        if (downLoadListener != null) {
            // Prefers Aria's formatted exception text. If that is empty, a fixed prefix is used
            // and the exception message is appended when there is one. With e null the result is
            // just "AriaDownloadImpl 下载失败".
            String errMessage = ALog.getExceptionString(e);
            if (TextUtils.isEmpty(errMessage)) {
                errMessage = "AriaDownloadImpl 下载失败";
                if (e != null) {
                    errMessage = errMessage + e.getMessage();
                }
            }
            downLoadListener.onDownloadFailed(url, errMessage);
            // Removed after the callback, so each registered listener hears of a failure at most
            // once.
            listenerMap.remove(url);
        }
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        String url = task.getKey();
        DownLoadListener downLoadListener = listenerMap.get(url);
        if (downLoadListener != null) {
            // Reports the path Aria actually saved to, then forgets the listener.
            downLoadListener.onDownloadSucess(url, task.getFilePath());
            listenerMap.remove(url);
        }
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        String url = task.getKey();
        DownLoadListener downLoadListener = listenerMap.get(url);
        if (downLoadListener != null) {
            // Progress callbacks keep the listener registered until completion, failure or cancel.
            downLoadListener.onDownloading(url, task.getPercent());
        }
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
    }

    @Override
    public void onWait(DownloadTask task) {
    }

    @Override
    public void onPre(DownloadTask task) {
    }
}
