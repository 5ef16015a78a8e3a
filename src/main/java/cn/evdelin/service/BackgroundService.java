/*
 * Holds a partial wake lock and a dedicated high-priority handler thread, so that posted work
 * keeps running on the CPU while the screen may be off. The constructor acquires the lock and
 * starts the thread; post and postDelayed then queue runnables onto that thread's looper.
 * SipContext.context must be set before construction.
 */
package cn.evdelin.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;

import cn.evdelin.service.manager.SipContext;

/**
 * Background service class
 * Used for create Wake Lock and handler thread with own handler
 */
class BackgroundService {
    public PowerManager.WakeLock wakeLock;
    public HandlerThread handlerThread;
    public Handler handler;

    public BackgroundService() {
        PowerManager powerManager = (PowerManager) SipContext.context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
        // acquire is called without a timeout, so the lock stays held until release is called on
        // it.
        wakeLock.acquire();
        handlerThread = new HandlerThread(getClass()
                .getSimpleName(), Process.THREAD_PRIORITY_FOREGROUND);
        // The foreground process priority sets the OS thread priority, and setPriority raises the
        // Java priority; both are applied before start.
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, which is why start
        // must come first.
        handler = new Handler(handlerThread.getLooper());
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

}
