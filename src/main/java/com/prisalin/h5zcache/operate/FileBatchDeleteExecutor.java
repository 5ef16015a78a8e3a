/*
 * Deletes queued files on a background HandlerThread in batches, pausing between batches and
 * reporting per-batch and final counts to an optional Listener. Callers enqueue files and then
 * call start(), which posts batchRunnable to the worker. Each run polls up to batchSize files from
 * the shared queue and deletes those that still exist. It then either reposts itself after
 * batchIntervalMs, or, once the queue is empty, clears the running flag, reports completion and
 * schedules the thread's release. Thread setup, teardown and queue polling happen under the
 * executor's monitor.
 */
package com.prisalin.h5zcache.operate;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通用文件批量删除执行器（后台 HandlerThread 执行，支持批大小、批间隔、耗时统计、延迟释放）
 */
public final class FileBatchDeleteExecutor {

    // ========= 配置 =========
    public static final class Config {
        /** 每批删除文件数 */
        public int batchSize = 5;

        /** 批与批之间的间隔（ms） */
        public long batchIntervalMs = 60L;

        /** 单批耗时警告阈值（ms） */
        public long batchWarnCostMs = 120L;

        /** 队列空后线程延迟销毁时间（ms） */
        public long idleReleaseMs = 5_000L;

        /** 后台线程名称 */
        public String threadName = "h5-cleaner";

        /** 日志 TAG */
        public String logTag = "H5_CACHE";
    }

    // ========= 对外回调 =========
    public interface Listener {
        /**
         * 每批完成回调
         * @param batchDeleted 本批成功删除数
         * @param batchFailed  本批失败数
         * @param remaining    剩余待删除数
         * @param batchCostMs  本批耗时
         */
        void onBatchFinish(int batchDeleted, int batchFailed, int remaining, long batchCostMs);

        /**
         * 全部清理完成回调
         * @param totalCostMs 全部耗时
         * @param totalDeleted 总成功数
         * @param totalFailed  总失败数
         */
        void onAllFinished(long totalCostMs, int totalDeleted, int totalFailed);
    }

    // ========= 核心字段 =========
    private final Config cfg;
    private final Listener listener;

    /**
     * Pending files in FIFO order. The worker polls them under the executor's monitor, the same
     * lock that enqueue takes on caller threads.
     */
    private final Queue<File> queue = new ArrayDeque<>();
    /**
     * True from a successful start() until the batch that finds the queue empty. It blocks a
     * second parallel loop and stops the idle release from quitting the thread mid-run.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    private HandlerThread worker;
    private Handler handler;
    /**
     * Start time of the most recent batch; the release check measures idleness from this moment.
     */
    private long lastActiveTs = 0L;
    private long startTs = 0L;

    /**
     * These totals accumulate across every run of this executor because nothing resets them, so
     * onAllFinished reports counts since construction.
     */
    private int totalDeleted = 0;
    private int totalFailed  = 0;

    public FileBatchDeleteExecutor(Config config, Listener listener) {
        this.cfg = (config == null) ? new Config() : config;
        this.listener = listener;
    }

    // ========= 线程管理 =========
    private void ensureThread() {
        // The thread and its Handler are created together here and set to null together in
        // scheduleRelease, under the same monitor.
        if (worker == null) {
            worker = new HandlerThread(cfg.threadName, Process.THREAD_PRIORITY_BACKGROUND);
            worker.start();
            handler = new Handler(worker.getLooper());
        }
    }

