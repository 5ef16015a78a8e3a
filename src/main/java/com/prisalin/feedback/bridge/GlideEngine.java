/*
 * Image engine for the picture selector, backed by Glide and held as one shared instance through a
 * holder class. Every method first checks the context with ActivityCompatHelper and returns
 * without loading when that check fails. The loaders differ only in decode size, cropping and
 * placeholder: plain loads keep the source size, and the others fix a target size.
 */
package com.prisalin.feedback.bridge;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.prisalin.feedback.R;
import com.prisalin.picture.lib.engine.ImageEngine;
import com.prisalin.picture.lib.utils.ActivityCompatHelper;

public class GlideEngine implements ImageEngine {

    private GlideEngine() {

    }

    public static final class InstanceHolder {
        public static final GlideEngine instance = new GlideEngine();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the lazily created shared instance; the private constructor keeps others from
     * creating more.
     */
    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }


    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片(达到按原比例缩放进设置的宽高显示目的)
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int readWidth, int readHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override decodes at the given width and height instead of the view's measured size.
        Glide.with(context)
                .load(url)
                .override(readWidth, readHeight)
                .into(imageView);

    }

    /**
     * 获得相册封面
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers load as bitmaps with a 180x180 target that sizeMultiplier 0.5 scales to
        // about 90x90. They are then center-cropped and given 8-pixel rounded corners, and a
        // placeholder shows while they load.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载网格图片
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid thumbnails are decoded at 200x200 and center-cropped to fill the cell, with a
        // placeholder shown while loading.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 暂停加载
     */
    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses every request that Glide tracks for this context; resumeRequests below restarts
        // them.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复加载
     */
    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
