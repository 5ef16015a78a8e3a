/*
 * Removes outdated H5 module files in batches, driven by the stored h5_app_download_state record
 * under h5Config. initAutoSchedule runs only in the main process: it reads the record, queues old
 * files of every module whose state is "2", starts the batch deleter once the main looper is idle,
 * then asks DbClearer to prune old download tasks. clearWithoutApps instead resets the records of
 * modules missing from a given list, saves them back, deletes their version folders and reports to
 * CacheClearListener on the main thread. Both paths share the deleteExecutor field.
 */
package com.prisalin.h5zcache.operate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.h5zcache.config.bean.H5LocalStatusInfo;
import com.prisalin.h5zcache.config.bean.H5ModuleInfo;
import com.prisalin.h5zcache.file.FileConstants;
import com.prisalin.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheCleaner {

    public static final String TAG = "H5_CACHE";

    /**
     * Tuning for the idle-time cleanup path, passed to the executor config in
     * ensureDeleteExecutor; clearWithoutApps uses its own batch size and interval.
     */
    private static final int BATCH_SIZE = 5;
    private static final long BATCH_INTERVAL_MS = 60;
    private static final long BATCH_SLICE_WARN_MS = 120;
    private static final long THREAD_RELEASE_IDLE_MS = 5000;

    private Context mContext;
    private SharedPreferences sp;
    /**
     * Created lazily by ensureDeleteExecutor but overwritten by tryToDelModule, so the two cleanup
     * paths share whichever instance was set last.
     */
    private FileBatchDeleteExecutor deleteExecutor;
    /**
     * Counts targets queued in the current collect phase; it is reset when the phase starts and is
     * only read for logging.
     */
    private int collectedCount = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CacheCleaner(Context context) {
        // Keeps the application context rather than the one passed in, so later file lookups do
        // not hold the caller's context.
        mContext = context.getApplicationContext();
    }

    /**
     * Ensures an executor exists even when collection queued nothing, then starts it.
     */
    private void startBatchIfNeeded() {
        ensureDeleteExecutor();
        deleteExecutor.start();
    }

    /**
     * Walks every module entry of the download-state JSON and queues cleanup only for entries
     * whose state is the string "2". For example,
     * {"a":{"state":"2","name":"a","version":"3"},"b":{"state":"1"}} queues module a alone. A null
     * or empty parse result queues nothing.
     */
    private void collectDeleteTargets(String json) {
        JSONObject jsonObject = JSON.parseObject(json);

        if (jsonObject == null || jsonObject.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
        for (Map.Entry<String, Object> entry : entries) {

            // Re-reads each value by its key as an H5LocalStatusInfo; a value that maps to null is
            // skipped.
            H5LocalStatusInfo info = jsonObject.getObject(String.valueOf(entry.getKey()), H5LocalStatusInfo.class);
            if (info == null || !"2".equals(info.getState())) {
                continue;
            }
            enqueueModuleCleanup(info);
        }
    }

    /**
     * Queues two kinds of targets for one module: downloaded zips matching the module name, and
     * every folder in the module directory whose name differs from the current version. For
     * example, name "pay" with version "3" and folders 1, 2, 3 queues 1 and 2 and keeps 3. A
     * missing name or version queues nothing.
     */
    private void enqueueModuleCleanup(H5ModuleInfo moduleInfo) {
        String name = moduleInfo.getName();
        String version = moduleInfo.getVersion();
        if (name == null || version == null) {
            return;

        }
        //生成的版本zip包清理
        File downloadZipsDir = FileConstants.getDownloadZipsDir(mContext);
        // File.list can return null on an I/O error, hence the null checks on both listings.
        if (downloadZipsDir.exists() && downloadZipsDir.isDirectory()) {
            String[] files = downloadZipsDir.list();
            if (files != null) {
                for (String fileName : files) {
                    // Prefix match on the module name plus its separator: any zip of this module is
                    // queued, whatever its version.
                    if (fileName != null && (fileName.startsWith(name + "_") || fileName.startsWith(name + "."))) {
                        File file = new File(downloadZipsDir, fileName);
                        enqueueDelete(file);
                    }
                }
            }
        }
        //h5目录包清理
        File moduleDir = FileConstants.getH5ModuleDir(mContext, name);
        if (moduleDir.exists() && moduleDir.isDirectory()) {
            String[] versions = moduleDir.list();
            if (versions != null) {
                for (String versionName : versions) {
                    if (!version.equals(versionName)) {
                        File versionDir = new File(moduleDir, versionName);
                        enqueueDelete(versionDir);

                    }
                }
            }
        }
    }

    /**
     * A null file is ignored; otherwise the file goes to the shared executor and the collect count
     * rises by one.
     */
    private void enqueueDelete(File file) {
        if (file == null) return;
        ensureDeleteExecutor();
        deleteExecutor.enqueue(file);
        collectedCount++;
    }

    /**
     * Builds the idle-cleanup executor once, with the batch constants and no listener. Later calls
     * reuse it, including an instance left by tryToDelModule.
     */
    private void ensureDeleteExecutor() {
        if (deleteExecutor == null) {
            FileBatchDeleteExecutor.Config config = new FileBatchDeleteExecutor.Config();
            config.batchSize = BATCH_SIZE;
            config.batchIntervalMs = BATCH_INTERVAL_MS;
            config.batchWarnCostMs = BATCH_SLICE_WARN_MS;
            config.idleReleaseMs = THREAD_RELEASE_IDLE_MS;
            config.threadName = "h5-cleaner";
            config.logTag = TAG;
            deleteExecutor = new FileBatchDeleteExecutor(config, null);
        }
    }


    /**
     * 检测过期应用 - 异步收集删除目标，并在空闲时批量删除
     */
    @Deprecated
    public void checkOutDateApps() {
        // Only starts the collect phase; unlike initAutoSchedule, it runs in any process and does
        // not prune download tasks.
        tryStartCollectPhase();

    }

    /**
     * 不在列表中的模块清理掉
     *
     * @param apps
     * @param cacheClearListener
     */
    public void clearWithoutApps(List<String> apps, CacheClearListener cacheClearListener) {
        // Chains three async steps: read the download state, save it back with modules outside
        // apps reset, then delete their folders. Every outcome reaches the listener through
        // mainHandler, so the callbacks run on the main thread. A failed read or save reports
        // onClearFail.
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onFail(String resp) {
                // 处理获取失败
                LogUtils.getInstance().errorTagged("gx--", " 获取失败：" + resp);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cacheClearListener.onClearFail();

                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                // 获取成功，处理返回的数据
                if (TextUtils.isEmpty(result)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheClearListener.onClearSuccess();
                        }
                    });
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                final List<JSONObject> delModules = new ArrayList<>();
                Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    if (apps.contains(entry.getKey())) {
                        continue;
                    }
                    // Each value is edited in place, so the reset fields land in jsonObject and
                    // are written back below; entries whose key is in apps keep their values.
                    JSONObject value = (JSONObject) entry.getValue();
                    // Marks the module with state "0" and empties its path and latest-version
                    // fields; name and version stay, and tryToDelModule reads them later.
                    value.put("state", "0");
                    value.put("path", "");
                    value.put("zipPath", "");
                    value.put("latestPath", "");
                    value.put("latestVersion", "");
                    // 记录待删除的
                    delModules.add(value);
                }
                // The whole object is saved before any file is removed, so a failed save leaves
                // every folder in place.
                ConfigCenterHelper.getInstance().setConfig("h5Config",
                        jsonObject.toJSONString(),
                        new ConfigCenterHelper.ConfigListener() {
                            @Override
                            public void onFail(String resp) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cacheClearListener.onClearFail();

                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String result) {
                                // 设置成功
                                // 删除多余的模块
                                tryToDelModule(delModules, cacheClearListener);
                            }
                        },
                        "h5_app_download_state");
            }
        }, "h5_app_download_state");
    }

    /**
     * Deletes the version folder named in each reset entry with a fresh executor. Its batch size
     * equals the module count and it has no interval, so three modules give batchSize 3. Its
     * onAllFinished posts success to the main thread, and an empty list reports success at once.
     */
    private void tryToDelModule(List<JSONObject> delModules, CacheClearListener cacheClearListener) {
        if (delModules == null || delModules.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cacheClearListener.onClearSuccess();
                }
            });
            return;
        }
        FileBatchDeleteExecutor.Config config = new FileBatchDeleteExecutor.Config();
        config.batchSize = delModules.size();
        config.batchIntervalMs = 0L;
        config.batchWarnCostMs = BATCH_SLICE_WARN_MS;
        config.idleReleaseMs = 1000L;
        config.threadName = "h5-cleaner";
        config.logTag = TAG;
        // Overwrites deleteExecutor, so a later ensureDeleteExecutor call reuses this instance
        // together with its listener.
        deleteExecutor = new FileBatchDeleteExecutor(
                config,
                new FileBatchDeleteExecutor.Listener() {
                    @Override
                    public void onBatchFinish(int deletedInBatch, int totalDeleted, int remaining, long costMs) {

                    }

                    @Override
                    public void onAllFinished(long costMs, int totalApps, int totalFiles) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cacheClearListener.onClearSuccess();
                            }
                        });
                    }
                }
        );
        for (JSONObject delModule : delModules) {
            String name = delModule.getString("name");
            String version = delModule.getString("version");
            // Only the version named in the entry is targeted, and a folder that does not exist is
            // not queued.
            File versionDir = FileConstants.getH5ModuleVersionDir(mContext, name, version);
            if (versionDir.exists()) {
                deleteExecutor.enqueue(versionDir);
            }
        }
        deleteExecutor.start();
    }


    /**
     * Reads the download state, collects delete targets, then schedules the executor start for
     * when the main looper is idle. The finally block schedules the start even if parsing throws,
     * so targets queued before the error are still deleted. On a read failure only the elapsed
     * time is logged.
     */
    private void tryStartCollectPhase() {
        final long startTime = System.currentTimeMillis();
        // Reset here so the logged count covers this phase only.
        collectedCount = 0;
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onFail(String resp) {
                // 处理获取失败
                long costMs = System.currentTimeMillis() - startTime;
                LogUtils.getInstance().infoTagged(TAG, "collect phase fail cost=" + costMs + "ms reason=" + resp);
            }

            @Override
            public void onSuccess(String result) {
                // 获取成功，处理返回的数据
                try {
                    collectDeleteTargets(result);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    long costMs = System.currentTimeMillis() - startTime;
                    LogUtils.getInstance().errorTagged(TAG, "collect phase success cost=" + costMs + "ms, collected=" + collectedCount + ", wait idle to delete");
                    idleHandle();
                }

            }
        }, "h5_app_download_state");
    }

    /**
     * An idle handler must be added to the main thread's own queue, so it is registered from a
     * Runnable posted to mainHandler. Returning false removes it after the first idle moment, so
     * each collect phase starts the executor once.
     */
    private void idleHandle() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        startBatchIfNeeded();
                        return false;
                    }
                });
            }
        });
    }


    /**
     * Secondary processes skip both the file collection and the download-task pruning.
     */
    public void initAutoSchedule() {
        if (!isMainProcess()) {
            return;
        }
        tryStartCollectPhase();
        DbClearer.clearCacheOnce(mContext);
    }

    /**
     * Compares the process command line from /proc with the package name, which is the default
     * name of the main process. trim also strips the trailing NUL bytes that cmdline carries. An
     * empty read or any exception counts as the main process, so cleanup still runs when the check
     * cannot decide.
     */
    private boolean isMainProcess() {
        String pkg = mContext.getPackageName();
        int pid = android.os.Process.myPid();
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = br.readLine();
            if (line == null) return true; // 无法判断时默认主进程
            return pkg.equals(line.trim());
        } catch (Exception ignore) {
            return true; // 读取失败时不阻塞
        }
    }


}
