/*
 * Packs the log folder into a zip, uploads it through LogReport's uploader on a background
 * executor, and posts RealUploadLogEvent statuses for a task id. handleUploadTask writes the zip
 * into the folder's AlreadyUploadLog subfolder, and if zipping fails it sends the folder itself.
 * When the first attempt fails, it posts status 2 and hands the same file to retryUploadFile,
 * which sends with retry set and only writes its result to the log. A successful attempt clears
 * the AlreadyUploadLog folder.
 */
package cn.evdelin.service.log.upload;

import cn.evdelin.service.Logger;
import cn.evdelin.service.SharedPreferencesHelper;
import cn.evdelin.service.log.LogReport;
import cn.evdelin.service.log.ThreadManager;
import cn.evdelin.service.log.util.AppUtils;
import cn.evdelin.service.log.util.FileUtil;
import cn.evdelin.service.log.util.FileUtils;
import cn.evdelin.service.log.util.ZipUtility;
import cn.evdelin.service.manager.SipContext;
import cn.evdelin.service.manager.bean.RealUploadLogEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UploadManager {
    /**
     * Shared formatter for the timestamp in zip names: fourteen date-time digits followed by
     * milliseconds padded to at least two digits.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault());
    public static volatile UploadManager instance;

    /**
     * Lazy singleton with double-checked locking; the field is volatile so other threads see a
     * fully built instance.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 外界调用的开始上传日志
     */
    public void startUpload(String taskId){
        // Returns at once, and the zipping and upload run on ThreadManager's executor rather than
        // on the caller's thread.
        ThreadManager.getInstance().getExecutor()
                .execute(()-> runUploadTask(taskId));
    }

    private void runUploadTask(String taskId) {
        handleUploadTask(taskId);
    }

    /**
     * Runs on whatever thread calls it; startUpload is the entry point that moves this work off
     * the caller.
     */
    public final void handleUploadTask(String taskId) {
        Logger.logWithThread("UploadManager", "onHandleTaskReal,开始执行上传日志任务");
        String imei = AppUtils.getDeviceId(SipContext.context);
        File logFile = new File(LogReport.getInstance().logDir);
        // Status 0 is posted when there is nothing to send, that is, when the log folder is
        // missing or lists no entries.
        if (!logFile.exists()) {
            Logger.logWithThread("UploadManager", "Log文件夹都不存在，无需上传");
            EventBus.getDefault().post(new RealUploadLogEvent(taskId, 0));
        } else {
            // listFiles returns null when the path is not a directory or an I/O error occurs, and
            // that case is handled the same as an empty folder.
            File[] files = logFile.listFiles();
            if (files == null || files.length == 0) {
                Logger.logWithThread("UploadManager", "Log文件夹下没有日志文件，无需上传");
                EventBus.getDefault().post(new RealUploadLogEvent(taskId, 0));
            } else {
                // The IMEI, sipId and this timestamp make up the zip name, as in
                // android_<imei>_<sipId>_<timestamp>.zip.
                String writeTime = dateFormat.format(System.currentTimeMillis());
                String sipId = SharedPreferencesHelper.getInstance().getMergeSipId();
                // logDir is concatenated without a separator, so it must end with "/". Otherwise
                // this becomes a sibling path with a joined name. ZipUtility leaves this folder out
                // of the zip, so the zip does not take in itself or older zips.
                File zipDir = new File(LogReport.getInstance().logDir + "AlreadyUploadLog/");
                //压缩后的文件
                final File zipFile = FileUtil.createFile(zipDir, new File(zipDir, "android_" + imei + "_" + sipId + "_" + writeTime + ".zip"));
                // Zips the whole log folder into zipFile; a false result switches to sending the
                // raw folder in the else branch.
                boolean result = ZipUtility.zipDirectory(logFile.getAbsolutePath(), zipFile.getAbsolutePath());
                if (result) {
                    Logger.logWithThread("UploadManager", "把日志文件压缩到压缩包中 ----> 成功");
                    // The first attempt passes retry false, so an HttpReporter can use the custom
                    // or saved URL; status 1 is posted on success.
                    LogReport.getInstance().uploader.upload(false, zipFile, new ILogUpload.OnUploadFinishedListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                //上传成功
                                EventBus.getDefault().post(new RealUploadLogEvent(taskId, 1));
                                Logger.logWithThread("UploadManager", "日志上传成功！！");
                                //删除所有文件夹下的所有压缩的日志文件
                                boolean b = FileUtils.deleteFiles(zipDir.getAbsolutePath());
                                Logger.logWithThread("UploadManager", "删除AlreadyUploadLog下的所有压缩文件=" + b);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Logger.logWithThread("UploadManager", "日志发送失败：  = " + msg);
                            //上传失败
                            EventBus.getDefault().post(new RealUploadLogEvent(taskId, 2));
                            // Status 2 is posted before the retry, so observers see a failure even
                            // if the retry later succeeds, because the retry posts no event.
                            retryUpload(UploadManager.this, taskId, zipFile, zipDir);
                        }
                    });

                } else {
                    // Fallback path: the log folder itself is passed as the upload file, and on
                    // success the zip folder is still cleared.
                    Logger.logWithThread("UploadManager", "把日志文件压缩到压缩包中 ----> 失败,上传源文件");

                    LogReport.getInstance().uploader.upload(false, logFile, new ILogUpload.OnUploadFinishedListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                //成功
                                EventBus.getDefault().post(new RealUploadLogEvent(taskId, 1));
                                Logger.logWithThread("UploadManager", "原文件日志上传成功！！");
                                //删除所有文件夹下的所有压缩的日志文件
                                boolean b = FileUtils.deleteFiles(zipDir.getAbsolutePath());
                                Logger.logWithThread("UploadManager", "删除AlreadyUploadLog下的所有压缩文件=" + b);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Logger.logWithThread("UploadManager", "原文件日志发送失败：  = " + msg);
                            //上传失败
                            EventBus.getDefault().post(new RealUploadLogEvent(taskId, 2));
                            // This retry resends the raw folder, not a zip.
                            retryUpload(UploadManager.this, taskId, logFile, zipDir);
                        }
                    });
                }
            }
        }
    }

    /**
     * Static bridge that the anonymous listeners call with UploadManager.this to reach
     * retryUploadFile.
     */
    public static void retryUpload(UploadManager uploadManager, String taskId, File logFile, File zipDir) {
        uploadManager.retryUploadFile(taskId, logFile, zipDir);
    }

    /**
     * 上传压缩，上传不成功，重试，直接根据文件上传
     */
    public final void retryUploadFile(String taskId, File logFile, File zipDir) {
        // With retry true, HttpConstant.getUploadUrl skips custom and saved URLs and returns the
        // default endpoint.
        LogReport.getInstance().uploader.upload(true, logFile, new ILogUpload.OnUploadFinishedListener() {
            @Override
            public void onSuccess() {
                try {
                    Logger.logWithThread("UploadManager", "重试日志上传成功！！");
                    //删除所有文件夹下的所有压缩的日志文件
                    boolean b = FileUtils.deleteFiles(zipDir.getAbsolutePath());
                    Logger.logWithThread("UploadManager", "删除AlreadyUploadLog下的所有压缩文件=" + b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // No further retry and no event follow: a second failure is only logged and the
                // zip folder is not cleared.
                Logger.logWithThread("UploadManager", "原文件日志发送失败：  = " + msg);
            }
        });
    }
}
