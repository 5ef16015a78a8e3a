package com.prisalin.hybrid.image.chooser.core;

import android.content.Context;

/**
 * 图片/视频选择器，实现类需有公开的无参构造（由 HybridInit.setMediaSelectorImpl 设置，使用时反射创建）
 */
public interface IMediaSelector {
    /**
     * 拍照
     */
    void camera(Context context, SelectCallback callback);

    /**
     * 从相册选择
     */
    void selectMedia(Context context, SelectMediaConfig mediaConfig, SelectCallback callback);
}
