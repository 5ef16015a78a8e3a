// Stands in for Logan (com.dianping.logan), the log recorder and uploader, which Maven Central does not serve.
// Lines are kept in memory and appended, as plain text, to one file per day ("yyyy-MM-dd") under the
// configured path when flushed (the SDK's own encrypted format is not reproduced). Sending copies a
// day's file to "<day>.copy" and hands it over on Logan's single worker thread.
package com.dianping.logan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {

    private static final int FLUSH_SIZE = 8 * 1024;
    private static final long SEND_TIMEOUT_MS = 60_000;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> new Thread(r, "logan-stand-in"));
    private static final StringBuilder BUFFER = new StringBuilder();
    private static volatile LoganConfig config;

    private Logan() {
    }

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        if (loganConfig.path != null) {
            new File(loganConfig.path).mkdirs();
        }
    }

    /** Records one line of the given type; it reaches the day's file at the next flush. */
    public static void w(String log, int type) {
        boolean full;
        synchronized (BUFFER) {
            BUFFER.append(System.currentTimeMillis()).append('\t').append(type).append('\t').append(log).append('\n');
            full = BUFFER.length() >= FLUSH_SIZE;
        }
        if (full) {
            f();
        }
    }

    /** Writes the lines recorded so far to today's file. */
    public static void f() {
        WORKER.execute(Logan::flushNow);
    }

    /** Sends each day's file (dates as "yyyy-MM-dd") through the runnable, one after another. */
    public static void s(String[] dates, SendLogRunnable runnable) {
        if (dates == null || runnable == null) {
            return;
        }
        WORKER.execute(() -> {
            flushNow();
            for (String date : dates) {
                File copy = copyOfDay(date);
                if (copy == null) {
                    continue;
                }
                runnable.setLogFile(copy);
                runnable.run();
                try {
                    runnable.awaitFinish(SEND_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        });
    }

    private static void flushNow() {
        LoganConfig current = config;
        String lines;
        synchronized (BUFFER) {
            if (current == null || current.path == null || BUFFER.length() == 0) {
                return;
            }
            lines = BUFFER.toString();
            BUFFER.setLength(0);
        }
        File file = new File(current.path, today());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(lines);
        } catch (IOException ignored) {
            // the lines are lost, as the SDK loses lines it cannot write
        }
    }

    private static File copyOfDay(String date) {
        LoganConfig current = config;
        if (current == null || current.path == null || date == null) {
            return null;
        }
        File day = new File(current.path, date);
        if (!day.isFile()) {
            return null;
        }
        File copy = new File(current.path, date + ".copy");
        try (InputStream in = new FileInputStream(day); OutputStream out = new FileOutputStream(copy)) {
            copyStream(in, out);
            return copy;
        } catch (IOException e) {
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
