/*
 * Static UI helpers built on RhApplication's context, main-thread handler and thread id. They
 * cover thread checks, posting work to the main thread, resource and layout access, a shared list
 * of activities, and toasts. Every toast goes through showToastOnCurrent, which prefers
 * BaseActivity's current activity and otherwise uses the application context. showToastOrDefault
 * first moves to the main thread by posting through the handler. Posting returns false, and the
 * work is dropped, while RhApplication's handler is null.
 */
package com.sms.sms_sdk.msg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sms.sms_sdk.msg.base.RhApplication;
import com.sms.sms_sdk.msg.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class UIUtils {

    /**
     * Toast对象
     */
    public static Toast toast = null;

    /**
     * Calls showToastOnCurrent with no thread check. It must therefore run on a thread with a
     * Looper, as it does inside the runnable posted by showToastOrDefault.
     */
    public static void showToast(String msg) {
        showToastOnCurrent(msg);
    }

    /**
     * Returns null while RhApplication has no context, so callers that dereference it, such as
     * ResourceImageGetter, throw NullPointerException.
     */
    public static Resources getAppResources() {
        return getContextResources();
    }

    /**
     * 保存当前正在执行的Activity
     */
    public static List<Activity> activityStack = new ArrayList<>();

    /**
     * 获取上下文对象
     *
     * @return
     */
    public static Context getContext() {
        return RhApplication.getContext();
    }

    /**
     * 获取Handler
     *
     * @return
     */
    public static Handler getHandler() {
        return RhApplication.getHandler();
    }

    /**
     * 获取主线程ID
     *
     * @return
     */
    public static long getMainThreadId() {
        // isMainThread compares this value with Process.myTid(). It must therefore be the main
        // thread's kernel thread id, not a Thread.getId() value.
        return RhApplication.getTid();
    }

    public static Resources getContextResources() {
        // A null context gives null resources instead of throwing.
        return getContext() == null ? null : getContext().getResources();
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 加载布局文件
     *
     * @param context 上下文对象
     * @param resId   布局文件id
     * @return 布局文件的view
     */
    public static View inflateView(Context context, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater instanceof LayoutInflater) {
            // Inflates through XMLParseInstrumentation with a null parent, so the layout is not
            // attached to any container.
            return XMLParseInstrumentation.inflate(inflater, resId, null);
        } else {
            return inflater.inflate(resId, null);
        }
    }

    /**
     * 判断当前线程是否为主线程
     *
     * @return
     */
    public static boolean isMainThread() {
        // 获取当前的线程ID
        final long currentTid = android.os.Process.myTid();
        // 获取主线程的ID
        final long mainTid = UIUtils.getMainThreadId();
        /**
         * 如果相等，则在主线程，否则不在
         */

        return currentTid == mainTid;

    }

    /**
     * 将代码抛到主线程执行
     *
     * @param runnable
     * @return
     */
    public static boolean postRunnable(Runnable runnable) {
        //代码如何执行到了主线程
        return getHandler() == null ? false : getHandler().post(runnable);
    }

    /**
     * 将代码抛到主线程执行<br>
     * 推迟一段代码执行时间
     *
     * @param runnable
     * @return
     */
    public static boolean postRunnableDelayed(Runnable runnable, long delayMillis) {
        // Returns false without scheduling anything when the handler is null; otherwise it returns
        // Handler.postDelayed's result.
        return getHandler() == null ? false : getHandler().postDelayed(runnable,delayMillis);
    }

    /**
     * 添加当前Activity到Acitivity堆栈集合中
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {

        // Duplicates are kept: adding the same activity twice stores two entries, and each
        // removeActivity call drops only the first match.
        activityStack.add(activity);

    }


    /**
     * 将当前activity从Activity堆栈集合中删除
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {

        activityStack.remove(activity);

    }

    /**
     * 执行一段代码在主线程中
     * 如果当前调用者在主线程，直接run
     * 否则，抛在主线程执行
     *
     * @param runnable
     * @return
     */
    public static void runOnUiThread(Runnable runnable) {
        // 判断当前代码是否在主线程中执行

        if (isMainThread()) {
            // On the main thread the runnable runs synchronously before this method returns.
            // Otherwise it is queued, and if the handler is null it is dropped without notice,
            // because postRunnable's result is ignored.
            runnable.run();
        } else {
            // 不在主线程中抛在主线程里面执行
            postRunnable(runnable);
        }

    }

    /**
     * 显示Toast消息，优先使用当前Activity
     *
     * @param message
     */
    public static void showToastOnCurrent(String message) {
        Activity activity = BaseActivity.getCurrentActivity();
        // An empty message shows nothing at all.
        if (!com.prisalin.yysmsnewsdk.utils.StringUtils.isEmpty(message)) {
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Used when BaseActivity reports no current activity.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 优先在主线程中显示Toast消息，如果获取消息为空，显示默认的消息
     *
     * @param message 优先加载的消息
     */
    public static void showToastOrDefault(final String message) {
        // On the main thread an empty message is replaced at once by the fixed default text. Off
        // the main thread the same choice is made later inside the posted runnable, which captures
        // the final message.
        if (UIUtils.isMainThread()) {
            if (com.prisalin.yysmsnewsdk.utils.StringUtils.isEmpty(message)) {
                showToastOnCurrent("请求错误");
            } else {
                showToastOnCurrent(message);
            }
        } else {
            // If the handler is null this post fails and no toast appears.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (com.prisalin.yysmsnewsdk.utils.StringUtils.isEmpty(message)) {
                        UIUtils.showToast("请求错误");
                    } else {
                        UIUtils.showToast(message);
                    }
                }
            });
        }
    }

}
