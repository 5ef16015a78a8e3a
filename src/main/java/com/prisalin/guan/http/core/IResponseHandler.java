/*
 * Main-thread callbacks from HttpNet: start, progress, response or failure, finish.
 */
package com.prisalin.guan.http.core;

public interface IResponseHandler {

    void onFailure(Exception e);

    void onFinish();

    void onProgress(long bytesWritten, long totalSize);

    void onResponse(int code, byte[] data);

    void onStart();
}
