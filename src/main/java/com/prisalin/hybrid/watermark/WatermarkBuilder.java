/*
 * Collects the activity, target view, background image, text and blind flag, then starts a
 * watermark in createWatermark. Use create, then loadWatermarkText, optionally setBlind, then
 * createWatermark. For a blind mark, the finished bitmap becomes the background of rootView.
 */
package com.prisalin.hybrid.watermark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prisalin.log.LogUtils;

public class WatermarkBuilder {

    private Activity context;

    private WatermarkText watermarkText;

    private boolean blind;//是否隐式水印

    private ViewGroup rootView;

    private Bitmap backgroundImg;

    private WatermarkBuilder(@NonNull Activity context, ViewGroup rootView, @NonNull Bitmap backgroundImg) {
        this.context = context;
        this.rootView = rootView;
        this.backgroundImg = backgroundImg;
    }

    /**
     * @param backgroundImg 背景图片
     */
    public static WatermarkBuilder create(Activity context, ViewGroup rootView, Bitmap backgroundImg) {
        return new WatermarkBuilder(context, rootView, backgroundImg);
    }

    public WatermarkBuilder loadWatermarkText(@NonNull String content) {
        watermarkText = new WatermarkText(content);
        return this;
    }

    public WatermarkBuilder loadWatermarkText(@NonNull WatermarkText watermarkText) {
        this.watermarkText = watermarkText;
        return this;
    }

    public WatermarkBuilder setBlind(boolean blind) {
        this.blind = blind;
        return this;
    }

    public void createWatermark() {
        // rootView is required in both modes: the overlay is added to it, and the blind result is
        // set as its background.
        if (context == null || rootView == null || watermarkText == null) {
            LogUtils.getInstance().info("参数设置有误 不处理");
            return;
        }

        // A blind mark needs an image. This return stops WaterMarkCreator from falling back to a
        // visible overlay.
        if (blind){
            if (backgroundImg==null){
                LogUtils.getInstance().info("backgroundImg 为null 不处理");
                return;
            }
        }

        BuildFinishListener listener = null;
        if (blind) {
            listener = new BuildFinishListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap markBitmap) {
                    // The result arrives later on the main thread, so the activity may have
                    // finished by then. In that case the bitmap is not applied.
                    if (context.isFinishing() || context.isDestroyed()) {
                        return;
                    }
                    // Replaces rootView's current background with the marked bitmap.
                    rootView.setBackground(new BitmapDrawable(context.getResources(), markBitmap));
                }

                @Override
                public void onFailure(String failureCause) {

                }
            };
        } 
        // A non-blind mark passes a null listener, because only the overlay is drawn.
        new WaterMarkCreator(context, rootView, backgroundImg, watermarkText, blind, listener);
    }
}
