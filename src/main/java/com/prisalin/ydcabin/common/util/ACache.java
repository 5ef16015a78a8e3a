/*
 * Stores string values as files in a directory under the app cache dir, and evicts the least
 * recently used files once a count or byte limit would be exceeded. ACache instances are shared
 * through a static map keyed by absolute directory path plus the process id, so each process gets
 * its own instance and its own counters. A write runs writeString, then removeKey, then the file
 * write, then admitFile, which trims old files and records size, count and a timestamp. A read
 * touches the timestamp, so recently read keys survive longer. Values written through
 * putStringWithExpiry carry a text header that readString checks and strips, and the file is
 * deleted once it has expired.
 */
package com.prisalin.ydcabin.common.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Instrumented
public class ACache {

    /**
     * Registry of live caches, looked up and filled only by getCacheForDir.
     */
    public static Map<String, ACache> caches = new HashMap<>();
    public ACacheManager cacheManager ;

    public ACache(File dir, long max_size, int max_count) {
        // mkdirs runs only when the directory is absent. If it cannot be created, construction
        // throws rather than leaving a cache with nowhere to write.
        if (!dir.exists() && !dir.mkdirs()) {

            Log.e("ACache","RuntimeException");
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        this.cacheManager = new ACacheManager(dir, max_size, max_count);

        Log.e("ACache","mCache");
    }

    public static ACache getCache(Context ctx) {

        Log.e("ACache","get-1");

        return getNamedCache(ctx, "ACache");
    }

    public static ACache getNamedCache(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        if (!f.exists()) {
            f.mkdirs();
        }

        Log.e("ACache","get-2");

        Log.e("ACache","cacheName-"+cacheName);

        Log.e("ACache","isExit-"+f.exists());

        // Named caches get a 50,000,000-byte limit and an effectively unlimited file count, so
        // eviction is driven by size alone.
        return getCacheForDir(f, 50 * 1000 * 1000, Integer.MAX_VALUE);

    }

    public static ACache getCacheForDir(File dir, long max_size, int max_count) {
        // getAbsoluteFile() converts to the same absolute path string that the put below uses, so
        // a second call for the same directory in the same process returns the existing instance.
        ACache cache = caches.get(dir.getAbsoluteFile() + getProcessSuffix());

        Log.e("ACache","get-5");

        if (cache == null) {
            cache = new ACache(dir, max_size, max_count);

            caches.put(dir.getAbsolutePath() + getProcessSuffix(), cache);
        }
        return cache;
    }

    /**
     *
     * @return 获取进程后缀
     */
    public static String getProcessSuffix(){

        Log.e("ACache","myPid");

        // For example, pid 1234 gives "_1234", which keeps caches apart when the app runs in
        // several processes.
        return "_" + Process.myPid();
    }
    /**
     *
     * @param key key
     * @return 获取string数据
     */
    public String readString(String key) {
        // A missing file means the key was never written, was evicted or was removed, and the read
        // yields null.
        File file = cacheManager.buildFile(key);
        if (!file.exists())
            return null;
        // Touching before reading refreshes the LRU timestamp, so even an expired entry is bumped
        // briefly before it is removed.
        cacheManager.touchKey(key);
        boolean removeFile = false;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            String readString = "";
            char[] buffer = new char[1024];
            int read;
            // Reads the whole file in 1024-char chunks, so the header is parsed from the full
            // text.
            while ((read = in.read(buffer)) != -1) {
                readString += new String(buffer, 0, read);
            }
            // Text without a valid header is never treated as expired, and unwrapValue returns it
            // unchanged.
            if (!Utils.isExpired(readString)) {
                return Utils.unwrapValue(readString);
            }else {
                LogUtils.i("isDue_","true");
                removeFile = true; }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Removal happens after the reader is closed and goes through removeKey, so the counters
        // drop as well.
        if (removeFile)
            remove(key);
        return null;
    }
    public void writeString(String key, String value) {
        File file = cacheManager.buildFile(key);
        // Removing first subtracts any old value for this key from the counters, so admitFile can
        // add the new size without counting the key twice.
        cacheManager.removeKey(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is admitted and counted even when writing threw.
            cacheManager.admitFile(file);
        }
    }
    public  void putStringWithExpiry(String key, String value, int seconds){
        // For example, the value "hi" kept for 60 seconds is stored as a 13-digit time, then "-60
        // ", then "hi".
        writeString(key, Utils.frameValue(seconds, value));
    }
    public boolean remove(String key) {
        return cacheManager.removeKey(key);
    }
    @Instrumented
    public class ACacheManager {
        /**
         * Running totals over the tracked files: calculateCacheSize seeds them, admitFile adds to
         * them, and removeKey or eviction subtracts from them.
         */
        public final AtomicLong currentSize;
        public final AtomicInteger currentCount;
        public final long maxSize;
        public final int maxCount;
        /**
         * Maps each tracked file to its last write or read time, and the smallest value marks the
         * eviction victim. It is a synchronized map because both the seeding thread and callers
         * write it.
         */
        public final Map<File, Long> lastModifiedTimes = Collections
                .synchronizedMap(new HashMap<File, Long>());

        public File cacheDir;

        private ACacheManager(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            currentSize = new AtomicLong();
            currentCount = new AtomicInteger();
            // Counting runs on a background thread, so until it finishes the counters read zero
            // and limits are checked against those values.
            calculateCacheSize();
        }
        //加载文件的总大小
        public final void calculateCacheSize() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    // listFiles returns null if the directory cannot be listed, and in that case
                    // the counters are left as they were.
                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            size += sizeOf(cachedFile);
                            count += 1;
                            lastModifiedTimes
                                    .put(cachedFile, cachedFile.lastModified());
                        }
                        // set replaces the counters with the totals found on disk rather than
                        // adding to them.
                        currentSize.set(size);
                        currentCount.set(count);
                    }
                }
            }).start();
        }
        /**
         *  返回文件的大小
         */
        public final long sizeOf(File file) {
            return file.length();
        }
        /**
         *  改变文件的最后修改时间
         */
        public final File touchKey(String key) {
            File file = buildFile(key);
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            lastModifiedTimes.put(file, currentTime);

            return file;
        }
        /**
         *  生成文件
         */
        public final File buildFile(String key) {
            // The file name is the decimal hashCode of the key; for example, key "a" becomes file
            // "97". Keys with equal hash codes map to the same file.
            return new File(cacheDir, "" + key.hashCode());
        }

        /**
         *  登记写入的文件，超出数量或大小限制时先删除最旧的文件
         */
        public final void admitFile(File file) {
            int count = currentCount.get();
            // Evicts the oldest files until one more fits under maxCount, adjusting size and count
            // for each removal.
            while (count + 1 > maxCount) {
                long size = removeNext();
                currentSize.addAndGet(-size);
                count = currentCount.addAndGet(-1);
            }
            currentCount.addAndGet(1);

            long valueSize = sizeOf(file);
            long curSize = currentSize.get();
            // Then evicts until the new file's byte length fits under maxSize; removeNext returns
            // 0 once nothing is tracked.
            while (curSize + valueSize > maxSize) {
                long size = removeNext();
                curSize = currentSize.addAndGet(-size);
            }
            currentSize.addAndGet(valueSize);

            // The timestamp is recorded only after eviction, so the new file is not in the map and
            // cannot be chosen as a victim of its own admission.
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            lastModifiedTimes.put(file, currentTime);
        }
        /**
         *  删除文件
         */
        public final boolean removeKey(String key) {
            File file = buildFile(key);
            Long tracked = lastModifiedTimes.remove(file);
            // Size is read before deleting, because length() of a deleted file is 0.
            long fileSize = sizeOf(file);
            boolean deleted = file.delete();
            // Counters change only for files the map was tracking, so removing an unknown or
            // missing key leaves them intact. The return value is the result of File.delete.
            if (tracked != null) {
                currentSize.addAndGet(-fileSize);
                currentCount.addAndGet(-1);
            }
            return deleted;
        }
        /**
         *  删除最初的文件
         */
        public final long removeNext() {
            // An empty map yields 0, so the caller's loop sees no bytes freed.
            if (lastModifiedTimes.isEmpty()) {
                return 0;
            }
            Long oldestUsage = null;
            File mostLongUsedFile = null;
            Set<Map.Entry<File, Long>> entries = lastModifiedTimes.entrySet();
            // Iterating the entry view of a synchronizedMap requires holding the map's own lock.
            synchronized (lastModifiedTimes) {
                for (Map.Entry<File, Long> entry : entries) {
                    // A linear scan for the smallest timestamp, which is the least recently
                    // written or read file.
                    if (mostLongUsedFile == null) {
                        mostLongUsedFile = entry.getKey();
                        oldestUsage = entry.getValue();
                    } else {
                        Long lastValueUsage = entry.getValue();
                        if (lastValueUsage < oldestUsage) {
                            oldestUsage = lastValueUsage;
                            mostLongUsedFile = entry.getKey();
                        }
                    }
                }
            }

            long fileSize = sizeOf(mostLongUsedFile);
            // The tracking entry is dropped whether or not the delete succeeds. The size is
            // returned either way.
            lastModifiedTimes.remove(mostLongUsedFile);
            mostLongUsedFile.delete();
            return fileSize;
        }
    }
    @Instrumented
    public static class Utils {
        /**
         * 获取保存数据
         */
        public static String frameValue(int seconds, String string){
            // Puts the header before the value with no separator of its own; the trailing space
            // from createDateInfo ends the header.
            return createDateInfo(seconds) + string;
        }

        /**
         * 获取数据
         */
        public static String unwrapValue(String string){
            return stripDateInfo(string);
        }

        /**
         *  判断是否过期
         */
        public static boolean isExpired(String string){
            return isDue(string);
        }

        public static String stripDateInfo(String string){
            if (string != null && hasDateInfo(string.getBytes())) {
                // Cuts at the first space, which is the header's terminator because the header
                // contains no earlier space.
                return string.substring(string.indexOf(' ') + 1, string.length());
            } else {
                return string;
            }
        }

        public static byte[] copyOfRange(byte[] original, int from, int to) {
            int newLength = to - from;
            // Mirrors Arrays.copyOfRange: if to runs past the end of the source, the remaining
            // bytes stay zero.
            if (newLength < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }
        /**
         *  获取开始的保存时间数据
         */
        public static String createDateInfo(int seconds){
            String currentTime = System.currentTimeMillis() + "";
            // Left-pads with zeros to 13 digits so the '-' always lands at index 13, which
            // hasDateInfo relies on.
            while (currentTime.length() < 13){
                currentTime = "0" + currentTime;
            }
            LogUtils.i("createDateInfo_",currentTime + "-" + seconds + " ");
            return currentTime + "-" + seconds + " ";
        }

        /**
         * 获取保存时间和有效期数据
         */
        public static String[] getDateInfoFromDate(byte[] date){
            if (hasDateInfo(date)) {
                String saveDate = new String(copyOfRange(date, 0, 13));
                // Bytes 0 to 12 hold the save time, and the bytes from index 14 up to the first
                // space hold the lifetime in seconds. For example, "0000000001000-60 x" yields
                // {"0000000001000", "60"}.
                String deleteAfter = new String(copyOfRange(date, 14, indexOf(date, ' ')));

                return new String[]{saveDate, deleteAfter};
            }
            return null;
        }
        /**
         *  是否有日期信息
         */
        public static boolean hasDateInfo(byte[] date){
            // Requires more than 15 bytes, a '-' at index 13, and the first space after index 14,
            // so the lifetime has at least one digit.
            return date != null && date.length > 15 && date[13] == '-'
                    && indexOf(date, ' ') > 14;
        }

        public static int indexOf(byte[] date, char c) {
            for (int i = 0; i < date.length; i++) {
                if (date[i] == c) {
                    return i;
                }
            }
            return -1;
        }
        /**
         *  判断字符串是否过期
         */
        public static boolean isDue(String str){
            return isDue(str.getBytes());
        }
        /**
         *  判断字符串是否过期
         */
        public static boolean isDue(byte[] strBytes){
            String[] strings = getDateInfoFromDate(strBytes);
            if (strings != null && strings.length == 2) {
                String saveTimeStr = strings[0];
                // Leading zeros are stripped before Long.valueOf parses the millisecond value.
                while (saveTimeStr.startsWith("0")) {
                    saveTimeStr = saveTimeStr.substring(1, saveTimeStr.length());
                }
                long saveTime = Long.valueOf(saveTimeStr);
                long deleteAfter = Long.valueOf(strings[1]);
                // Worked case: saveTime 1000 and deleteAfter 60 expire once the current time
                // exceeds 1000 + 60 × 1000 = 61000 ms.
                if (System.currentTimeMillis() > saveTime + deleteAfter * 1000) {
                    LogUtils.i("isDue_","saveTime_" + saveTime + "   deleteAfter_" + deleteAfter);
                    return true;
                }
            }
            return false;
        }


    }
}
