/*
 * Provides SIP logging and log-file upload helpers. log routes each message either to Logcat plus
 * an app-private text file, when _traceFileFlag is 1, or to Logcat alone when _traceMsgFlag is
 * non-zero, splitting messages longer than LOG_MAXLENGTH. File writes go through WriteLog and
 * writeFile, which need a context from SetAndroidFileFlag(int, Context) or SetContent; with none
 * set they are dropped. While the context-based UploadSdkLogFile sends that file, isUploading
 * diverts new lines into stringBuilder, and once the upload ends they are appended back to the
 * file.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.util.Log;

import com.bravezo.siphone.core.SipCoreCenter;
import com.bravezo.siphone.core.SipCoreConfig;
import com.bravezo.siphone.core.SipCoreEvent;
import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * SIP SDK 日志工具：按开关输出到Logcat或写入文件，并可上传日志文件；CIN SIP SDK（com.bravezo）的日志与小工具也在这里
 */
@Instrumented
public class SipCoreUtils {

    /**
     * True only during the context-based upload; WriteLog reads it under the stringBuilder lock to
     * choose between buffering and writing.
     */
    private static volatile boolean isUploading;
    public static String GetCurrentTime()
    {
        //获取当前系统时间 格式：yyyy:MM:dd HH:mm:ss SSS
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss SSS");
        // A new SimpleDateFormat is built on each call, so concurrent callers never share one; its
        // instances are not thread-safe.
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    public static  boolean _useZiplog=true;
    /**
     * 1 sends every log line to Logcat and the log file, bypassing _traceMsgFlag and the length
     * split; any other value leaves file output off.
     */
    public static int _traceFileFlag=0;
    /**
     * Consulted only when _traceFileFlag is not 1: zero silences log, any other value prints to
     * Logcat.
     */
    public static  int _traceMsgFlag=0;
    /**
     * Used by writeFile for openFileOutput; until one is set, file writes are silently skipped.
     */
    private static Context appContext;
    /**
     * Holds lines written during an upload and doubles as the lock that orders buffering against
     * the flush after the upload.
     */
    private static StringBuilder stringBuilder = new StringBuilder();
    public static void SetAndroidFileFlag(int traceflags, Context context) {
        // Stores the context exactly as given, whereas SetContent stores its application context.
        appContext = context;
        _traceFileFlag = traceflags;
    }

    /**
     * The CIN SIP SDK's form: the context comes from SetContent.
     */
    public static void SetAndroidFileFlag(int traceflags) {
        _traceFileFlag = traceflags;
    }

    public static void SetAndroidTraceFlag(int traceflags) {
        _traceMsgFlag = traceflags;
    }

    public void SetContent(Context context) {
        // Keeping the application context avoids holding on to a shorter-lived one; null clears it
        // and turns file writes off.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public void getCinLogSetting() {
        log(LogLevel.info, "sipcore-android", "log setting: fileFlag=" + _traceFileFlag + ", traceFlag=" + _traceMsgFlag);
    }

    /** CIN SIP日志上传的协议（URL的scheme） */
    public static SipCoreEvent.LogUploadProtocol logUploadProtocol = SipCoreEvent.LogUploadProtocol.HTTP;

    public static String GetFormatCurrentTime(String pattern) {
        // Uses the device's default locale, unlike GetCurrentTime.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** 0 when the text is not a number. */
    public static int StringToInt(String value) {
        try {
            // Null, non-numeric and out-of-range text all land in the catch; e.g. " 42 " gives 42
            // and "4x" gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A new random call id (32 hex digits). */
    public static String getRandomPCINID() {
        // The UUID's 36-character form has four hyphens; removing them leaves 32 characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** True on HarmonyOS, whose system version class is present there only. */
    public static boolean isHarmonyOs() {
        try {
            // Throwable is caught so that class-loading errors, not only ClassNotFoundException,
            // also yield false.
            Class.forName("ohos.system.version.SystemVersion");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public boolean isContainsChinese(String text) {
        // find() succeeds as soon as one character in the range appears anywhere in the text.
        return text != null && CHINESE.matcher(text).find();
    }

    /** Uploads a file to the CIN SIP log server; see UploadSdkLogFile(String, String, String) for the result. */
    public int UploadFile2(String path, int type, Context context) {
        SipCoreConfig config = SipCoreCenter.instance().GetSipConfig();
        String url = logUploadProtocol.getVal() + "://" + config.getLogServer() + ":" + config.getLogServerPort();
        File file = new File(path);
        return UploadSdkLogFile(url, file.getAbsolutePath(), file.getName());
    }

    public boolean copyFile(String src, String dst) {
        // try-with-resources closes both streams even on failure; any exception, such as a missing
        // source, yields false and may leave a partial dst.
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

    /**
     * POSTs the file as multipart field "file" named fileName. Returns the HTTP status when it is
     * 2xx (so &gt; 0 is success), otherwise minus the status, or -1 when the request failed.
     */
    public int UploadSdkLogFile(String url, String filePath, String fileName) {
        // A random UUID boundary makes a clash with the file's bytes very unlikely.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The body stream is closed before getResponseCode is read, which completes the
            // request.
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
                // Closing delimiter: CRLF, then the boundary with a trailing --, ending the
                // multipart body.
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            int code = conn.getResponseCode();
            // E.g. 201 returns 201 and 404 returns -404.
            return code >= 200 && code < 300 ? code : -code;
        } catch (Exception e) {
            // This goes through log, so with file tracing on the failure is also appended to the
            // log file.
            log(LogLevel.info, "sipcore-android", "UploadSdkLogFile failure:" + e.getMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void SetAndroidTraceFlag(int traceflags,Context context)
    {
        _traceMsgFlag = traceflags;
    }

    /**
     * Level codes passed to log; log does not filter by them, only the two trace flags decide
     * output.
     */
    public class LogLevel {
        public static final int verbose = 0;
        public static final int debug = 1;
        public static final int info = 2;
        public static final int warn = 3;
        public static final int error = 4;
    }

    /**
     * App-private file that WriteLog appends to and that the context-based upload sends and then
     * deletes.
     */
    public static String _logName = "pjsip-sdk-log.txt";
    public static String _logZipName="sip-sdk-log.zip";

    public void WriteLog(String tag, String msg) {
        // No line terminator is added, so consecutive entries run together unless msg ends with
        // one.
        String log = String.format("[%s] [%s]  %s",GetCurrentTime(), tag, msg);
        synchronized (stringBuilder) {
            // While an upload is reading the file, lines are buffered instead of appended, so the
            // file being sent does not grow.
            if (isUploading) {
                stringBuilder.append(log);
            } else {
                writeFile(_logName, log);
            }
        }
    }

    /**
     * Messages longer than this many characters are split when printed by log.
     */
    public static  int LOG_MAXLENGTH = 2048;
    public static void log(int logLevel, String loginfo, String msg) {

        // File tracing takes precedence: the message is printed and written whole, never split,
        // and _traceMsgFlag is not consulted.
        if (_traceFileFlag==1) {
            Log.e("SDKLOG", "[" + loginfo + "] " + msg);
            // WriteLog adds the timestamp and tag before the file write.
            SipCoreUtils.getInstance().WriteLog(loginfo, msg);
            return;
        }

        if (_traceMsgFlag == 0) {
            return;
        }


        // 超长消息分段输出
        if(msg.length() > LOG_MAXLENGTH)
        {
            // Example: a 5000-char message logs "[LENString:5000]" under loginfo--BIGLEN, then two
            // 2048-char pieces under loginfo--, then the last 904 under loginfo--5000. The recursive
            // calls never split again: the header is short, and each piece equals LOG_MAXLENGTH,
            // which is not greater than it.
            int LEN = msg.length();
            String str = String.format("[LENString:%d]",LEN);
            log(logLevel, loginfo+"--BIGLEN", str);
            while (msg.length() > LOG_MAXLENGTH)
            {
                str = msg.substring(0,LOG_MAXLENGTH);
                log(logLevel,loginfo+"--",str);
                msg = msg.substring(LOG_MAXLENGTH);
            }
            log(logLevel,loginfo+"--"+LEN,msg);
            return;
        }
        else
        {
            // Every level, verbose and debug included, is printed at error priority under the
            // SDKLOG tag.
            Log.e("SDKLOG", "[" + loginfo + "] " + msg);
        }

    }

    public static SipCoreUtils instance = null;
    /**
     * Creates the instance on first call; static log relies on it for file writes.
     */
    public static SipCoreUtils getInstance() {
        if (instance == null) {
            instance = new SipCoreUtils();
        }
        return instance;
    }

    public int UploadSdkLogFile(String url,Context cxt) {
        // Set before anything else so lines logged during the whole upload are buffered; the
        // finally block resets it.
        isUploading = true;
        String fileName = _logName;
        // The name sent combines the stored mobile number with a yyyyMMddHHmmss stamp, while the
        // local file read is always _logName.
        String fileName1 = String.format("cinsip_%s_%s.txt", YYSmsSdk.getInstance().getYySmsData().getMobile(),GetFormatCurrentTime("yyyyMMddHHmmss"));
        // The generated name goes in the query string as well as in the multipart filename.
        String urlStr = url+"?filePath=log&fileName="+fileName1;
        String newLine = "\r\n";
        String boundary = UUID.randomUUID().toString();
        int res = -1;
        HttpURLConnection conn = null;
        // input file inputstream
        try (FileInputStream fileInputStream = cxt.openFileInput(fileName)) {
            // For a freshly opened FileInputStream, available() is the remaining byte count, used
            // as the file part of Content-Length.
            int len = fileInputStream.available();

            URL url1 = new URL(urlStr);

            // init conn
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(url1.openConnection());
            // Both timeouts are in milliseconds.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");

            // First part is a MAX_FILE_SIZE field whose value is 5000*10000 = 50,000,000.
            String formItem1 = String.format("--%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s%s%d%s", boundary, newLine, newLine, newLine, 5000*10000, newLine);
            // Ends with a blank line, after which the raw file bytes follow directly.
            String fileForm2 = String.format("--%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s", boundary, newLine, fileName1, newLine, newLine, newLine);
            String endLine = String.format("%s--%s--%s", newLine, boundary, newLine);
            // Header lengths are character counts; writeBytes emits one byte per character, so for
            // ASCII headers they match the bytes sent. E.g. headers totalling 300 with a 1000-byte
            // file give Content-Length 1300.
            int TotalLen = formItem1.length()+fileForm2.length()+endLine.length();
            // set content type and length
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            conn.setRequestProperty("Content-Length", String.format("%d", TotalLen + len));

            OutputStream outputStream = conn.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.writeBytes(formItem1);
            dataOutputStream.writeBytes(fileForm2);
            int maxBufferSize = 10240;
            byte[] buffer = new byte[maxBufferSize];
            int bytesRead = -1;
            // Both branches write exactly bytesRead bytes, so each chunk is copied as read.
            while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
                if (bytesRead < maxBufferSize) {
                    dataOutputStream.write(buffer, 0, bytesRead);
                } else {
                    dataOutputStream.write(buffer, 0, bytesRead);
                }
            }
            dataOutputStream.writeBytes(endLine);
            fileInputStream.close();
            dataOutputStream.flush();
            int responseCode = conn.getResponseCode();
            Log.e("UploadFile", "response code:" + responseCode);

            // get response value
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            StringBuffer strB = new StringBuffer();
            String lineString = null;
            while ((lineString = reader.readLine()) != null) {
                strB.append(lineString);
            }
            reader.close();
            // The result is the response body's character count with line breaks removed by
            // readLine; e.g. a body "ok\n" gives 2.
            res = strB.toString().length();
            if (responseCode == 200) {
                String.format("upload[%s]success", fileName1);
            }
            // The log file is deleted only after a response body was read; any IOException earlier
            // keeps it.
            deleteFile(cxt, fileName);



        } catch (MalformedURLException e) {
            e.printStackTrace();
            res = -1;
        } catch (IOException e) {
            e.printStackTrace();
            res = -1;
        } finally {
            // In finally so it is cleared even on failure, before the buffered lines are flushed.
            isUploading = false;
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Buffered lines are appended to the log file, recreating it if it was just deleted; the
        // builder is then emptied.
        synchronized (stringBuilder) {
            // 写回上传期间缓存的日志
            writeFile(_logName, stringBuilder.toString());
            stringBuilder.setLength(0);
        }
        return res;
    }

    public void deleteFile(Context cxt, String fileName) {
        try {
            // Context.deleteFile returns false for a missing file rather than throwing; that
            // result is not used.
            cxt.deleteFile(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends using the platform default charset; any failure is printed and dropped.
     */
    public void writeFile(String fileName, String text) {
        Context cxt = appContext;
        if (cxt == null) {
            return;
        }
        try {
            FileOutputStream out = cxt.openFileOutput(fileName, Context.MODE_APPEND);
            out.write(text.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
