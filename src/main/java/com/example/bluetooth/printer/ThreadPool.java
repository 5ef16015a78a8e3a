package com.example.bluetooth.printer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe:后台线程池。连接任务和打印任务各自排队，一次只跑一个；其他任务在公共线程池里跑。
 */
public class ThreadPool {
    private static volatile ThreadPool instance;

    /** 连接打印机 */
    private final ExecutorService connectExecutor =
            Executors.newSingleThreadExecutor(new ThreadFactoryBuilder("Connect"));
    /** 打印，按提交顺序执行 */
    private final ExecutorService taskExecutor =
            Executors.newSingleThreadExecutor(new ThreadFactoryBuilder("Task"));
    /** 其他后台任务 */
    private final ExecutorService commonExecutor =
            Executors.newCachedThreadPool(new ThreadFactoryBuilder("Common"));

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public void runConnectTask(Runnable runnable) {
        connectExecutor.execute(runnable);
    }

    public void runTask(Runnable runnable) {
        taskExecutor.execute(runnable);
    }

    public void addTask(Runnable runnable) {
        commonExecutor.execute(runnable);
    }

    public void execute(Runnable runnable) {
        commonExecutor.execute(runnable);
    }
}
