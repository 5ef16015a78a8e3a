package cn.evdelin.service.log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志上传的后台线程. One thread, so uploads run one after another.
 */
public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "vcall-log-upload"));

    public static ThreadManager getInstance() {
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
