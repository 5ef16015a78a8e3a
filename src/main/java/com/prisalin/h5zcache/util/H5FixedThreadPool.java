/*
 * Runs submitted tasks one at a time, in submission order, on a single worker thread from
 * H5ThreadFactory, queuing the rest without limit.
 */
package com.prisalin.h5zcache.util;

import com.prisalin.h5zcache.factory.H5ThreadFactory;
import com.prisalin.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class H5FixedThreadPool {
    private static volatile H5FixedThreadPool instance;
    /**
     * Static and created on the first execute call under the class lock, so all callers share one
     * worker and one queue.
     */
    private static ExecutorService mExecutorService;

    private H5FixedThreadPool() {
    }

    public static H5FixedThreadPool getInstance() {
        if (instance == null) {
            synchronized (H5FixedThreadPool.class) {
                if (instance == null) {
                    instance = new H5FixedThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        synchronized (H5FixedThreadPool.class) {
        if (mExecutorService == null) {
            mExecutorService = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new H5ThreadFactory());
        }
        }
        // A null task is logged and dropped instead of reaching the executor.
        if (runnable == null) {
            LogUtils.getInstance().info("executeSingle is null.");
        } else {
            mExecutorService.execute(runnable);
        }
    }

}
