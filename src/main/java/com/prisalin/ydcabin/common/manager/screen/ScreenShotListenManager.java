/*
 * Detects screenshots by watching the internal and external image stores of the media provider and
 * checking the newest image after each change. An observer's change callback queries the newest
 * row and reads its path, date taken and size, decoding the file's bounds when the size columns
 * are missing. handleScreenshot passes it to the listener only if it was taken after listening
 * started and within ten seconds, fits the screen in either orientation, has a screenshot keyword
 * in its path, and has not been reported before. Create, start and stop must run on the main
 * thread; stopping clears the start time and the list of reported paths.
 */
package com.prisalin.ydcabin.common.manager.screen;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取屏幕截图的路径
 */
@Instrumented
public class ScreenShotListenManager {
    /**
     * Shared by all instances: computed by the first constructor that finds it null, and cleared
     * by release so the next constructor measures again.
     */
    public static Point screenRealSize;

    
    /**
     * 媒体内容数据库的列
     */
    public static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
    };

	
    /**
     * 关键字:小写
     */
    public static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };
	
    public Context context;
    /**
     * Wall-clock millis when listening began; images taken earlier are rejected, and it is 0 while
     * stopped.
     */
    public long startTime;

    /**
     * 处理截屏的路径，防止重复回调
     */
    public final List<String> handledPaths = new ArrayList<>();
    /**
     * Observers dispatch their change callbacks through this main-thread handler, so the query,
     * the path list and the listener all run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaContentObserver externalObserver;
    public MediaContentObserver internalObserver;
	
	
    /**
     * 截图时监听器
     */
    public interface OnScreenShotListener {
        /**
         * 截图时调用
         * @param path  屏幕截图的路径
         */
        void onScreenShot(String path,long dateTaken);
    }
    public OnScreenShotListener listener;

    /**
     * @param context context
     * @return ScreenShotListenManager
     */
    public static ScreenShotListenManager create(Context context) {
        checkMainThread();
        return new ScreenShotListenManager(context);
    }

    public ScreenShotListenManager(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;

    	if (screenRealSize == null) {
            screenRealSize = getScreenRealSize();
            if (screenRealSize != null) {
                Log.d("ScreenShotListenManager", "Screen Real Size: " +
                        screenRealSize.x + " * " + screenRealSize.y);
            } else {
                Log.w("ScreenShotListenManager", "Get screen real size failed.");
            }
        }
    }

    /**
     * 启动监听
     */
    public void startListening() {
        checkMainThread();
        // Stopping first avoids leaving a previous pair of observers registered when start is
        // called twice.
        if (internalObserver != null || externalObserver != null) {
            stopListening();
        }
        handledPaths.clear();
        startTime = System.currentTimeMillis();
        internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        try{
        // Both stores are watched because a new image may be recorded in either.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                false, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false, externalObserver);
        }catch(Exception e){
            Log.i("register出错",e.getMessage());
        }
    }

    /**
     * 停止监听.
     */
    public void stopListening() {
        checkMainThread();
        if(internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if(externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        startTime = 0;
        handledPaths.clear();
    }

    /**
     * 释放资源
     */
    public void release() {
    	
        if (screenRealSize != null) {
            screenRealSize = null;
        }
    	
        // Call stopListening before release, since change callbacks query through the context
        // cleared here.
        context = null;
    }

    /**
     * 设置截屏监听
     */
    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * 处理媒体数据库更改  
     */
    public final void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
        	
            // The sort clause orders by date added, newest first, and appends a limit so only the
            // latest image row is read.
            cursor = context.getContentResolver().query(
            		// 媒体内容数据库的URI
            		contentUri,
            		//要返回的列
            		PROJECTION,
            		//欄目:无，取決於默認值
            		null,
            		//参数:无
            		null,
            		//排序
            		"date_added desc limit 1");
            	
            if (cursor == null) {
                Log.e("ScreenShotListenManager", "Deviant logic.");
                return;
            }
            if (!cursor.moveToFirst()) {
                Log.d("ScreenShotListenManager", "Cursor no data.");
                return;
            }

            // The width and height columns may be absent, giving index -1, which is handled below;
            // the path and date columns are read directly.
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenindex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
            int heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);

            String data = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateTakenindex);
            int width = 0;
            int height = 0;
            if(widthIndex >= 0 && heightIndex >= 0) {
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            } else {
                // 媒体数据库中没有宽高列时，从图像文件中读取宽度和高度
                Point size = decodeImageSize(data);
                width = size.x;
                height = size.y;
            }
            handleScreenshot(data,dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including early returns and exceptions.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public final void handleScreenshot(String data,long dateTaken, int width, int height) {
        if (isScreenshot(data,dateTaken, width, height)) {
            Log.d("ScreenShotListenManager", "ScreenShot: path = " + data + "; size = " +
                    width + " * " + height + "; date = " + dateTaken);
            // The listener runs only for a path not seen before; checkCallback also records the
            // path, so a second change notification for the same screenshot is ignored.
            if (listener != null && !checkCallback(data)) {
                listener.onScreenShot(data,dateTaken);
            }
        } else {
            // 当媒体内容更改时，也可以自行处理
            Log.w("ScreenShotListenManager", "Media content changed, but not screenshot: " +
                    "path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken
            );
        }
    }

    /**
     * 判断该路径是否在接口触发
     */
    public final boolean checkCallback(String imagePath) {
        if (handledPaths.contains(imagePath)) {
        	return true;
        }
        //设定列表大小:最多20个
        if (handledPaths.size() >= 20) {
        	// Once 20 paths are held, the 5 oldest are dropped before adding, so 20 entries become
        	// 15, then 16 after this path is added.
        	for (int i = 0; i < 5; i++) {
                handledPaths.remove(0);
            }
        }
        handledPaths.add(imagePath);
        return false;
    }

    /**
     * 判断是否是截屏
     *
     * @param data 媒体数据库中截屏图像的路径
     * @param dateTaken 媒体数据库中的创建时间
     * @param width 媒体数据库中图像的宽度
     * @param height 媒体数据库中的图像高度
     * @return 是否是截屏
     */
    public final boolean isScreenshot(String data,long dateTaken, int width, int height) {
        boolean ret = false;
        // Age is measured from now: with startTime 1000, dateTaken 5000 and now 16000 the age is
        // 11000 ms, over the 10 s limit, so it is rejected, as is anything taken before startTime.
        long newTime = System.currentTimeMillis() - dateTaken;
        //开始监听之后、10秒内的截屏
        if (dateTaken < startTime || newTime > 10 * 1000) return false;

        //图像尺寸实际尺寸和手机屏幕尺寸
        if (screenRealSize != null) {
            // Either orientation is accepted: on a 1080 x 2400 screen a 2400 x 1080 image passes
            // through the swapped comparison, while 1200 x 2400 fails both. The check is skipped
            // when the screen size is unknown.
            boolean valid = (width <= screenRealSize.x && height <= screenRealSize.y) ||
                    (height <= screenRealSize.x && width <= screenRealSize.y);
            if (!valid) {
                return false;
            }
        }

        //判讀路徑
         if (TextUtils.isEmpty(data)) {
         	return false;
         }
        // Lower-casing matches the lower-case keyword list, so a path containing "Screenshot"
        // still matches "screenshot".
        data = data.toLowerCase();
        // 通过该关键字判断截屏
        for (String keyWork : SCREENSHOT_KEYWORDS) {
        	if (data.contains(keyWork)) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    /**
     * 获取屏幕的实际大小
     */
    public final Point getScreenRealSize() {
        // Returns null when the window manager is missing or the call throws.
        Point size = null;
        try{
            size = new Point();
            // A null result leaves screenRealSize null, so isScreenshot skips its size comparison.
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            if(windowManager == null) {
                return null;
            }

            //包括状态栏/操作栏
            windowManager.getDefaultDisplay().getRealSize(size);
        }catch(Exception e){
            e.printStackTrace();
            size = null;
        }
        return size;
    }

    public final Point decodeImageSize(String pathName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; outWidth and outHeight
        // carry the size.
        opts.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(pathName, opts);
        return new Point(opts.outWidth, opts.outHeight);
    }

	/*
	 * 内容变更观察者
	 */
	public class MediaContentObserver extends ContentObserver {

        public Uri uri;
		/**
		 * Remembers which store URI it watches, since onChange(boolean) gives no URI and the
		 * handler needs one to query.
		 */
		public MediaContentObserver(Uri contentUri, Handler handler) {
			super(handler);
            this.uri=contentUri;
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			handleMediaContentChange(uri);
		}
	}

    
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
        	// Off the main thread, the exception message names a stack frame taken from the
        	// current trace when at least four are present, otherwise null.
        	StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String method = null;
            if (elements.length >= 4) {
                method = elements[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + method);
        }
    }
}
