package cn.evdelin.service.log;

import android.content.Context;

import cn.evdelin.service.log.upload.BaseUpload;
import cn.evdelin.service.log.upload.UploadManager;
import cn.evdelin.service.log.upload.http.HttpReporter;
import cn.evdelin.service.log.util.LogFileUtils;
import cn.evdelin.service.manager.SipContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志存储和上传的入口. Log lines go to logDir/yyyy-MM-dd/ (one folder per day, see
 * LogFileUtils.cleanOldLogDirs); uploads zip logDir through UploadManager and send it with uploader.
 */
public class LogReport {
    private static volatile LogReport instance;

    /**
     * 日志根目录, ends with "/" because UploadManager appends folder names to it directly.
     */
    public final String logDir;
    /**
     * 日志文件夹的大小上限(字节), read by LogFileUtils.isFileOverLimit.
     */
    public long maxFolderSize = 50L * 1024 * 1024;
    public BaseUpload uploader;
    /**
     * 外部设置的上传地址, preferred over the stored one by HttpConstant.getUploadUrl.
     */
    private volatile String customUploadUrl;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private LogReport(Context context) {
        logDir = new File(context.getFilesDir(), "vcall_log").getAbsolutePath() + "/";
        uploader = new HttpReporter(context);
    }

    public static LogReport getInstance() {
        if (instance == null) {
            synchronized (LogReport.class) {
                if (instance == null) {
                    instance = new LogReport(SipContext.context);
                }
            }
        }
        return instance;
    }

    public void setUploadUrl(String url) {
        customUploadUrl = url;
    }

    public String getCustomUploadUrl() {
        return customUploadUrl;
    }

    /**
     * 上传日志, the result comes back as RealUploadLogEvent(tag, code).
     */
    public void uploadLog(Context context, String tag) {
        UploadManager.getInstance().startUpload(tag);
    }

    /**
     * 写入一条日志 into today's folder. The first write of a day creates the folder and removes the
     * folders of earlier days.
     */
    public synchronized void writeLog(String msg) {
        File todayDir = new File(logDir, dayFormat.format(new Date()));
        if (!todayDir.exists()) {
            if (!todayDir.mkdirs()) {
                return;
            }
            LogFileUtils.cleanOldLogDirs();
        }
        LogFileUtils.writeLogEntry(todayDir, SipContext.context, msg);
    }
}
