package com.prisalin.filemanager.zipfile;

import android.text.TextUtils;

import com.prisalin.log.LogUtils;

import java.io.File;

/**
 * Runnable that checks that the zip file and the target directory both exist, then runs the
 * extraction synchronously on whichever thread executes it. Every callback therefore fires on that
 * thread.
 */
public class ZipTask implements Runnable {

    public String zipFilePath;
    public String targetDirPath;
    public UnzipCallBack callBack;

    public ZipTask(String zipFilePath, String targetDirPath, UnzipCallBack callBack) {
        this.zipFilePath = zipFilePath;
        this.targetDirPath = targetDirPath;
        this.callBack = callBack;
    }

    @Override public void run() {
        try {
            IUnzip unzipFactory = new UnzipImpl();
            // The target directory must already exist and is not created here. Either missing path
            // ends the task with a failure callback before extraction starts.
            if (TextUtils.isEmpty(zipFilePath) || !new File(zipFilePath).exists()) {
                callBack.onUnzipFilure("解压文件异常");
                return;
            }
            if (TextUtils.isEmpty(targetDirPath) || !new File(targetDirPath).exists()) {
                callBack.onUnzipFilure("解压目录异常");
                return;
            }
            LogUtils.getInstance().error("开始解压..." + zipFilePath);
            unzipFactory.unzip(zipFilePath, targetDirPath, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null){
                callBack.onUnzipFilure("解压失败："+e.toString());
            }
        }

    }
}
