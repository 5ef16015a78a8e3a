package cn.evdelin.service.log.save;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志写入的公共部分: the time stamp put before every log line.
 */
public class BaseSaver {
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
}
