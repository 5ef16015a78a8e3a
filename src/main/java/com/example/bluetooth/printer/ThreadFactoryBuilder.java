/*
 * Creates threads named ThreadFactoryBuilder_ plus the prefix and a number; threadNumber starts at
 * 1 and newThread never changes it, so every thread name ends in _1.
 */
package com.example.bluetooth.printer;

import java.util.concurrent.ThreadFactory;

/**
 * Describe:创建线程处理工厂
 */
public class ThreadFactoryBuilder implements ThreadFactory {
    public String namePrefix;
    public int threadNumber;
    public ThreadFactoryBuilder(String namePrefix){  this.namePrefix=namePrefix;threadNumber=1;
    }
    @Override
    public Thread newThread(Runnable r) {
        Thread thread=new Thread(r,namePrefix);
        thread.setName("ThreadFactoryBuilder_"+namePrefix+"_"+threadNumber);
        return thread;
    }
}
