/*
 * Exposes JavaScript-callable methods that open a local document or download one by URL. open
 * checks a path and either hands the file to DocOpenAPI or starts an unlistened download of the
 * given url. download starts a listened download and forwards each of its events to the shared
 * mDownloadListener. Before forwarding, each event stores its caller's handler into
 * downloadJsCallback under the module lock. mDownloadListener then turns the event into a JSON
 * status object for that handler and clears the field after a final success or failure. One
 * DownloadManager is created lazily and reused by both paths.
 */
package com.prisalin.feedback.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.android.download.DownloadManager;
import com.prisalin.android.download.listener.DownloadListener;
import com.prisalin.android.download.listener.SimpleDownloadListener;
import com.prisalin.log.LogUtils;
import com.prisalin.opendoc.open.DocOpenAPI;
import com.prisalin.opendoc.open.OpenCallback;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ReportModule extends BaseH5Module {
    private static final String NAME_SPACE = "report";
    /**
     * Handler that mDownloadListener reports to; it is set just before each forwarded event and
     * nulled after a success or failure result, so it only ever points at the caller whose event
     * is being handled.
     */
    public YdCompletionHandler<JSONObject> downloadJsCallback;
    private DownloadManager mDownloadManager;
    /**
     * Builds the manager on first use under the "report" namespace and returns the same instance
     * afterwards, so open and download share one queue.
     */
    private DownloadManager getDownloadManager(Context context){
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager(context, NAME_SPACE, 1);
        }
        return mDownloadManager;
    }

    /**
     * The open outcome is only logged here; open has already returned its result to the page by
     * the time either method runs.
     */
    private OpenCallback mOpenCallback = new OpenCallback() {
        @Override
        public void openFail(@NonNull String errMsg) {
            LogUtils.getInstance().info("文档打开失败" + errMsg);

        }

        @Override
        public void openSuccess() {
            LogUtils.getInstance().info("文档打开成功");
        }
    };

    /**
     * Returns null when param is not a JSONObject, and optString gives an empty string when "url"
     * is missing, so callers must check for both.
     */
    private String getFileUrl(Object param) {
        String url = null;
        if (param instanceof JSONObject) {
            JSONObject object = (JSONObject) param;
            url = object.optString("url");
        }
        return url;
    }

    private boolean hasScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme);
    }

    /**
     * Returns its result synchronously: success true, error 1001 for an empty path, or 1002 for a
     * missing file; a non-JSONObject param yields an empty object.
     */
    @JavascriptInterface
    public JSONObject open(Object param) {
        JSONObject data = new JSONObject();
        try {
            if (param instanceof JSONObject) {
                JSONObject object = (JSONObject) param;
                String path = object.optString("path");
                String url = object.optString("url");
                if (TextUtils.isEmpty(path)) {
                    data.put("success", false);
                    data.put("errCode", 1001);
                    data.put("errMessage", "path参数为空");
                } else {
                    File file = new File(path);
                    Context context = getH5SdkInstance().getContext();
                    if (file.exists()) {
                        // success true only means the file was handed to DocOpenAPI; whether it
                        // actually opened is reported to mOpenCallback, not to the page.
                        DocOpenAPI.INSTANCE.openFile(context, path, mOpenCallback);
                        data.put("success", true);

                    } else {
                        data.put("success", false);
                        data.put("errCode", 1002);
                        data.put("errMessage", "本地文件不存在");
                        // This download has no listener, so the page gets 1002 now and no later
                        // event; url comes from optString and may be empty.
                        getDownloadManager(getContext()).download(url);
                    }

                }

            }
        } catch (Exception e) {
            // Any exception leaves data with whatever keys were put before it was thrown.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Starts a download only for a non-empty URL with a scheme; anything else is answered at once
     * as a failure with status 4 through the same listener path.
     */
    @JavascriptInterface
    public void download(Object param, YdCompletionHandler<JSONObject> callBack) {
        final YdCompletionHandler<JSONObject> handler = callBack;
        String url = getFileUrl(param);
        if (!TextUtils.isEmpty(url) && hasScheme(url)) {
            //开始下载文件
            Context context = getH5SdkInstance().getContext();
            DownloadManager manager = getDownloadManager(getContext());
            // Every event re-points the shared field to this call's handler inside the module
            // lock, so concurrent downloads cannot interleave between the assignment and the
            // report.
            manager.downloadWithListener(url, new SimpleDownloadListener() {
                @Override
                public void onDownloadSuccess(@NonNull String url, @NonNull String path) {
                    synchronized (ReportModule.this) {
                        downloadJsCallback = handler;
                        mDownloadListener.onDownloadSuccess(url, path);
                    }
                }

                @Override
                public void onDownloading(@NonNull String url, int progress) {
                    synchronized (ReportModule.this) {
                        downloadJsCallback = handler;
                        mDownloadListener.onDownloading(url, progress);
                    }
                }

                @Override
                public void onDownloadFailed(@Nullable String url, @NonNull String errMsg) {
                    synchronized (ReportModule.this) {
                        downloadJsCallback = handler;
                        mDownloadListener.onDownloadFailed(url, errMsg);
                    }
                }
            });
        } else {
            // Takes the same lock as the asynchronous path so this immediate failure cannot race
            // an in-flight download's event.
            synchronized (this) {
                this.downloadJsCallback = handler;
                mDownloadListener.onDownloadFailed(url, "下载链接错误");
            }
        }

    }

    //下载监听器
    private DownloadListener mDownloadListener = new SimpleDownloadListener() {
        // Success reports status 1 with progress 1 and the local path, then clears the handler.
        @Override
        public void onDownloadSuccess(@NonNull String url, @NonNull String path) {
            try {
                JSONObject object = new JSONObject();
                object.put("url", url);
                object.put("path", path);
                object.put("progress", 1);
                object.put("status", 1);
                // The field is null once an earlier final event has cleared it, so nothing is
                // sent.
                if (downloadJsCallback != null) {
                    downloadJsCallback.complete(object);
                    downloadJsCallback = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Converts a percentage to a fraction, e.g. 45 becomes 0.45, with status 5; the handler is
        // kept so further progress and the final result can follow.
        @Override
        public void onDownloading(@NonNull String url, int progress) {
            try {
                JSONObject object = new JSONObject();
                object.put("url", url);
                object.put("progress", progress / 100.0);
                object.put("status", 5);
                if (downloadJsCallback != null) {
                    downloadJsCallback.setProgressData(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Failure reports status 4 and the url only; errMsg is not copied into the object.
        @Override
        public void onDownloadFailed(@Nullable String url, @NonNull String errMsg) {
            try {
                JSONObject object = new JSONObject();
                object.put("url", url);
                object.put("status", 4);
                if (downloadJsCallback != null) {
                    downloadJsCallback.complete(object);
                    downloadJsCallback = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
