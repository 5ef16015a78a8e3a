/*
 * Compresses picked images with Luban for the picture selector. The source URIs are handed to
 * Luban together with a size threshold. For each file Luban reports back, the selector's callback
 * receives the source paired with the compressed file's absolute path, or paired with null when
 * compression failed.
 */
package com.prisalin.hybrid.image.chooser.selector;

import android.content.Context;
import android.net.Uri;

import com.prisalin.log.LogUtils;
import com.prisalin.picture.lib.engine.CompressFileEngine;
import com.prisalin.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

//此知识点 专门压缩文件 采用luban自定义
class LubanCompressFileEngine implements CompressFileEngine {

    private int ignoreSize;

    public LubanCompressFileEngine(int ignoreSize) {
        // Threshold passed to Luban's ignoreBy; PictureSelectorImpl supplies HybridInit's maximum
        // image size here.
        this.ignoreSize = ignoreSize;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
        LogUtils.getInstance().debug("CompressFileEngine onStartCompress");
        Luban.with(context).load(source).ignoreBy(ignoreSize).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
                LogUtils.getInstance().debug("CompressFileEngine onStart");
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                LogUtils.getInstance().debug("CompressFileEngine onSuccess");
                if (callback != null) {
                    // Hands back the absolute path of Luban's output file, keyed by the source
                    // string Luban reports.
                    callback.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                LogUtils.getInstance().debug("CompressFileEngine onError");
                if (callback != null) {
                    // A null path marks this source as not compressed, so the selector still gets
                    // an answer for it.
                    callback.onCallback(source, null);
                }
            }
        }).launch();
    }
}
