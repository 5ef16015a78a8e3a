package com.syvemex;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvemex.recorder.RecordConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音管理：用 AudioRecord 录单声道 16 位 PCM，存成 WAV（或 PCM）文件。
 * 录音时把每段声音的频谱交给 RecordFftDataListener（画波形用），stop 后把文件交给 RecordResultListener。
 * 回调都在主线程。
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    /** 每次做频谱的采样点数（2 的幂） */
    private static final int FFT_SIZE = 256;

    private static final RecordManager instance = new RecordManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private boolean debug;
    private RecordConfig recordConfig = new RecordConfig();
    private RecordResultListener recordResultListener;
    private RecordFftDataListener recordFftDataListener;
    private volatile boolean recording;
    private volatile Thread recordThread;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.debug = showLog;
    }

    public boolean isInit() {
        return context != null;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.recordConfig = config;
    }

    public void changeRecordDir(String dir) {
        recordConfig.setRecordDir(dir);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.recordFftDataListener = listener;
    }

    /**
     * 开始录音；正在录音时不做任何事
     */
    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (recording) {
            return;
        }
        String dir = recordConfig.getRecordDir();
        if (dir == null && context != null) {
            dir = context.getFilesDir().getAbsolutePath();
        }
        if (dir == null) {
            log("录音目录未设置");
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            log("录音目录创建失败: " + dir);
            return;
        }
        final RecordConfig config = recordConfig;
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date())
                + config.getFormat().getExtension();
        final File file = new File(folder, name);
        int minSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(),
                config.getEncodingConfig());
        final int bufferSize = Math.max(minSize, FFT_SIZE * 2);
        AudioRecord created = null;
        try {
            created = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
            created.startRecording();
        } catch (Exception e) {
            if (created != null) {
                created.release();
            }
            log("录音启动失败: " + e.getMessage());
            return;
        }
        final AudioRecord audioRecord = created;
        recording = true;
        recordThread = new Thread(() -> record(audioRecord, bufferSize, file, config), "RecordManager");
        recordThread.start();
    }

    /**
     * 停止录音；录音线程收尾后回调文件
     */
    public synchronized void stop() {
        recording = false;
        recordThread = null;
    }

    private void record(AudioRecord audioRecord, int bufferSize, File file, RecordConfig config) {
        byte[] buffer = new byte[bufferSize];
        long dataLength = 0;
        boolean wav = config.getFormat() == RecordConfig.RecordFormat.WAV;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (wav) {
                out.write(new byte[44]);
            }
            while (recording && recordThread == Thread.currentThread()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                dataLength += read;
                notifyFft(buffer, read);
            }
        } catch (IOException e) {
            log("录音写文件失败: " + e.getMessage());
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
        }
        if (wav) {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.write(wavHeader(dataLength, config.getSampleRate()));
            } catch (IOException e) {
                log("写 WAV 头失败: " + e.getMessage());
            }
        }
        log("录音结束: " + file.getAbsolutePath() + " " + dataLength + " 字节");
        final RecordResultListener listener = recordResultListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(file));
        }
    }

    /** 单声道 16 位 PCM 的 WAV 头 */
    private static byte[] wavHeader(long dataLength, int sampleRate) {
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        long riffLength = dataLength + 36;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, riffLength);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, channels * bitsPerSample / 8);
        writeShort(header, 34, bitsPerSample);
        writeString(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeString(byte[] target, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            target[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static void writeShort(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
    }

    /**
     * 取一段 16 位采样做 FFT，幅度缩放到 0..127，交给波形监听
     */
    private void notifyFft(byte[] pcm, int length) {
        final RecordFftDataListener listener = recordFftDataListener;
        if (listener == null || length < FFT_SIZE * 2) {
            return;
        }
        double[] re = new double[FFT_SIZE];
        double[] im = new double[FFT_SIZE];
        for (int i = 0; i < FFT_SIZE; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            re[i] = sample / 32768.0;
        }
        fft(re, im);
        final byte[] magnitudes = new byte[FFT_SIZE / 2];
        for (int i = 0; i < magnitudes.length; i++) {
            double magnitude = Math.sqrt(re[i] * re[i] + im[i] * im[i]);
            magnitudes[i] = (byte) Math.min(127, (int) (magnitude * 8));
        }
        mainHandler.post(() -> listener.onFftData(magnitudes));
    }

    /** 原地基 2 FFT */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = i + k;
                    int b = i + k + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    /** 录音文件 */
    public interface RecordResultListener {
        void onResult(File result);
    }

    /** 频谱数据（0..127），用来画波形 */
    public interface RecordFftDataListener {
        void onFftData(byte[] data);
    }
}
