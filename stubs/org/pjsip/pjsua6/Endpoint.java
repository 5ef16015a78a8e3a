// Stand-in for Endpoint of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). The library life cycle (create, init, transports, start, destroy), thread
// registration, codec priorities and STUN list are kept in Java; accounts and calls speak SIP through a
// small user agent (see Account, Call). Callbacks run on one worker thread, as the library's own worker
// would run them, and the endpoint's log lines go to the LogConfig writer.
package org.pjsip.pjsua6;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Endpoint {
    private static volatile Endpoint instance;

    private static final int STATE_NONE = 0;
    private static final int STATE_CREATED = 1;
    private static final int STATE_INIT = 2;
    private static final int STATE_STARTED = 3;

    private volatile int libState = STATE_NONE;
    private ExecutorService worker;
    private volatile Thread workerThread;
    private final Set<Long> registeredThreads = ConcurrentHashMap.newKeySet();
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Short> codecPriorities = new ConcurrentHashMap<>();
    private final StringVector stunServers = new StringVector();
    private final List<TransportConfig> transports = new ArrayList<>();
    private final AudDevManager audDevManager = new AudDevManager();
    private final AtomicInteger nextCallId = new AtomicInteger(0);
    private LogConfig logConfig = new LogConfig();
    private UaConfig uaConfig = new UaConfig();

    public Endpoint() {
        instance = this;
    }

    public static Endpoint instance() {
        return instance;
    }

    public void libCreate() {
        if (libState != STATE_NONE) {
            throw new IllegalStateException("libCreate: library already created");
        }
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "pjsua6-worker");
            workerThread = t;
            return t;
        });
        registeredThreads.add(Thread.currentThread().getId());
        libState = STATE_CREATED;
    }

    public void libInit(EpConfig cfg) {
        if (libState != STATE_CREATED) {
            throw new IllegalStateException("libInit: libCreate first");
        }
        logConfig = cfg.getLogConfig();
        uaConfig = cfg.getUaConfig();
        libState = STATE_INIT;
        log(4, "libInit: user agent=" + uaConfig.getUserAgent() + ", clock rate=" + cfg.getMedConfig().getClockRate());
    }

    /**
     * type 1 = UDP, 2 = TCP. Returns the transport id.
     */
    public int transportCreate(int type, TransportConfig cfg) {
        if (libState < STATE_INIT) {
            throw new IllegalStateException("transportCreate: libInit first");
        }
        synchronized (transports) {
            transports.add(cfg);
            int id = transports.size() - 1;
            log(4, "transportCreate: id=" + id + ", type=" + (type == 2 ? "TCP" : type == 1 ? "UDP" : String.valueOf(type))
                    + ", port=" + cfg.getPort() + ", qos=" + cfg.getQosType());
            return id;
        }
    }

    public void libStart() {
        if (libState < STATE_INIT) {
            throw new IllegalStateException("libStart: libInit first");
        }
        libState = STATE_STARTED;
        log(3, "libStart: started");
    }

    public void codecSetPriority(String codecId, short priority) {
        codecPriorities.put(codecId, priority);
        log(4, "codecSetPriority: " + codecId + "=" + priority);
    }

    public void hangupAllCalls() {
        for (Call call : calls) {
            call.hangup(new CallOpParam());
        }
    }

    void hangupCalls(Account account) {
        for (Call call : calls) {
            if (call.account == account) {
                call.hangup(new CallOpParam());
            }
        }
    }

    /**
     * Re-registers every account, offers the media of each confirmed call again and reports the
     * completed IP change (status 0, op 6).
     */
    public void handleIpChange(IpChangeParam prm) {
        log(3, "handleIpChange: restartListener=" + prm.getRestartListener());
        for (Account account : accounts) {
            account.setRegistration(true);
        }
        for (Call call : calls) {
            call.ipChanged();
        }
        post(() -> {
            OnIpChangeProgressParam progress = new OnIpChangeProgressParam();
            progress.setStatus(0);
            progress.setOp(6);
            onIpChangeProgress(progress);
        });
    }

    public void natUpdateStunServers(StringVector servers, boolean wait) {
        synchronized (stunServers) {
            stunServers.clear();
            stunServers.addAll(servers);
        }
        log(4, "natUpdateStunServers: " + servers + ", wait=" + wait);
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public boolean libIsThreadRegistered() {
        Thread current = Thread.currentThread();
        return current == workerThread || registeredThreads.contains(current.getId());
    }

    public void libRegisterThread(String name) {
        registeredThreads.add(Thread.currentThread().getId());
    }

    public void libDestroy(long flags) {
        hangupAllCalls();
        for (Account account : accounts) {
            account.delete();
        }
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        registeredThreads.clear();
        libState = STATE_NONE;
    }

    public void delete() {
        if (instance == this) {
            instance = null;
        }
    }

    public void onIpChangeProgress(OnIpChangeProgressParam prm) {
    }

    public void onNatCheckStunServersComplete(OnNatCheckStunServersCompleteParam prm) {
    }

    public void onNatDetectionComplete(OnNatDetectionCompleteParam prm) {
    }

    boolean isStarted() {
        return libState == STATE_STARTED;
    }

    int newCallId() {
        return nextCallId.getAndIncrement();
    }

    void addAccount(Account account) {
        accounts.add(account);
    }

    void removeAccount(Account account) {
        accounts.remove(account);
    }

    void addCall(Call call) {
        calls.add(call);
    }

    void removeCall(Call call) {
        calls.remove(call);
    }

    /**
     * Runs a callback on the worker thread.
     */
    void post(Runnable task) {
        ExecutorService w = worker;
        if (w != null && !w.isShutdown()) {
            w.execute(task);
        }
    }

    void log(int level, String msg) {
        LogConfig cfg = logConfig;
        LogWriter writer = cfg == null ? null : cfg.getWriter();
        if (writer != null && level <= cfg.getLevel()) {
            writer.write(new LogEntry(level, "pjsua6: " + msg));
        }
    }
}
