/*
 * Cancels completed download tasks that are old or carry a future completion time, at most once
 * per 24 hours. clearCacheOnce runs the work on a pooled worker thread and lets only one run be in
 * flight. It records each finished pass in private shared preferences to enforce the interval.
 */
package com.prisalin.h5zcache.operate;

import android.content.Context;
import android.content.SharedPreferences;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.h5zcache.util.H5FixedThreadPool;
import com.prisalin.log.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载任务库每天清理一次
 */
public class DbClearer {
    private static final String SP_NAME = "h5_download_db_cleaner";
    private static final String SP_KEY_LAST = "last_clean_ts";
    // 7 天
    private static final long EXPIRE_MS = TimeUnit.DAYS.toMillis(7);
    private static final String TAG = "H5_CACHE";
    private static final long CLEAN_INTERVAL_MS = TimeUnit.HOURS.toMillis(24);
    /**
     * Set while a run is queued or running; a concurrent call returns at once instead of queueing
     * a second run.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    public static void clearCacheOnce(final Context context) {
        if (context == null) {
            return;
        }
        if (!running.compareAndSet(false, true)) {
            return;
        }
        // 降低主线程压力
        H5FixedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                try {
                    SharedPreferences sp = XMLParseInstrumentation.getSharedPreferences(
                            context.getApplicationContext(), SP_NAME, Context.MODE_PRIVATE);
                    // A missing key reads as 0, so the first run passes the interval check.
                    long last = sp.getLong(SP_KEY_LAST, 0);
                    if (now - last < CLEAN_INTERVAL_MS) {
                        return;
                    }
                    DownloadReceiver downloadReceiver = Aria.download(context.getApplicationContext());
                    List<DownloadEntity> complete = downloadReceiver.getAllCompleteTask();
                    if (complete != null && !complete.isEmpty()) {
                        for (DownloadEntity e : complete) {
                            try {
                                if (e == null) {
                                    continue;
                                }

                                // Time since completion; it is negative when the stored completion
                                // time lies in the future.
                                long delta = now - e.getCompleteTime();

                                // A task is cancelled when it is at least 7 days old, or when its
                                // completion time is more than one hour ahead. For example, a task
                                // finished 8 days ago is cancelled, while one stamped 30 minutes
                                // ahead is kept.
                                boolean abnormal = delta < 0 && Math.abs(delta) > TimeUnit.HOURS.toMillis(1);
                                if (abnormal || delta >= EXPIRE_MS) {
                                    downloadReceiver.load(e.getId()).cancel();
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        // The timestamp is saved even if some tasks threw, so the next pass waits
                        // a full interval.
                        sp.edit().putLong(SP_KEY_LAST, now).apply();

                    } else {
                        sp.edit().putLong(SP_KEY_LAST, now).apply();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    LogUtils.getInstance().infoTagged(TAG, "DbClearer global exception: " + t.getMessage());
                } finally {
                    // Released in finally so that an early return or an exception does not block
                    // later runs.
                    running.set(false);
                }
            }
        });
    }
}
