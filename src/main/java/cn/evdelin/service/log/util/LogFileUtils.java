/*
 * Writes app log messages into per-day folders of text files under LogReport's log directory and
 * prunes old folders. writeLogEntry is the entry point: in the given day folder it picks the file
 * with the greatest name that does not start with "Crash", or the greatest crash file if there is
 * no other. While that file is at most 3,145,728 bytes it appends to it with appendToFile;
 * otherwise startNewLogFile begins a new file named from the current time. New files start with a
 * device-information header from writeDeviceInfo, and each message passes through formatLogLine to
 * gain a timestamp. cleanOldLogDirs runs separately and deletes every day folder except today's.
 */
package cn.evdelin.service.log.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.evdelin.service.log.LogReport;
import cn.evdelin.service.log.save.BaseSaver;
import cn.evdelin.service.manager.SipC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件相关工具类
 */
public class LogFileUtils {

  /**
   * 用于查找建立新文件时的 时间
   */
  public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault());

  /**
   * 判断文件夹是否超过大小
   */
  public static boolean isFileOverLimit(File file) {
    // Returns true when the measured size is equal to or above the limit held in LogReport.maxFolderSize.
    long folderSize = FileUtil.folderSize(file);
    return folderSize >= LogReport.getInstance().maxFolderSize;
  }

  /**
   * 遍历当前文件夹下面的所有文件夹: log存储的地方
   */
  public static void cleanOldLogDirs() {
    // Today's folder name uses the yyyy-MM-dd pattern; only subdirectories whose name differs from
    // it are collected, and plain files at the top level are left alone.
    String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Calendar.getInstance().getTimeInMillis()));
    String targetDir = LogReport.getInstance().logDir;
    File file = new File(targetDir);
    File[] allFolders = file.listFiles();
    if(allFolders == null) {
      Log.d("VPHONE", "checkFileSize: log下没有文件");
      return;
    }
    int size = allFolders.length;
    List<File> oldLogRecordDir = new ArrayList<>();
    for(int i=0; i< size; i++) {
      File everyFolder = allFolders[i];
      if(everyFolder.isDirectory() && !(TextUtils.equals(everyFolder.getName(), todayDate))) {
        oldLogRecordDir.add(everyFolder);
      }
    }
    if(oldLogRecordDir.size() == 0) return ;
    for (File oldOne : oldLogRecordDir) {
      Log.d("VPHONE", "checkFileSize: 当前文件夹不是当天文件,删除,name=" + oldOne.getName());
      FileUtil.deleteDir(oldOne);
    }
    // The size check runs after the deletions, so it measures what remains, and both branches only
    // log.
    if(isFileOverLimit(file)) {
      new File(targetDir, todayDate);
      Log.d("VPHONE", "checkFileSize: 文件大于限制,考虑删除文件");
    } else {
      Log.d("VPHONE", "checkFileSize: 文件符合限制");
    }
  }

  /**
   * 给txt文件写入设备信息数据
   * @param txtFile 要写的txt
   * @param context 程序的上下文
   * @return 写入的文件，文件创建失败时为 null
   */
  public static File writeDeviceInfo(File txtFile, Context context) {
    StringBuilder deviceInfoSb = new StringBuilder();
    PackageManager pm = context.getPackageManager();
    ApplicationInfo ai = context.getApplicationInfo();
    CharSequence appName = pm.getApplicationLabel(ai);
    deviceInfoSb.append("AppName : ").append(appName).append('\n');
    try {
      PackageInfo pi = pm.getPackageInfo(ai.packageName, 0);
      int versionCode = pi.versionCode;
      deviceInfoSb.append("VersionCode: ").append(versionCode).append('\n');
      String versionName = pi.versionName;
      deviceInfoSb.append("VersionName: ").append(versionName).append('\n');
      deviceInfoSb.append("SDK: ").append(SipC.getVersion()).append('\n');
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    deviceInfoSb.append("手机品牌: ").append(Build.BRAND).append('\n');
    deviceInfoSb.append("手机型号: ").append(Build.MODEL).append('\n');
    deviceInfoSb.append("系统版本: ").append(Build.VERSION.RELEASE).append('\n');
    deviceInfoSb.append("手机API版本: ").append(Build.VERSION.SDK_INT).append('\n');
    deviceInfoSb.append("设备ID: ").append(AppUtils.getDeviceId(context)).append('\n');
    deviceInfoSb.append('\n');
    LogUtil.logDebug("创建的设备信息 = \n" + deviceInfoSb.toString());
    try {
      // An existing file is truncated and overwritten. Null is returned only when the file is
      // absent and createNewFile reports false, while an IOException is printed and the file is
      // still returned.
      if(txtFile.exists() || txtFile.createNewFile()) {
        try (FileOutputStream fos = new FileOutputStream(txtFile)) {
          // getBytes() here uses the platform default charset.
          fos.write(deviceInfoSb.toString().getBytes());
        }
      } else {
        return null;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return txtFile;
  }

  /**
   * Every log line starts with a timestamp from BaseSaver.TIME_FORMAT, followed by " -> " and the message.
   */
  public static String formatLogLine(String msg) {
    String currentTime = BaseSaver.TIME_FORMAT.format(Calendar.getInstance().getTime());
    StringBuilder sb = new StringBuilder();
    sb.append(currentTime).append(" -> ").append(msg);
    LogUtil.logDebug("添加的内容是:\n" + sb.toString());
    return sb.toString();
  }

  public static int getVersionCode(Context mContext) {
    int versionCode = 0;
    PackageManager pm = mContext.getPackageManager();
    try {
      PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
      if (Build.VERSION.SDK_INT >= 28) {
        // On API 28 and above the long version code is narrowed to int, keeping its low 32 bits; a
        // failed lookup leaves the result at 0.
        versionCode = (int) packageInfo.getLongVersionCode();
      } else {
        versionCode = packageInfo.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * 对比得到最新的日志文件
   */
  public static int compareNamesDescending(File f1, File f2) {
    // Reverse lexicographic order: sorting with it puts the greatest name first, so "b.txt" comes
    // before "a.txt".
    return f2.getName().compareTo(f1.getName());
  }

  /**
   * Same ordering as compareNamesDescending, used for the crash-file list.
   */
  public static int compareCrashNamesDescending(File f1, File f2) {
    return f2.getName().compareTo(f1.getName());
  }

  public static void startNewLogFile(File todayDate, Context context, String msg) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // Two calls in the same millisecond produce the same name, and then the existing file keeps
    // its content without getting a new header.
    String newFileName = fileNameFormat.format(new Date(currentTime));
    File newFile = new File(todayDate, newFileName + ".txt");
    if (!newFile.exists()) {
      writeDeviceInfo(newFile, context);
    }
    // The whole file is read back and rewritten with the new line at the end, so the header
    // written just above stays at the top.
    String prefix = FileUtil.readFile(newFile);
    String info = formatLogLine(msg);
    writeFileContent(newFile, prefix + info + "\n");
  }

  public static void appendToFile(File lastFile, Context context, String msg) {
    if (!lastFile.exists()) {
      writeDeviceInfo(lastFile, context);
    }
    try {
      // Appends in the platform default charset, unlike writeFileContent, which writes UTF-8; any
      // failure is printed, not thrown.
      try (Writer fileWriter = new FileWriter(lastFile, true)) {
        fileWriter.write(formatLogLine(msg) + "\n");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void writeLogEntry(File todayDate, Context context, String msg) {
    // The day folder must already exist; nothing here creates it, so without it the message is
    // dropped.
    if(!todayDate.exists()) {
      LogUtil.logInfo("VPHONE", "writeFiles: 当前日期文件夹不存在");
      return;
    }
    File[] allFiles = todayDate.listFiles();
    if (allFiles != null && allFiles.length != 0) {
      LogUtil.logInfo("VPHONE", "writeFiles: 当前日期文件夹下有文件");
      List<File> normalFiles = new ArrayList<>();
      List<File> crashFiles = new ArrayList<>();
      for (File everyFile : allFiles) {
        if(everyFile == null || TextUtils.isEmpty(everyFile.getName())) continue;
        // Files whose names start with "Crash" are chosen only when the folder holds no other
        // files.
        if(!everyFile.getName().startsWith("Crash")) {
          normalFiles.add(everyFile);
        } else {
          crashFiles.add(everyFile);
        }
      }
      File targetFile;
      if(!normalFiles.isEmpty()) {
        File[] normalFilesArr = normalFiles.toArray(new File[0]);
        Arrays.sort(normalFilesArr, (f1, f2) -> compareNamesDescending(f1, f2));
        targetFile = normalFilesArr[0];
      } else {
        File[] crashFilesArr = crashFiles.toArray(new File[0]);
        Arrays.sort(crashFilesArr, (f1, f2) -> compareCrashNamesDescending(f1, f2));
        targetFile = crashFilesArr[0];
      }
      // 3,145,728 bytes is 3 MiB: a larger target causes a new file, and anything up to that size
      // is appended to.
      if(targetFile.length() > 3145728L) {
          LogUtil.logInfo("VPHONE", "writeFiles: 上次写的文件大于5M了,重新启用一个文件,name =" + targetFile.getName()) ;
          startNewLogFile(todayDate, context, msg);
      } else {
        LogUtil.logInfo("VPHONE", "writeFiles: 上次写的文件小于5M了,继续使用这个文件,name =" + targetFile.getName());
        appendToFile(targetFile, context, msg);
      }
    } else {
      LogUtil.logInfo("VPHONE", "writeFiles: 当前日期文件夹下没有文件2");
      // An empty folder, or one that listFiles cannot read, gets its first file here.
      startNewLogFile(todayDate, context, msg);
    }
  }

  public static void writeFileContent(File file, String msg) {
    FileOutputStream fos = null;
    try {
      LogUtil.logDebug("最终写到文本的Log：\n" + msg);
      // Truncates the file; the flush and close in finally run whether or not the write failed,
      // and errors are logged instead of thrown.
      fos = new FileOutputStream(file);
      fos.write(msg.getBytes("UTF-8"));
    } catch (Exception e) {
      Log.e("VPHONE", e.toString());
      e.printStackTrace();
    } finally {
      try {
        if (fos != null) {
          fos.flush();
          fos.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
