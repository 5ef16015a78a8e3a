// Stand-in for Fetch2 (com.tonyodev.fetch2.Fetch), which is not served: a small downloader over
// OkHttp. Each enqueued Request is fetched with a GET into its file on a pool of
// setDownloadConcurrentLimit threads, and the listeners hear of it on the main thread (added,
// queued, started, progress every setProgressReportingInterval ms, completed or error; paused,
// deleted). Nothing is stored between runs.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private enum Status { QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, DELETED, CLOSED }

    private static final class Task {
        final Download download;
        volatile Status status = Status.QUEUED;
        volatile Call call;

        Task(Download download) {
            this.download = download;
        }

        boolean isActive() {
            return status == Status.QUEUED || status == Status.DOWNLOADING;
        }

        void cancelCall() {
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    private interface Event {
        void send(FetchListener listener);
    }

    private final FetchConfiguration configuration;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private volatile boolean closed;

    private Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    /** A new instance for the configuration's namespace. */
    public static Fetch getInstance(FetchConfiguration configuration) {
        return new Fetch(configuration);
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Starts the download unless the same request (same id) is already queued or running.
     * func hears the request once it is accepted, func2 the error when the instance is closed.
     */
    public Fetch enqueue(final Request request, final Func<Request> func, final Func<Error> func2) {
        if (closed) {
            if (func2 != null) {
                mainHandler.post(() -> func2.call(Error.FETCH_INSTANCE_CLOSED));
            }
            return this;
        }
        Task existing = tasks.get(request.getId());
        if (existing == null || !existing.isActive()) {
            final Task task = new Task(new Download(request));
            tasks.put(request.getId(), task);
            notifyListeners(l -> l.onAdded(task.download));
            notifyListeners(l -> l.onQueued(task.download, false));
            executor.execute(() -> run(task));
        }
        if (func != null) {
            mainHandler.post(() -> func.call(request));
        }
        return this;
    }

    /** Stops the download with this id if there is one, deletes its file and reports onDeleted. */
    public Fetch delete(int id) {
        final Task task = tasks.remove(id);
        if (task != null) {
            task.status = Status.DELETED;
            task.cancelCall();
            File file = new File(task.download.getFile());
            if (file.exists()) {
                file.delete();
            }
            notifyListeners(l -> l.onDeleted(task.download));
        }
        return this;
    }

    /** Pauses every queued or running download of this instance and reports onPaused. */
    public Fetch pauseAll() {
        for (final Task task : tasks.values()) {
            if (task.isActive()) {
                task.status = Status.PAUSED;
                task.cancelCall();
                notifyListeners(l -> l.onPaused(task.download));
            }
        }
        return this;
    }

    /** Stops all downloads and drops the listeners; the instance takes no more requests. */
    public void close() {
        closed = true;
        for (Task task : tasks.values()) {
            if (task.isActive()) {
                task.status = Status.CLOSED;
                task.cancelCall();
            }
        }
        executor.shutdownNow();
        listeners.clear();
    }

    private void run(final Task task) {
        if (task.status != Status.QUEUED) {
            return;
        }
        task.status = Status.DOWNLOADING;
        final Download download = task.download;
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(download.getUrl()).get().build();
        Call call = CLIENT.newCall(httpRequest);
        task.call = call;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                fail(task, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code()));
                return;
            }
            ResponseBody body = response.body();
            long total = body == null ? -1 : body.contentLength();
            download.setProgress(total > 0 ? 0 : -1);
            notifyListeners(l -> l.onStarted(download, Collections.<DownloadBlock>emptyList(), 1));
            File target = new File(download.getFile());
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long start = SystemClock.elapsedRealtime();
            long lastReport = start;
            long done = 0;
            if (body != null) {
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (task.status != Status.DOWNLOADING) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            download.setProgress((int) (done * 100 / total));
                        }
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReport >= configuration.progressReportingIntervalMillis) {
                            lastReport = now;
                            final long speed = done * 1000 / Math.max(1, now - start);
                            final long eta = total > 0 && speed > 0 ? (total - done) * 1000 / speed : -1;
                            notifyListeners(l -> l.onProgress(download, eta, speed));
                        }
                    }
                }
            }
            if (task.status != Status.DOWNLOADING) {
                return;
            }
            download.setProgress(100);
            task.status = Status.COMPLETED;
            notifyListeners(l -> l.onCompleted(download));
        } catch (IOException e) {
            // A pause, delete or close cancels the call; that is no error.
            if (task.status == Status.DOWNLOADING) {
                fail(task, errorOf(e), e);
            }
        }
    }

    private void fail(final Task task, final Error error, final Throwable throwable) {
        task.status = Status.FAILED;
        notifyListeners(l -> l.onError(task.download, error, throwable));
    }

    private static Error errorOf(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return Error.CONNECTION_TIMED_OUT;
        }
        if (e instanceof UnknownHostException) {
            return Error.UNKNOWN_HOST;
        }
        if (e instanceof FileNotFoundException) {
            return Error.WRITE_ERROR;
        }
        return Error.UNKNOWN;
    }

    private void notifyListeners(final Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener);
            }
        });
    }
}
