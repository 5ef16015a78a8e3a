// Stand-in for SipCoreUtils of the CIN SIP SDK's native core (com.bravezo.siphone.core, not served): the
// SDK log (logcat when the trace flag is set, the app file _logName when the file flag is set), small
// string/time helpers, and the log file upload (multipart POST).
package com.bravezo.siphone.core;

import android.content.Context;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class SipCoreUtils {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static volatile SipCoreUtils instance;
    private static int fileFlag;
    private static int traceFlag;

    public static String _logName = "sip-sdk-log.txt";
    public static SipCoreEvent.LogUploadProtocol logUploadProtocol = SipCoreEvent.LogUploadProtocol.HTTP;

    private Context context;

    public static SipCoreUtils getInstance() {
        if (instance == null) {
            synchronized (SipCoreUtils.class) {
                if (instance == null) {
                    instance = new SipCoreUtils();
                }
            }
        }
        return instance;
    }

    public static void SetAndroidFileFlag(int flag) {
        fileFlag = flag;
    }

    public static void SetAndroidTraceFlag(int flag) {
        traceFlag = flag;
    }

    public static void log(int level, String tag, String msg) {
        if (traceFlag != 0) {
            Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), tag, msg);
        }
        if (fileFlag != 0) {
            getInstance().writeFile(_logName, "[" + GetFormatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS") + "] [" + tag + "] " + msg + "\n");
        }
    }

    /** True on HarmonyOS, whose system version class is present there only. */
    public static boolean isHarmonyOs() {
        try {
            Class.forName("ohos.system.version.SystemVersion");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** A new random call id (32 hex digits). */
    public static String getRandomPCINID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String GetFormatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** 0 when the text is not a number. */
    public static int StringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void SetContent(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The log settings come from SipCoreConfig through SetAndroidFileFlag/SetAndroidTraceFlag. */
    public void getCinLogSetting() {
        log(Log.INFO, "sipcore-android", "log setting: fileFlag=" + fileFlag + ", traceFlag=" + traceFlag);
    }

    public boolean isContainsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** Uploads a file to the configured log server; see UploadSdkLogFile for the result. */
    public int UploadFile2(String path, int type, Context context) {
        SipCoreConfig config = SipCoreCenter.instance().GetSipConfig();
        String url = logUploadProtocol.getVal() + "://" + config.getLogServer() + ":" + config.getLogServerPort();
        File file = new File(path);
        return UploadSdkLogFile(url, file.getAbsolutePath(), file.getName());
    }

    public boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void deleteFile(Context context, String name) {
        if (context != null) {
            context.deleteFile(name);
        }
    }

    /** Appends text to the app file name. Nothing is written before SetContent. */
    public synchronized void writeFile(String name, String text) {
        if (context == null) {
            return;
        }
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_APPEND)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.w("SipCoreUtils", "writeFile " + name + ": " + e);
        }
    }

    /**
     * POSTs the file as multipart field "file" named fileName. Returns the HTTP status when it is
     * 2xx (so &gt; 0 is success), otherwise minus the status, or -1 when the request failed.
     */
    public int UploadSdkLogFile(String url, String filePath, String fileName) {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                 InputStream in = new FileInputStream(filePath)) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n");
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            int code = conn.getResponseCode();
            return code >= 200 && code < 300 ? code : -code;
        } catch (Exception e) {
            log(Log.INFO, "sipcore-android", "UploadSdkLogFile failure:" + e.getMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
