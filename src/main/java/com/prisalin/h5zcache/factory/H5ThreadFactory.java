package com.prisalin.h5zcache.factory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 离线包处理线程工厂，线程名 yd-h5-cache-thread-N
 */
public class H5ThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "yd-h5-cache-thread-" + threadNumber.getAndIncrement());
    }
}
