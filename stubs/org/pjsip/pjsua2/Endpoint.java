// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: the library endpoint. Accounts and calls speak SIP through a small user agent (com.prisalin.sipstub.SipUa); their callbacks run on one worker thread, as the library's own would. No sound.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Endpoint {
    private static Endpoint instance;

    private boolean created;
    private boolean started;
    private LogWriter logWriter;
    private long logLevel;
    private final AudDevManager audDevManager = new AudDevManager();
    private final List<pjsip_transport_type_e> transports = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Integer, Call> calls = new HashMap<>();
    private final Map<Integer, String> incoming = new HashMap<>();
    private int nextCallId;
    private java.util.concurrent.ExecutorService worker;

    public Endpoint() {
        instance = this;
    }

    /** The endpoint made last, or null once destroyed. */
    public static Endpoint instance() {
        return instance;
    }

    public void libCreate() {
        created = true;
        worker = java.util.concurrent.Executors.newSingleThreadExecutor(r -> new Thread(r, "pjsua2-worker"));
    }

    public void libInit(EpConfig cfg) {
        if (!created) {
            throw new IllegalStateException("libCreate() not called");
        }
        logWriter = cfg.getLogConfig().getWriter();
        logLevel = cfg.getLogConfig().getLevel();
        log(3, "pjsua initialized");
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) {
        transports.add(type);
        log(3, "SIP " + type + " transport created, port " + cfg.getPort());
        return transports.size() - 1;
    }

    public void libStart() {
        started = true;
        log(3, "pjsua started");
    }

    public boolean isStarted() {
        return started;
    }

    public void libDestroy() {
        for (Call call : new ArrayList<>(calls.values())) {
            call.end(pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED);
        }
        calls.clear();
        incoming.clear();
        accounts.clear();
        transports.clear();
        started = false;
        created = false;
        worker.shutdown();
        log(3, "pjsua destroyed");
        if (instance == this) {
            instance = null;
        }
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /** A call comes in to the given account from fromUri; returns its id. */
    public int receiveCall(Account account, String fromUri) {
        int id = nextCallId++;
        incoming.put(id, fromUri);
        log(4, "Incoming call " + id + " from " + fromUri);
        account.onIncomingCall(new OnIncomingCallParam(id));
        return id;
    }

    public Call findCall(int callId) {
        return calls.get(callId);
    }

    public List<Call> getCalls() {
        return new ArrayList<>(calls.values());
    }

    int addAccount(Account account) {
        accounts.add(account);
        return accounts.size() - 1;
    }

    void removeAccount(Account account) {
        accounts.remove(account);
    }

    int addCall(Call call) {
        int id = nextCallId++;
        calls.put(id, call);
        return id;
    }

    String takeIncoming(int callId, Call call) {
        calls.put(callId, call);
        return incoming.remove(callId);
    }

    void removeCall(int callId) {
        calls.remove(callId);
    }

    /** Runs a callback on the worker thread. */
    void post(Runnable task) {
        if (worker != null && !worker.isShutdown()) {
            worker.execute(task);
        }
    }

    void log(int level, String msg) {
        if (logWriter != null && level <= logLevel) {
            logWriter.write(new LogEntry(level, msg));
        }
    }
}
