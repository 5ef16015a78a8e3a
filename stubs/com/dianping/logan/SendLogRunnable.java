// Stands in for Logan's SendLogRunnable (com.dianping.logan), which Maven Central does not serve.
package com.dianping.logan;

import java.io.File;

/** Sends one day's log file; Logan runs it on its worker thread and waits for finish(). */
public abstract class SendLogRunnable implements Runnable {

    private File logFile;
    private final Object lock = new Object();
    private boolean finished;

    /** Sends the file; implementations call finish() when they are done with it. */
    public abstract void sendLog(File logFile);

    void setLogFile(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void run() {
        synchronized (lock) {
            finished = false;
        }
        sendLog(logFile);
    }

    public void finish() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }

    void awaitFinish(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (!finished) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return;
                }
                lock.wait(left);
            }
        }
    }
}
