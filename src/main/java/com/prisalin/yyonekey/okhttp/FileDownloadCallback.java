/*
 * Streams a successful HTTP response body into a file under saveDir, named after the text after
 * the last '/' of url. It reports the absolute path, or the error, through OkHttpClient's static
 * notify helpers, which post to a main-looper handler. All five public fields are read inside the
 * callbacks, so they need values before the call is enqueued. A socket timeout also triggers
 * IpListManager on the stored IP list.
 */
package com.prisalin.yyonekey.okhttp;

import com.prisalin.yyonekey.okhttp.iplist.IpListManager;
import com.prisalin.yyonekey.utils.SPController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 实现Callback接口
 * 下载成功后，将文件存储
 */

class FileDownloadCallback implements Callback {
    public String saveDir;
    public OkHttpClient.ResultCallback callback;
    public OkHttpClient client;
    public Request request;
    public String url;


    @Override
    public void onFailure(Call call, final IOException e) {
        //@note 超时时交给 IpListManager 处理本地保存的 IP 列表
        if (e instanceof SocketTimeoutException) {
            // On a timeout, the IP list stored under the saveIpToLocalData preference goes to
            // IpListManager first; the failure is still reported to the callback afterwards.
            IpListManager.getInstance().pingAndSave(SPController.getInstance().getString("saveIpToLocalData", ""));
        }
        OkHttpClient.notifyFailure(client, request, e, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            //@note 网络请求返回
            if (!response.isSuccessful()) {
                // Closing the body before throwing releases the connection. The IOException thrown
                // here lands in the catch below and becomes a failure callback.
                response.body().close();
                throw new IOException("Unexpected code " + response.code());
            }
            is = response.body().byteStream();
            // The name is the text after the last '/' of url, so a url ending in /pkg/app.apk
            // writes saveDir/app.apk; a query string after that '/' stays in the name.
            File file = new File(saveDir, OkHttpClient.getFileName(client, url)); //@note 文件夹 + 文件名
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Success is reported only after the whole body has been written and flushed.
            OkHttpClient.notifySuccess(client, file.getAbsolutePath(), callback);
        } catch (IOException e) {
            OkHttpClient.notifyFailure(client, response.request(), e, callback);
        } finally {
            // Each stream is closed in its own try, so an error closing one still lets the other
            // close; close errors are only printed.
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
