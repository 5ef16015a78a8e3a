// Stand-in for the SIP signalling inside the native VoIP engines this build can't load (the pjsip
// pjsua2/pjsua6 libraries, the CIN SIP core, SilkVoice): a small SIP user agent over UDP (RFC 3261 requests and
// responses, digest authentication) that the stand-ins of those engines register and call through; over UDP, or over a
// message link the engine owns (SIP over WebSocket). No media flows.
package com.prisalin.sipstub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SipUa {
    /** Timer B / F (64 * T1): a request with no final answer ends with 408. */
    private static final long TIMEOUT_MS = 32000;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sip-ua-timer");
        t.setDaemon(true);
        return t;
    });

    /** Every response to a request (provisional and final). */
    public interface Listener {
        void onResponse(int code, String reason);
    }

    private final InetSocketAddress server;
    private final String user;
    private final String authUser;
    private final String password;
    private final String domain;
    private final String tag = newId();
    private final String registerCallId = newId();
    private final DatagramSocket socket;
    private final Consumer<String> link;
    private final Map<String, Txn> txns = new ConcurrentHashMap<>();
    private int cseq;

    /**
     * user is the address-of-record's user part, authUser/password the digest credentials (either may be
     * empty: a challenge is then answered by the final 401/407).
     */
    public SipUa(String host, int port, String user, String authUser, String password) throws IOException {
        this.server = new InetSocketAddress(host, port);
        this.user = user == null ? "" : user;
        this.authUser = authUser == null || authUser.isEmpty() ? this.user : authUser;
        this.password = password == null ? "" : password;
        this.domain = host;
        link = null;
        socket = new DatagramSocket();
        Thread reader = new Thread(this::readLoop, "sip-ua-" + socket.getLocalPort());
        reader.setDaemon(true);
        reader.start();
    }

    /** Over a message link: link sends each message, {@link #receive} takes the messages that come back. */
    public SipUa(Consumer<String> link, String domain, String user, String authUser, String password) {
        this.server = null;
        this.link = link;
        this.socket = null;
        this.user = user == null ? "" : user;
        this.authUser = authUser == null || authUser.isEmpty() ? this.user : authUser;
        this.password = password == null ? "" : password;
        this.domain = domain;
    }

    /** A message that came in on the link. */
    public void receive(String text) {
        if (text.startsWith("SIP/2.0 ")) {
            onResponse(text);
        }
    }

    /** Parses "sip:user@host:port;params" (user and port optional) into {user, host, port}. */
    public static String[] parseUri(String uri, int defaultPort) {
        String s = uri.replaceAll("^<|>$", "").replaceFirst("^sips?:", "");
        int semi = s.indexOf(';');
        if (semi >= 0) {
            s = s.substring(0, semi);
        }
        int at = s.indexOf('@');
        String u = at >= 0 ? s.substring(0, at) : "";
        String hostPort = s.substring(at + 1);
        int colon = hostPort.indexOf(':');
        String host = colon >= 0 ? hostPort.substring(0, colon) : hostPort;
        String port = colon >= 0 ? hostPort.substring(colon + 1) : String.valueOf(defaultPort);
        return new String[]{u, host, port};
    }

    /** REGISTER (expires 0 removes the binding); listener gets the final answer. */
    public void register(int expires, Listener listener) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Expires", String.valueOf(expires));
        send(new Txn("REGISTER", "sip:" + domain, registerCallId, "<sip:" + user + "@" + domain + ">", headers, "", listener));
    }

    /** INVITE to a SIP URI or a number; the returned dialog ends it with cancel() or bye(). */
    public Dialog invite(String target, Map<String, String> headers, Listener listener) {
        String uri = target.startsWith("sip:") ? target : "sip:" + target + "@" + domain;
        Txn invite = new Txn("INVITE", uri, newId(), "<" + uri + ">", headers == null ? new LinkedHashMap<>() : headers,
                "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio 4000 RTP/AVP 8 0\r\n", listener);
        Dialog dialog = new Dialog(invite);
        send(invite);
        return dialog;
    }

    /** A SIP MESSAGE (text) outside any dialog. */
    public void message(String to, String contentType, String body, Listener listener) {
        String uri = to.startsWith("sip:") ? to : "sip:" + to + "@" + domain;
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", contentType);
        send(new Txn("MESSAGE", uri, newId(), "<" + uri + ">", headers, body, listener));
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    /** An INVITE dialog: the call's Call-ID and the callee's tag once it answers. */
    public class Dialog {
        private final Txn invite;

        Dialog(Txn invite) {
            this.invite = invite;
        }

        /** Ends a call that is not answered yet (the INVITE is then answered 487). */
        public void cancel() {
            Txn cancel = new Txn("CANCEL", invite.uri, invite.callId, invite.to, new LinkedHashMap<>(), "", null);
            cancel.cseq = invite.cseq;
            transmit(cancel);
        }

        /** Ends an answered call. */
        public void bye(Listener listener) {
            send(inDialog("BYE", new LinkedHashMap<>(), "", listener));
        }

        /** A DTMF digit (application/dtmf-relay INFO). */
        public void dtmf(String digit, Listener listener) {
            request("INFO", "application/dtmf-relay", "Signal=" + digit + "\r\nDuration=160\r\n", listener);
        }

        /** Any other request inside the call. */
        public void request(String method, String contentType, String body, Listener listener) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("Content-Type", contentType == null ? "text/plain" : contentType);
            send(inDialog(method, headers, body == null ? "" : body, listener));
        }

        /** A re-INVITE (hold, resume, a new local address after a network change). */
        public void reinvite(String direction, Listener listener) {
            send(inDialog("INVITE", new LinkedHashMap<>(), invite.body + "a=" + direction + "\r\n", listener));
        }

        private Txn inDialog(String method, Map<String, String> headers, String body, Listener listener) {
            return new Txn(method, invite.uri, invite.callId, invite.to + ";tag=" + invite.toTag, headers, body, listener);
        }
    }

    private class Txn {
        final String method;
        final String uri;
        final String callId;
        final String to;
        final Map<String, String> headers;
        final String body;
        final Listener listener;
        int cseq;
        String auth;
        String toTag = "";
        boolean challenged;
        volatile boolean provisional;

        Txn(String method, String uri, String callId, String to, Map<String, String> headers, String body, Listener listener) {
            this.method = method;
            this.uri = uri;
            this.callId = callId;
            this.to = to;
            this.headers = headers;
            this.body = body;
            this.listener = listener;
        }
    }

    private void send(Txn txn) {
        synchronized (this) {
            txn.cseq = ++cseq;
        }
        txns.put(txn.callId + " " + txn.cseq, txn);
        transmit(txn);
        int sentCseq = txn.cseq;
        TIMER.schedule(() -> {
            Txn open = txns.get(txn.callId + " " + sentCseq);
            if (open != null && !open.provisional) {
                txns.remove(txn.callId + " " + sentCseq);
                deliver(open, 408, "Request Timeout");
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    private void transmit(Txn txn) {
        int port = socket == null ? 0 : socket.getLocalPort();
        StringBuilder msg = new StringBuilder();
        msg.append(txn.method).append(' ').append(txn.uri).append(" SIP/2.0\r\n")
                .append("Via: SIP/2.0/").append(link == null ? "UDP" : "WSS").append(" 127.0.0.1:").append(port).append(";branch=z9hG4bK").append(newId()).append("\r\n")
                .append("Max-Forwards: 70\r\n")
                .append("From: <sip:").append(user).append('@').append(domain).append(">;tag=").append(tag).append("\r\n")
                .append("To: ").append(txn.to).append("\r\n")
                .append("Call-ID: ").append(txn.callId).append("\r\n")
                .append("CSeq: ").append(txn.cseq).append(' ').append(txn.method).append("\r\n")
                .append("Contact: <sip:").append(user).append("@127.0.0.1:").append(port).append(">\r\n");
        if (txn.auth != null && !"ACK".equals(txn.method) && !"CANCEL".equals(txn.method)) {
            msg.append(txn.auth).append("\r\n");
        }
        for (Map.Entry<String, String> h : txn.headers.entrySet()) {
            msg.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        if (!txn.body.isEmpty() && !txn.headers.containsKey("Content-Type")) {
            msg.append("Content-Type: application/sdp\r\n");
        }
        byte[] body = txn.body.getBytes(StandardCharsets.UTF_8);
        msg.append("Content-Length: ").append(body.length).append("\r\n\r\n").append(txn.body);
        if (link != null) {
            link.accept(msg.toString());
            return;
        }
        byte[] data = msg.toString().getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, server));
        } catch (IOException e) {
            deliver(txn, 503, "Service Unavailable (" + e.getMessage() + ")");
        }
    }

    private void readLoop() {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            receive(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        }
    }

    private void onResponse(String text) {
        String[] lines = text.split("\r\n");
        String[] status = lines[0].split(" ", 3);
        int code = Integer.parseInt(status[1]);
        String reason = status.length > 2 ? status[2] : "";
        String callId = header(lines, "Call-ID");
        String[] cseq = header(lines, "CSeq").split(" ");
        String key = callId + " " + cseq[0];
        Txn txn = txns.get(key);
        if (txn == null || !txn.method.equals(cseq[1])) {
            return;
        }
        if ((code == 401 || code == 407) && !txn.challenged && !password.isEmpty()) {
            txns.remove(key);
            txn.challenged = true;
            String challenge = header(lines, code == 401 ? "WWW-Authenticate" : "Proxy-Authenticate");
            txn.auth = (code == 401 ? "Authorization: " : "Proxy-Authorization: ") + digest(challenge, txn.method, txn.uri);
            send(txn);
            return;
        }
        if (code < 200) {
            txn.provisional = true;
        } else {
            txns.remove(key);
            Matcher m = Pattern.compile(";tag=([^;\\s]+)").matcher(header(lines, "To"));
            if (m.find()) {
                txn.toTag = m.group(1);
            }
            if ("INVITE".equals(txn.method)) {
                Txn ack = new Txn("ACK", txn.uri, txn.callId, txn.to + (txn.toTag.isEmpty() ? "" : ";tag=" + txn.toTag),
                        new LinkedHashMap<>(), "", null);
                ack.cseq = txn.cseq;
                transmit(ack);
            }
        }
        deliver(txn, code, reason);
    }

    private static void deliver(Txn txn, int code, String reason) {
        if (txn.listener != null) {
            txn.listener.onResponse(code, reason);
        }
    }

    private String digest(String challenge, String method, String uri) {
        String realm = param(challenge, "realm");
        String nonce = param(challenge, "nonce");
        String ha1 = md5(authUser + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        return "Digest username=\"" + authUser + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
                + "\", response=\"" + md5(ha1 + ":" + nonce + ":" + ha2) + "\", algorithm=MD5";
    }

    /** A quoted parameter of a Digest header (username, realm, nonce, uri, response). */
    public static String param(String header, String name) {
        Matcher m = Pattern.compile("[\\s,]" + name + "=\"([^\"]*)\"").matcher(" " + header.replaceFirst("^Digest", ""));
        return m.find() ? m.group(1) : "";
    }

    /** The first header of that name (case-insensitive), "" when absent. */
    public static String header(String[] lines, String name) {
        for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && lines[i].substring(0, colon).trim().equalsIgnoreCase(name)) {
                return lines[i].substring(colon + 1).trim();
            }
        }
        return "";
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
