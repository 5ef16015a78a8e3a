/*
 * Opens the camera or the gallery through the picture selector library and turns the picked items
 * into URIs for a single pending SelectCallback. Both entry points store the callback and attach
 * Luban compression when HybridInit enables it. Each then registers this object as the result
 * listener. onResult or onCancel then delivers to the stored callback and clears it, and a new
 * camera or selectMedia call replaces any callback still waiting.
 */
package com.prisalin.hybrid.image.chooser.selector;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.prisalin.feedback.bridge.GlideEngine;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.image.chooser.core.IMediaSelector;
import com.prisalin.hybrid.image.chooser.core.SelectCallback;
import com.prisalin.hybrid.image.chooser.core.SelectMediaConfig;
import com.prisalin.picture.lib.basic.PictureSelectionCameraModel;
import com.prisalin.picture.lib.basic.PictureSelectionModel;
import com.prisalin.picture.lib.basic.PictureSelector;
import com.prisalin.picture.lib.config.SelectMimeType;
import com.prisalin.picture.lib.entity.LocalMedia;
import com.prisalin.picture.lib.interfaces.OnResultCallbackListener;
import com.prisalin.picture.lib.utils.SandboxTransformUtils;

import java.util.ArrayList;

public class PictureSelectorImpl implements IMediaSelector, OnResultCallbackListener<LocalMedia> {

    /**
     * The one caller waiting for a result; camera and selectMedia set it, and it is cleared once
     * answered so each registration is called back at most once.
     */
    private SelectCallback mSelectCallback;

    @Override
    public void camera(Context context, SelectCallback callback) {
        mSelectCallback = callback;
        PictureSelectionCameraModel pictureSelectionCameraModel =
                PictureSelector.create(context)
                        .openCamera(SelectMimeType.ofImage());
        if (HybridInit.getInstance().isCompressImage()) {
            pictureSelectionCameraModel.setCompressEngine(new LubanCompressFileEngine(HybridInit.getInstance().getMaxImageSize()));
        }
        pictureSelectionCameraModel.forResult(this);
    }

    @Override
    public void selectMedia(Context context, SelectMediaConfig mediaConfig, SelectCallback callback) {
        this.mSelectCallback = callback;
        int selectImageType = mediaConfig.getSelectMimeType();
        int choiceMode = mediaConfig.getSelectionMode();

        // Only TYPE_IMAGE gets the image limit; TYPE_ALL and TYPE_VIDEO both get MAX_VIDEO_SIZE,
        // so a mixed pick hides files above 31,457,280 bytes.
        long maxSelectSize = selectImageType == SelectMediaConfig.TYPE_IMAGE ? SelectMediaConfig.MAX_IMAGE_SIZE : SelectMediaConfig.MAX_VIDEO_SIZE;
        // The configured mime type goes to openGallery unchanged; a pick allows at most 9 items,
        // of which up to 3 may be videos.
        PictureSelectionModel model = PictureSelector.create(context)
                .openGallery(selectImageType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isGif(mediaConfig.isGifEnable())
                .setSelectionMode(choiceMode)//单多选
                .isDirectReturnSingle(true)//单选点击后直接完成选择，不展示预览界面
                .isDisplayCamera(true)//显示相机
                .isPreviewAudio(false)
                .isWithSelectVideoImage(true)
                //支持混合选择图片与视频
                .setSelectMaxFileSize(maxSelectSize)//配合isWithSelectVideoImage一起使用，已加载进相册的超过这些限制的素材过滤掉不显示
                .setMaxSelectNum(9)
                .setMaxVideoSelectNum(3)
                .isFilterSizeDuration(true)//过滤文件
                .setSandboxFileEngine((context1, srcPath, mineType, call) -> {
                    //复制相册文件到私有目录
                    if (call != null) {
                        // Copies the picked file into app-private storage and reports the source
                        // path paired with the copy's path.
                        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context1, srcPath, mineType));
                    }
                });
        // Compression is attached only when HybridInit enables it, with its maximum image size as
        // Luban's threshold.
        if (HybridInit.getInstance().isCompressImage()) {
            model.setCompressEngine(new LubanCompressFileEngine(HybridInit.getInstance().getMaxImageSize()));
        }
        model.forResult(this);
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // A null or empty result is handled as a cancellation.
        if (result != null && result.size() > 0) {
            Uri[] uris = new Uri[result.size()];
            for (int i = 0; i < result.size(); i++) {
                LocalMedia localMedia = result.get(i);
                // The compressed path is preferred; an item without one, e.g. when compression is
                // off, falls back to its original path.
                if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                    uris[i] = Uri.parse(localMedia.getPath());
                } else {
                    uris[i] = Uri.parse(localMedia.getCompressPath());
                }
            }
            if (mSelectCallback != null) {
                mSelectCallback.onResult(uris);
                // Clearing the field stops a later result or cancel from reaching the same caller
                // again.
                mSelectCallback = null;
            }
        } else {
            onCancel();
        }
    }

    @Override
    public void onCancel() {
        // With no pending caller, for example after a result was already delivered, a cancel does
        // nothing.
        if (mSelectCallback != null) {
            mSelectCallback.onCancel();
            mSelectCallback = null;
        }
    }
}