    private void scheduleRelease() {
        // Runs on the worker itself after idleReleaseMs. If the last batch began at 1000 ms and
        // finished at 1050 ms, the check at about 6050 ms measures 5050 ms of idleness against the
        // default 5000, so the thread quits.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (FileBatchDeleteExecutor.this) {
                if (running.get()) return;         // 正在跑，不释放
                if (!queue.isEmpty()) return;      // 有新任务，不释放
                if (System.currentTimeMillis() - lastActiveTs >= cfg.idleReleaseMs) {
                    // quitSafely lets already-due messages finish before the looper stops. A later
                    // start() builds a fresh thread through ensureThread.
                    try { worker.quitSafely(); } catch (Throwable ignore) {}
                    worker = null;
                    handler = null;
                    LogUtils.getInstance().errorTagged(cfg.logTag, cfg.threadName + " thread released");
                }
                }
            }
        }, cfg.idleReleaseMs);
    }

    // ========= 入队 API =========
    public synchronized void enqueue(File file) {
        // Null files are dropped. A duplicate stays in the queue, but by its turn the file is
        // gone, so it is skipped without being counted.
        if (file != null) queue.offer(file);
    }

    /**
     * Enqueuing alone does not delete anything. Files added during a run are picked up by the
     * running loop; otherwise start() must be called.
     */
    public synchronized void enqueueAll(Collection<File> files) {
        if (files == null) return;
        for (File f : files) enqueue(f);
    }

    public synchronized int getPendingCount() {
        return queue.size();
    }

    public boolean isIdle() {
        return !running.get() && queue.isEmpty();
    }

    // ========= 启动清理 =========
    public void start() {
        // With nothing queued, completion is reported at once on the caller's thread with zero
        // totals, and no thread is created.
        if (queue.isEmpty()) {
            if (listener != null) listener.onAllFinished(0, 0, 0);
            return;
        }
        if (!running.compareAndSet(false, true)) {
            // 已在运行
            return;
        }
        synchronized (this) {
        // Creating the thread and posting the first batch happen under the monitor, so they cannot
        // interleave with scheduleRelease clearing the worker and handler.
        ensureThread();
        startTs = System.currentTimeMillis();
        LogUtils.getInstance().errorTagged(cfg.logTag, "cleanup start");
        handler.post(batchRunnable);
        }
    }

    // 批处理循环
    private final Runnable batchRunnable = new Runnable() {
        @Override
        public void run() {
            lastActiveTs = System.currentTimeMillis();
            long batchStart = lastActiveTs;

            int batchDeleted = 0;
            int batchFailed  = 0;
            int handled = 0;

            // handled counts every polled file, including ones that no longer exist. With
            // batchSize 5 and 12 files queued, the batches handle 5, 5 and 2, with two 60 ms
            // pauses between them.
            while (handled < cfg.batchSize) {
                File f;
                synchronized (FileBatchDeleteExecutor.this) {
                    f = queue.poll();
                }
                if (f == null) break;
                handled++;

                // A missing file counts as neither deleted nor failed.
                if (f.exists()) {
                    try {
                        boolean ok = FileUtils.deleteFileByPath(f.getAbsolutePath());
                        if (ok) {
                            batchDeleted++;
                            totalDeleted++;
                        } else {
                            batchFailed++;
                            totalFailed++;
                        }
                        LogUtils.getInstance().errorTagged(cfg.logTag, (ok ? "删除:" : "删除失败:") + f.getAbsolutePath());
                    } catch (Throwable t) {
                        // Any throwable from the delete is counted as a failure instead of ending
                        // the batch loop.
                        batchFailed++;
                        totalFailed++;
                        t.printStackTrace();
                    }
                }
            }

            long cost = System.currentTimeMillis() - batchStart;
            long warnCost = cfg.batchWarnCostMs;

            LogUtils.getInstance().errorTagged(cfg.logTag, "批耗时=" + cost + "ms size=" + handled + " remain=" + queue.size());

            // A batch whose files were all missing triggers no onBatchFinish. Every listener call
            // from here runs on the worker thread.
            if (listener != null && (batchDeleted > 0 || batchFailed > 0)) {
                listener.onBatchFinish(batchDeleted, batchFailed, queue.size(), cost);
            }

            boolean done;
            // The emptiness test and clearing of running share the lock that enqueue uses. A file
            // added before this point keeps the loop going; one added after it waits for the next
            // start().
            synchronized (FileBatchDeleteExecutor.this) {
                done = queue.isEmpty();
                if (done) running.set(false);
            }
            if (done) {
                // 所有任务完成
                long total = System.currentTimeMillis() - startTs;
                LogUtils.getInstance().errorTagged(cfg.logTag, "cleanup totalCost=" + total + "ms");

                if (listener != null) {
                    listener.onAllFinished(total, totalDeleted, totalFailed);
                }

                // 延迟释放线程
                scheduleRelease();

            } else {
                // 批间隔后继续
                handler.postDelayed(this, cfg.batchIntervalMs);
            }
        }
    };
}
