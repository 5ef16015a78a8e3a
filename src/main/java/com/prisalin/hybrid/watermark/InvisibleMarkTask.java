/*
 * Hides a line of text inside a copy of a bitmap by setting the parity of one color value per
 * pixel, off the main thread. createInvisibleMark stores the image and text in fields and hands
 * this task to a new single-thread executor. run draws the text on a blank bitmap of the same
 * size. For each pixel it then makes the value later rebuilt as red odd where the text bitmap's
 * alpha-position value is nonzero, and even where it is zero. The finished bitmap goes to the
 * listener on the main looper.
 */
package com.prisalin.hybrid.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.TypedValue;

import com.prisalin.hybrid.utils.AppUtil;
import com.prisalin.hybrid.utils.DensityUtils;
import com.prisalin.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class InvisibleMarkTask implements Runnable {

    private BuildFinishListener<Bitmap> listener;

    private WatermarkText watermarkText;

    /**
     * run replaces this with a mutable copy and recycles that copy at the end, so the caller's own
     * bitmap is not recycled.
     */
    private Bitmap backgroundBitmap;

    /**
     * Bound to the main looper so the listener is called on the UI thread, whichever thread run
     * executes on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public InvisibleMarkTask(BuildFinishListener<Bitmap> listener) {
        this.listener = listener;
    }

    /**
     * Returns at once, and the result arrives later through the listener. A new executor is made
     * per call and shut down right after submitting, which still lets the queued task run and then
     * lets the worker thread end.
     */
    public void createInvisibleMark(Bitmap backgroundImg, WatermarkText watermarkText) {
        this.backgroundBitmap = backgroundImg;
        this.watermarkText = watermarkText;
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "InvisibleMarkWorker");
                return thread;
            }
        });
        singleThreadExecutor.execute(this);
        singleThreadExecutor.shutdown();
    }

    @Override
    public void run() {

        try {
            // 获得图片的宽高
            backgroundBitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            final int bmWidth = backgroundBitmap.getWidth();
            final int bmHeight = backgroundBitmap.getHeight();

            // 创建一个与当前图片宽高以及格式完全一样的空白图片
            Bitmap bitmapWithText = Bitmap.createBitmap(bmWidth, bmHeight, backgroundBitmap.getConfig());

            // 获得画笔
            Canvas canvas = new Canvas(bitmapWithText);
            Paint paint = new TextPaint();

            paint.setColor( watermarkText.getTextColor());// 字体颜色
            paint.setStyle( watermarkText.getTextStyle());// 采用的风格
            // 转换dp为px得到字体大小
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, watermarkText.getTextSize(),
                    AppUtil.getAppContext().getResources().getDisplayMetrics());
            paint.setTextSize(textSize);// 字体大小
            paint.setAntiAlias(true);// 使用抗锯齿功能
            paint.setTextAlign(Paint.Align.LEFT);// 设置左对齐
            paint.setStrokeWidth(5);

            Rect textRect=new Rect();
            paint.getTextBounds( watermarkText.getText(),0, watermarkText.getText().length(),textRect);
            final int paddingRight=20;
            int textWidth =textRect.width()+paddingRight;
            // The text sits at the bottom right. Its left edge is 56dp plus the text width plus 20
            // px in from the right edge, and its baseline is 10 px above the bottom. With a 1080
            // px wide bitmap, 56dp at 168 px and a 300 px text, x = 1080 - 168 - 320 = 592.
            int marginLeft=DensityUtils.dipTopx(AppUtil.getAppContext(),56);
            int endLeft=(bmWidth-marginLeft-textWidth);
            int marginBottom=10;
            int endBottom=(bmHeight-marginBottom);
            canvas.drawText(watermarkText.getText(), endLeft, endBottom, paint);

            // Pixels the text did not touch stay fully transparent, so their first value, the one
            // Color.argb takes as alpha, is zero.
            int[] markPixels = BitmapUtils.getBitmapPixels(bitmapWithText);
            int[] argbMark = BitmapUtils.pixel2ARGBArray(markPixels);

            // 常见一个图片bitmap来保存原图信息
            Bitmap bitmap =
                    Bitmap.createBitmap(backgroundBitmap.getWidth(),
                            backgroundBitmap.getHeight(),
                            backgroundBitmap.getConfig());
            int[] img = BitmapUtils.getBitmapPixels(backgroundBitmap);
            // 得到原图int像素数组
            int[] argb = BitmapUtils.pixel2ARGBArray(img);
            // Only the second value of each pixel's group of four is visited, and it is checked
            // against the first value of the same pixel in the mark. Where the mark is empty the
            // value is made even: odd 255 drops to 254, and any other odd value rises by one.
            // Where the mark is present the value is made odd: an even value rises by one, and
            // since the largest even is 254 the result never passes 255. For example, 100 under
            // text becomes 101, and 37 off text becomes 38.
            for (int i = 0; i < argb.length; i++) {
                if (i % 4 == 1) {
                    if (argbMark[i - 1] == 0 && argb[i] % 2 == 1) {
                        if (argb[i] == 255) {
                            argb[i] = argb[i] - 1;
                        } else {
                            argb[i] = argb[i] + 1;
                        }
                    } else if (argbMark[i - 1] == 0 || argb[i] % 2 == 1) {
                        // 奇偶性已符合要求，无需修改
                    } else {
                        argb[i] = argb[i] + 1;
                    }
                }
            }
            // Packs the four values per pixel back into one int each, in alpha, red, green, blue
            // order. This needs argb to hold exactly four entries for every pixel in img.
            for (int i = 0; i < img.length; i++) {
                img[i] =
                        Color.argb(argb[i * 4 + 0], argb[i * 4 + 1],
                                argb[i * 4 + 2], argb[i * 4 + 3]);
            }
            LogUtils.getInstance().error("创建盲水印成功");
            // Writes the result into a separate bitmap of the same size, because the working copy
            // is recycled next.
            bitmap.setPixels(img, 0, backgroundBitmap.getWidth(), 0, 0,
                    backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            // Both working bitmaps are freed here. Only bitmap survives, and it passes to the
            // listener.
            backgroundBitmap.recycle();
            bitmapWithText.recycle();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With a null listener the bitmap is built and then dropped.
                    if (listener!=null){
                        listener.onSuccess(bitmap);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure ends here, including a null image or null text. It is only logged, and
            // neither onSuccess nor onFailure is called.
            e.printStackTrace();
            LogUtils.getInstance().info("创建盲水印失败");
        }
    }
}
