/*
 * Downloads over OkHttp: each download enqueues an instrumented call, records it under its url,
 * and streams the body to path plus name, reporting progress, success or failure on the main
 * thread. The calls map is shared by download, cancel and the callbacks, so each access holds its
 * lock, and a finished call removes only its own entry.
 */
package com.prisalin.download.download;

import android.os.Handler;
import android.os.Looper;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class YdDownLoad implements IDownload {
    public OkHttpClient client;
    /**
     * Active calls keyed by url; a second download of the same url replaces the earlier entry, so
     * cancel reaches only the latest call.
     */
    public HashMap<String, Call> calls = new HashMap<>();
    public int maxConcurrent = 1;
    
    public YdDownLoad() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = OkHttp3Instrumentation.builderInit(builder);
    }
    
    @Override
    public synchronized void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
        // The limit goes to the dispatcher's per-host maximum, so requests to different hosts are
        // not held back by it.
        client.dispatcher().setMaxRequestsPerHost(this.maxConcurrent);
    }
    
    @Override
    public void download(
            DownloadInfo info,
            DownLoadListener listener) {
        Request request = new Request.Builder().url(info.getUrl()).build();
        Call call;
        // The instrumented factory is used whenever client is an OkHttpClient; the plain newCall
        // branch applies only otherwise.
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = OkHttp3Instrumentation.newCall(client, request);
        }
        // The call is stored before createCallback runs, because the callback captures the call
        // mapped to this url at that moment as its owner; the lock is reentrant, so createCallback
        // can take it again.
        synchronized (calls) {
            calls.put(info.getUrl(), call);
            call.enqueue(createCallback(info, listener));
        }
    }
    
    @Override
    public void cancel(String url) {
        // The entry is removed even when no call was found, and a cancelled call's later
        // removeCall then finds nothing to match.
        synchronized (calls) {
            Call call = calls.get(url);
            if (call != null) {
                call.cancel();
            }
            calls.remove(url);
        }
    }
    
    public final void postFailure(final DownLoadListener callback, final String url, final String message) {
        // OkHttp runs callbacks on its own threads, so each notice is posted to the main looper,
        // where the listener is null-checked.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloadFailed(url, message);
                }
            }
        });
        return;
    }
    
    public final void postProgress(final DownLoadListener callback, final String url, final int progress) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloading(url, progress);
                }
            }
        });
        return;
    }
    
    public final void postSuccess(final DownLoadListener callback, final String url, final String path) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloadSucess(url, path);
                }
            }
        });
        return;
    }
    
    /**
     * Identity check: if a newer download of the same url has replaced this call in the map,
     * finishing the older call leaves the newer entry in place.
     */
    private void removeCall(String url, Call owner) {
        synchronized (calls) {
            if (calls.get(url) == owner) {
                calls.remove(url);
            }
        }
    }
    
    public final Callback createCallback(final DownloadInfo info, final DownLoadListener listener) {
        final Call owner;
        synchronized (calls) {
            owner = calls.get(info.getUrl());
        }
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(listener, info.getUrl(), e.toString());
                removeCall(info.getUrl(), owner);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                
                // The body is copied in 2048-byte chunks, overwriting earlier file contents since
                // the stream is opened without append.
                byte[] buffer = new byte[2048];
                long total = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                int len;
                File file;
                try {
                    // A status outside 200–299 reports "HTTP" plus the code and returns; the
                    // finally block still closes the body and drops the call.
                    if (!response.isSuccessful()) {
                        postFailure(listener, info.getUrl(), "HTTP " + response.code());
                        return;
                    }
                    String filePath = info.getPath() + info.getName();
                    file = new File(filePath);
                    // Missing parent directories are created first; a path with no parent is
                    // reported as a failure.
                    if (!file.exists()) {
                        File parent = file.getParentFile();
                        if (parent == null) {
                            postFailure(listener, info.getUrl(), "存储路径异常");
                            return;
                        }
                        parent.mkdirs();
                        file.createNewFile();
                    }
                    is = response.body().byteStream();
                    long totalContent = response.body().contentLength();
                    LogUtils.getInstance().info("存储文件路径：" + info.getPath());
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        // An unknown length (contentLength -1) skips progress; otherwise 1024 of
                        // 4096 bytes posts 1024 / 4096 * 100 = 25.
                        if (totalContent > 0) {
                            postProgress(listener, info.getUrl(), (int) (total * 1.0f / totalContent * 100));
                        }
                    }
                    fos.flush();
                    postSuccess(listener, info.getUrl(), info.getPath() + info.getName());
                } catch (Exception e) {
                    // 下载失败
                    File f = new File(info.getPath() + info.getName());
                    if (f.exists()) {
                        f.delete();
                    }
                    postFailure(listener, info.getUrl(), e.toString());
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                    // Runs on every exit, including the early returns for a bad status or a
                    // missing parent.
                    response.body().close();
                    removeCall(info.getUrl(), owner);
                }
            }
        };
    }
    
}
