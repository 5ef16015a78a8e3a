/*
 * Writes a successful response body to the exact filePath and hands the path, or the exception,
 * straight to a FileCallback. Results are not posted through a handler, so the callback methods
 * run on the OkHttp callback thread. A socket timeout also triggers IpListManager on the stored IP
 * list.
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
import okhttp3.Response;

/**
 * 文件存储后回调
 */

class FileSaveCallback implements Callback {

    public String filePath;
    public OkHttpClient.FileCallback callback;

    @Override
    public void onFailure(Call call, final IOException e) {
        //@note 超时时交给 IpListManager 处理本地保存的 IP 列表
        if (e instanceof SocketTimeoutException) {
            // A timeout passes the IP list stored under saveIpToLocalData to IpListManager before
            // the failure is reported.
            IpListManager.getInstance().pingAndSave(SPController.getInstance().getString("saveIpToLocalData", ""));
        }
        // callback is called without a null check, so it must be set before the call is enqueued.
        callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {

            if (!response.isSuccessful()) {
                // Closing the body releases the connection; the thrown IOException is caught below
                // and reported as a failure.
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
            is = response.body().byteStream();
            File file = new File(filePath);
            // FileOutputStream truncates an existing file at filePath, so an earlier download at
            // the same path is overwritten.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            //@note 下载成功后回调文件路径
            callback.onSuccess(file.getPath());
        } catch (IOException e) {
            callback.onFailure(e);
        } finally {
            // The streams are closed independently, so a failure closing one does not skip the
            // other.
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
