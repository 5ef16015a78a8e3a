/*
 * Callback for an unzip outcome: saved path on success, progress value, or error message.
 */
package com.prisalin.filemanager.zipfile;

/**
 * 描述：解压回调
 */
public interface UnzipCallBack {
    void onUnzipSucess(String savePath);

    void onUnzipProgress(int progress);

    void onUnzipFilure(String errorMsg);
}
