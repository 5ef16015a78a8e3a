package com.prisalin.configuration.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 配置读写线程工厂，线程名 yd-config-thread-N
 */
public class YdThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "yd-config-thread-" + threadNumber.getAndIncrement());
    }
}
