/*
 * Downloads a URL into a local file on a worker thread and reports progress through an optional
 * Handler. startDownlad wraps the URL and path in a DownloadTask, and its run calls download.
 * download streams the HTTP body into the file and posts DOWNLOADING messages with a percentage in
 * arg1, then FINISH, or ERROR on any exception or close failure. setmHandler must be called before
 * starting for any message to be sent, and the worker thread reads that field.
 */
package com.prisalin.common_lib.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.common_lib.manager.SPManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class DownloadFileTask {

    /**
     * Rebuilt in startDownlad once shut down, since each start shuts the pool down after queuing
     * its one task.
     */
    private ExecutorService mExecutor;
    private Handler mHandler;

    private static final int THREAD_COUNT = 2;

    public DownloadFileTask() {
        mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
    }

    /**
     * Any file already at path is deleted first, so a failed download leaves a partial or empty
     * file, never the earlier one.
     */
    private void download(String urlStr, String path) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            //  下载有返回，不需要输出
            conn.setDoOutput(false);
            // 下载需要输入
            conn.setDoInput(true);
            // 不允许使用缓存
            conn.setUseCaches(false);
            //设置连接主机超时10s
            conn.setConnectTimeout(10000);
            //设置从主机读取数据超时30s
            conn.setReadTimeout(30000);
            // The stored token is sent as a header only when present; the empty default skips the
            // header.
            String token = SPManager.getInstance().getString("USER_SELF_TOKEN", "");
            // 如果有令牌则加入请求头
            if (!TextUtils.isEmpty(token)) {
                conn.addRequestProperty("ydCommanderAuthToken", token);
            }
            // 获取文件长度和文件流
            int length = conn.getContentLength();
            // Reading the body sends the request; HTTP error statuses throw here and end as ERROR.
            inputStream = conn.getInputStream();
            fileOutputStream = new FileOutputStream(file);
            // 将文件写入本地
            byte[] buffer = new byte[8192];
            int count = 0;
            int read = 0;
            // 循环读取
            int progress = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
                // getContentLength gives -1 when the server sends no length, so progress is
                // counted and reported only for a known positive length.
                if (mHandler != null && length > 0) {
                    count += read;
                    // Multiplying by 1.0 avoids integer division: 16384 of 327680 bytes gives 5
                    // and is sent, while 8192 of them gives 2 and is skipped.
                    progress = (int) (1.0 * count / length * 100);
                    // 更新进度
                    if (progress % 5 == 0) {
                        // Several reads can round to the same multiple of five, and each one sends
                        // its own message.
                        Message message = new Message();
                        message.what = DownloadStatus.DOWNLOADING;
                        message.arg1 = progress;
                        if (mHandler instanceof Handler) { AsynchronousInstrumentation.sendMessage(mHandler,message); }
                    }
                }
            }
            // 下载结束
            if (mHandler != null) {
                // FINISH is sent even when no progress could be reported because the length was
                // unknown.
                Message.obtain(mHandler, DownloadStatus.FINISH).sendToTarget();// 发消息
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (mHandler != null) {
                Message.obtain(mHandler, DownloadStatus.ERROR).sendToTarget();// 发消息
            }
        } finally {
            // 关闭
            try {
                // Each stream closes in its own try, so a failure closing the input still lets the
                // output close; a close failure sends ERROR, possibly after FINISH.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                if (mHandler != null) {
                    Message.obtain(mHandler, DownloadStatus.ERROR).sendToTarget();// 发消息
                }
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                if (mHandler != null) {
                    Message.obtain(mHandler, DownloadStatus.ERROR).sendToTarget();// 发消息
                }
            }
        }
    }


    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * shutdown still lets the queued task run but refuses new ones, so the next call finds the
     * pool shut down and builds a new one.
     */
    public void startDownlad(String url, String pathStr) {
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
        }
        DownloadTask downloadTask = new DownloadTask(url, pathStr);
        mExecutor.execute(downloadTask);
        mExecutor.shutdown();
    }

    /**
     * An inner class, so run can call the enclosing instance's download and use its handler.
     */
    public class DownloadTask implements Runnable {
        private String url;
        private String fileName;

        public DownloadTask(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            download(url, fileName);
        }

    }
}
