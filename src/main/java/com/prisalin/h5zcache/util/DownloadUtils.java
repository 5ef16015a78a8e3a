/*
 * Downloads URLs into a directory with one shared OkHttp client, either blocking the caller or
 * through OkHttp's asynchronous queue. Both paths open a call through the instrumentation helper
 * and close non-successful responses without saving. Successful bodies go to saveFileToLocal,
 * which names the file from the URL and streams it to disk.
 */
package com.prisalin.h5zcache.util;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class DownloadUtils {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile DownloadUtils instance;
    private final OkHttpClient mOkHttpClient;

    private DownloadUtils() {
        // Connect and read each time out after 20 seconds, and the builder is passed to the
        // instrumentation helper, which produces the client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        mOkHttpClient = builder instanceof OkHttpClient.Builder ? OkHttp3Instrumentation.builderInit(builder) : builder.build();
    }

    public static DownloadUtils getInstance() {
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 同步下载文件
     */
    public String downloadFile(final String url, final String destFileDir) {
        // Returns the saved file's absolute path. It returns null for a non-2xx response, for any
        // exception during the call, or for a failed save. An invalid URL makes Request.Builder
        // throw before the try block.
        Request request = new Request.Builder().url(url).build();
        try {
            OkHttpClient okHttpClient = mOkHttpClient;
            Call it = okHttpClient instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(okHttpClient, request) : okHttpClient.newCall(request);
            Response execute = it.execute();
            if (!execute.isSuccessful()) {
                execute.close();
                return null;
            }
            String localFilePath = saveFileToLocal(url, destFileDir, execute);
            return localFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异步下载文件
     */
    public void downloadFileAsync(final String url, final String destFileDir) {
        // Fire-and-forget: the saved path is discarded and failures are only logged, so callers
        // cannot learn the outcome.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = mOkHttpClient;
        Call enqueue = okHttpClient instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(okHttpClient, request) : okHttpClient.newCall(request);
        enqueue.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.getInstance().info(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                saveFileToLocal(url, destFileDir, response);
            }
        });
    }

    private String saveFileToLocal(String url, String destFileDir, Response response) {
        InputStream is = null;
        FileOutputStream fos = null;
        // The body is copied 2048 bytes at a time, so a large file is never held in memory whole.
        byte[] buf = new byte[2048];
        String localFileName = "";
        try {
            is = response.body().byteStream();
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //目前文件名生成规则为：Base64编码的Url + .文件后缀
            String fileName = StringUtils.getFileSuffix(url);
            // A "/" of the encoding would name a subfolder, so it becomes "_" as in URL-safe Base64.
            String fileBase64 = Base64Tools.encode(url).replace('/', '_');
            // A given URL always maps to the same name, so downloading it again overwrites the
            // earlier file in that directory.
            File file = new File(dir, fileBase64 + fileName);
            fos = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            localFileName = file.getAbsolutePath();
            return localFileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception inside the try block, whose stack trace is printed.
        return null;
    }

}
