/*
 * Runs submitted tasks one at a time on a lazily created single-thread executor, shared through a
 * singleton.
 */
package com.prisalin.configuration.thread;

import com.prisalin.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConfigFixedThreadPool {

    private static volatile ConfigFixedThreadPool instance;
    private static ExecutorService executorService;

    private ConfigFixedThreadPool() {

    }

    public static ConfigFixedThreadPool getInstance() {
        if (instance == null) {
            synchronized (ConfigFixedThreadPool.class) {
                if (instance == null) {
                    instance = new ConfigFixedThreadPool();
                }
            }
        }
        return instance;
    }

    public synchronized void execute(Runnable command) {
        if (executorService == null) {
            // One core thread, one maximum thread and an unbounded queue mean extra tasks wait
            // rather than start new threads, so tasks run in submission order. The executor is
            // created on the first execute.
            executorService = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new YdThreadFactory());
        }
        // A null task is only logged and never submitted.
        if (command == null) {
            LogUtils.getInstance().info("executeSingle is null.");
        } else {
            executorService.execute(command);
        }
    }
}
