// Stands in for the VoIP servers the SIP stacks talk to: the SIP registrar and call server (SIP over UDP), and the
// VCall SDK's HTTP side (log upload, public address lookup), and SIP over WebSocket for the CIN SIP SDK's WebSocket mode.
package com.prisalin.gatewaystub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisalin.sipstub.SipUa;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import fi.iki.elonen.NanoHTTPD;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * SIP (UDP, settings sip_server_ip / sip_server_port): REGISTER and a dialog-starting INVITE are challenged with a
 * digest (401) and accepted when the user and password match an account of voip.json (else 403); an INVITE may
 * instead carry a call token voip.json lists ("Token" or "X-CN-TOKEN" header). A call is answered 100 Trying, then
 * 180 Ringing after ringMs and 200 OK after answerMs; a callee voip.json marks "busy" is answered 486, "noanswer"
 * rings until cancelled. CANCEL answers the INVITE 487, BYE ends the call, INFO carries DTMF, MESSAGE and OPTIONS
 * are taken. Every request is kept in {@link #events()} ("REGISTER 8001 200", "INVITE 13900000001 200", "BYE ...").
 * <p>
 * HTTP (setting voip_http_port): POST /app/api/log/upload and /app/api/log/sdk/upload take the VCall SDK's log zip
 * (multipart "imei", "file") and answer {"code":"0"}, or code "1" when no zip file came; GET /ip answers the caller's
 * address (the SDK's public address lookup).
 * <p>
 * WebSocket (setting cin_websocket_port, {@link #startWebSocket}): the same SIP answers over TLS WebSocket with the
 * "sip" sub-protocol, one SIP message a text frame; the key and certificate (CN and IP 127.0.0.1) are voip-ws.p12,
 * password {@link #KEY_PASSWORD}, which the client must trust.
 */
public class VoipServer {
    public static final String KEY_PASSWORD = "voipstub";

    private final File dataDir;
    private final Map<String, String> accounts = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> callees = new HashMap<>();
    private long ringMs = 200;
    private long answerMs = 600;
    private final String realm = "voip-standin";
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> zips = Collections.synchronizedList(new ArrayList<>());
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private DatagramSocket sip;
    private NanoHTTPD http;
    private WebSocketServer ws;

    private static class Call {
        final String[] invite;
        final Consumer<String> from;
        final List<ScheduledFuture<?>> steps = new ArrayList<>();
        volatile boolean answered;
        volatile boolean ended;

        Call(String[] invite, Consumer<String> from) {
            this.invite = invite;
            this.from = from;
        }
    }

    public VoipServer() {
        this(new File(GatewayServer.DEFAULT_DATA_DIR));
    }

    public VoipServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Reads voip.json and listens on 127.0.0.1 (SIP over UDP on sipPort, HTTP on httpPort). */
    public synchronized void start(int sipPort, int httpPort) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "voip.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("accounts").entrySet()) {
            accounts.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("tokens")) {
            tokens.add(e.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("callees").entrySet()) {
            callees.put(e.getKey(), e.getValue().getAsString());
        }
        ringMs = data.get("ringMs").getAsLong();
        answerMs = data.get("answerMs").getAsLong();
        sip = new DatagramSocket(sipPort, InetAddress.getByName("127.0.0.1"));
        Thread reader = new Thread(this::readLoop, "voip-sip");
        reader.setDaemon(true);
        reader.start();
        http = new NanoHTTPD("127.0.0.1", httpPort) {
            @Override
            public Response serve(IHTTPSession session) {
                return answerHttp(session);
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public synchronized void stop() {
        if (sip != null) {
            sip.close();
        }
        if (http != null) {
            http.stop();
        }
        if (ws != null) {
            try {
                ws.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        timer.shutdownNow();
    }

    /** Also answers SIP over TLS WebSocket on 127.0.0.1:port (call after {@link #start}). */
    public synchronized void startWebSocket(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataDir, "voip-ws.p12"))) {
            keys.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", port), Collections.singletonList(
                new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("sip"))))) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                event("WEBSOCKET open");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                if (!message.startsWith("SIP/2.0")) {
                    onRequest(message.split("\r\n"), conn::send);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                System.out.println("voip: websocket " + ex);
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        ws.start();
        started.await(5, TimeUnit.SECONDS);
    }

    /** Every SIP request taken, as "METHOD user-or-number code". */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The log zips uploaded so far, as "imei size". */
    public List<String> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    /** The bytes of the log zips uploaded so far, in the order of {@link #uploads()}. */
    public List<byte[]> zips() {
        synchronized (zips) {
            return new ArrayList<>(zips);
        }
    }

    private void readLoop() {
        byte[] buf = new byte[65535];
        while (!sip.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                sip.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                SocketAddress from = packet.getSocketAddress();
                if (!text.startsWith("SIP/2.0")) {
                    onRequest(text.split("\r\n"), reply -> {
                        byte[] data = reply.getBytes(StandardCharsets.UTF_8);
                        try {
                            sip.send(new DatagramPacket(data, data.length, from));
                        } catch (IOException e) {
                            System.out.println("voip: reply failed " + e);
                        }
                    });
                }
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                System.out.println("voip: bad request " + e);
            }
        }
    }

    private synchronized void onRequest(String[] req, Consumer<String> from) {
        String method = req[0].split(" ")[0];
        String callId = SipUa.header(req, "Call-ID");
        String toUser = SipUa.parseUri(req[0].split(" ")[1], 5060)[0];
        Call call = calls.get(callId);
        switch (method) {
            case "REGISTER": {
                String fromUser = SipUa.parseUri(SipUa.header(req, "From").replaceAll(";tag=.*", ""), 5060)[0];
                int code = authorize(req, "REGISTER", from);
                if (code == 200) {
                    event("REGISTER " + fromUser + " " + ("0".equals(SipUa.header(req, "Expires")) ? "unregistered" : "200"));
                    reply(req, from, 200, "OK", "Expires: " + SipUa.header(req, "Expires"));
                } else if (code == 403) {
                    event("REGISTER " + fromUser + " 403");
                }
                return;
            }
            case "INVITE": {
                if (SipUa.header(req, "To").contains(";tag=")) {
                    event("REINVITE " + toUser);
                    reply(req, from, call == null ? 481 : 200, call == null ? "Call Does Not Exist" : "OK", null);
                    return;
                }
                if (call != null) {
                    return;
                }
                String token = SipUa.header(req, "X-CN-TOKEN").isEmpty() ? SipUa.header(req, "Token") : SipUa.header(req, "X-CN-TOKEN");
                if (!tokens.contains(token) && authorize(req, "INVITE", from) != 200) {
                    return;
                }
                Call c = new Call(req, from);
                calls.put(callId, c);
                reply(req, from, 100, "Trying", null);
                String how = callees.getOrDefault(toUser, "answer");
                if ("busy".equals(how)) {
                    end(callId, c, 486, "Busy Here", "INVITE " + toUser + " 486");
                    return;
                }
                c.steps.add(timer.schedule(() -> step(callId, 180, "Ringing"), ringMs, TimeUnit.MILLISECONDS));
                if (!"noanswer".equals(how)) {
                    c.steps.add(timer.schedule(() -> step(callId, 200, "OK"), answerMs, TimeUnit.MILLISECONDS));
                }
                return;
            }
            case "CANCEL":
                reply(req, from, call == null ? 481 : 200, call == null ? "Call Does Not Exist" : "OK", null);
                if (call != null && !call.answered) {
                    end(callId, call, 487, "Request Terminated", "CANCEL " + toUser);
                }
                return;
            case "BYE":
                reply(req, from, call == null ? 481 : 200, call == null ? "Call Does Not Exist" : "OK", null);
                if (call != null) {
                    calls.remove(callId);
                    event("BYE " + toUser);
                }
                return;
            case "INFO":
                event("INFO " + toUser + " " + body(req).replaceAll("(?s).*Signal=(\\S*).*", "$1"));
                reply(req, from, call == null ? 481 : 200, call == null ? "Call Does Not Exist" : "OK", null);
                return;
            case "ACK":
                return;
            case "MESSAGE":
            case "OPTIONS":
                event(method + " " + toUser);
                reply(req, from, 200, "OK", null);
                return;
            default:
                reply(req, from, 405, "Method Not Allowed", null);
        }
    }

    private synchronized void step(String callId, int code, String reason) {
        Call c = calls.get(callId);
        if (c == null || c.ended) {
            return;
        }
        if (code == 200) {
            c.answered = true;
            event("INVITE " + SipUa.parseUri(c.invite[0].split(" ")[1], 5060)[0] + " 200");
        }
        reply(c.invite, c.from, code, reason, code == 200 ? "Content-Type: application/sdp" : null);
    }

    private void end(String callId, Call c, int code, String reason, String event) {
        c.ended = true;
        for (ScheduledFuture<?> f : c.steps) {
            f.cancel(false);
        }
        calls.remove(callId);
        event(event);
        reply(c.invite, c.from, code, reason, null);
    }

    /** 200 when the request carries a digest of a known account; else answers it 401 (no digest) or 403. */
    private int authorize(String[] req, String method, Consumer<String> from) {
        String auth = SipUa.header(req, "Authorization");
        if (auth.isEmpty()) {
            String nonce = UUID.randomUUID().toString();
            nonces.add(nonce);
            reply(req, from, 401, "Unauthorized", "WWW-Authenticate: Digest realm=\"" + realm + "\", nonce=\"" + nonce + "\", algorithm=MD5");
            return 401;
        }
        String user = SipUa.param(auth, "username");
        String nonce = SipUa.param(auth, "nonce");
        String password = accounts.get(user);
        String expected = password == null ? null : SipUa.md5(SipUa.md5(user + ":" + realm + ":" + password) + ":" + nonce
                + ":" + SipUa.md5(method + ":" + SipUa.param(auth, "uri")));
        if (!nonces.remove(nonce) || expected == null || !expected.equals(SipUa.param(auth, "response"))) {
            reply(req, from, 403, "Forbidden", null);
            return 403;
        }
        return 200;
    }

    private void reply(String[] req, Consumer<String> to, int code, String reason, String extra) {
        StringBuilder msg = new StringBuilder("SIP/2.0 ").append(code).append(' ').append(reason).append("\r\n");
        for (String name : new String[]{"Via", "From", "To", "Call-ID", "CSeq"}) {
            String value = SipUa.header(req, name);
            if ("To".equals(name) && code > 100 && !value.contains(";tag=")) {
                value += ";tag=" + Integer.toHexString(SipUa.header(req, "Call-ID").hashCode());
            }
            msg.append(name).append(": ").append(value).append("\r\n");
        }
        if (extra != null) {
            msg.append(extra).append("\r\n");
        }
        msg.append("Content-Length: 0\r\n\r\n");
        try {
            to.accept(msg.toString());
        } catch (RuntimeException e) {
            System.out.println("voip: reply failed " + e);
        }
    }

    private static String body(String[] req) {
        StringBuilder body = new StringBuilder();
        for (int i = java.util.Arrays.asList(req).indexOf("") + 1; i > 0 && i < req.length; i++) {
            body.append(req[i]).append("\r\n");
        }
        return body.toString();
    }

    private void event(String e) {
        System.out.println("voip: " + e);
        events.add(e);
    }

    private NanoHTTPD.Response answerHttp(NanoHTTPD.IHTTPSession session) {
        String uri = session.getUri();
        if ("/ip".equals(uri)) {
            return NanoHTTPD.newFixedLengthResponse(session.getRemoteIpAddress());
        }
        if (!uri.equals("/app/api/log/upload") && !uri.equals("/app/api/log/sdk/upload")) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            // the SDK's filename is unquoted, so the part may come as a form value instead of a file
            String part = files.containsKey("file") ? new String(Files.readAllBytes(new File(files.get("file")).toPath()),
                    StandardCharsets.ISO_8859_1) : session.getParms().get("file");
            boolean zip = part != null && part.startsWith("PK");
            if (zip) {
                uploads.add(session.getParms().get("imei") + " " + part.length());
                zips.add(part.getBytes(StandardCharsets.ISO_8859_1));
            }
            answer.addProperty("code", zip ? "0" : "1");
            answer.addProperty("msg", zip ? "上传成功" : "未收到日志文件");
        } catch (IOException | NanoHTTPD.ResponseException e) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "上传失败");
        }
        System.out.println("voip: log upload " + answer);
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", answer.toString());
    }
}
