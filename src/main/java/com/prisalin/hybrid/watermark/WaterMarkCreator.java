/*
 * Starts a watermark as soon as it is constructed. The constructor stores its arguments and picks
 * a path at once: a hidden mark built on a worker thread and returned through the listener, or a
 * visible overlay added to rootView. The object is not needed after construction.
 */
package com.prisalin.hybrid.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.log.LogUtils;

public class WaterMarkCreator {

    private Context context;

    private ViewGroup rootView;

    private WatermarkText watermarkText;

    private boolean isInvisible;

    private BuildFinishListener<Bitmap> buildFinishListener;

    private Bitmap backgroundImg;

    public WaterMarkCreator(@NonNull Context context,
                            @Nullable ViewGroup rootView,
                            @NonNull Bitmap backgroundImg,
                            @Nullable WatermarkText watermarkText,
                            boolean isInvisible,
                            @Nullable BuildFinishListener<Bitmap> buildFinishListener) {
        this.context = context;
        this.rootView = rootView;
        this.backgroundImg = backgroundImg;
        this.watermarkText = watermarkText;
        this.isInvisible = isInvisible;
        this.buildFinishListener = buildFinishListener;
        // All the work happens during construction, so the caller only has to call new.
        createWatermarkText( watermarkText);
    }

    private void createWatermarkText(WatermarkText watermarkText) {
        LogUtils.getInstance().error("开始创建水印");
        // A null watermarkText does nothing at all, and no listener is called.
        if (watermarkText != null) {
            //是否是盲水印
            if (isInvisible && backgroundImg != null) {
                InvisibleMarkTask invisibleMark = new InvisibleMarkTask(buildFinishListener);
                invisibleMark.createInvisibleMark(backgroundImg, watermarkText);
            } else {
                VisibleWaterMark.show(context, rootView, watermarkText);
            }
        }
    }
}
