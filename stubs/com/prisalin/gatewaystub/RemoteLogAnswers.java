// Stands in for the remote log service that com.prisalin.remote_log talks to, beside the gateway stand-in.
package com.prisalin.gatewaystub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * The two paths under {@code remote_log_url}:
 * <ul>
 * <li>v2/device/initAuth: LoganAuthRequest as JSON. The sign must be the SHA-256 hex of key16 + timestamp + iv16, the
 * pair in remotelog.json; then {result: "ok", auth_token}, else {result: "fail"}.</li>
 * <li>v1/log/upload.json: the day's log file as the body, with the token header handed out by initAuth and the
 * fileDate header. Kept per fileDate; an unknown token is refused with 401.</li>
 * </ul>
 */
public class RemoteLogAnswers {

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, List<byte[]>> logs = new HashMap<>();

    /** Each upload received, by its fileDate header. */
    public synchronized List<byte[]> logs(String fileDate) {
        return new ArrayList<>(logs.getOrDefault(fileDate, new ArrayList<>()));
    }

    synchronized NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, File dataDir) {
        try {
            byte[] body = readBody(session);
            if (session.getUri().endsWith("/v2/device/initAuth")) {
                JsonObject keys = JsonParser.parseString(new String(Files.readAllBytes(
                        new File(dataDir, "remotelog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String expected = GatewayServer.sha256(keys.get("encryptKey16").getAsString()
                        + request.get("timestamp").getAsString() + keys.get("encryptIV16").getAsString());
                JsonObject answer = new JsonObject();
                if (expected.equals(request.get("sign").getAsString())) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    answer.addProperty("result", "ok");
                    answer.addProperty("auth_token", token);
                } else {
                    answer.addProperty("result", "fail");
                }
                System.out.println("remote log: initAuth -> " + answer.get("result").getAsString());
                return json(NanoHTTPD.Response.Status.OK, answer.toString());
            }
            if (session.getUri().endsWith("/v1/log/upload.json")) {
                if (!tokens.contains(session.getHeaders().get("token"))) {
                    return json(NanoHTTPD.Response.Status.UNAUTHORIZED, "{\"code\":401,\"msg\":\"token invalid\"}");
                }
                logs.computeIfAbsent(session.getHeaders().get("filedate"), k -> new ArrayList<>()).add(body);
                return json(NanoHTTPD.Response.Status.OK, "{\"code\":200,\"msg\":\"ok\"}");
            }
        } catch (IOException | RuntimeException e) {
            return json(NanoHTTPD.Response.Status.BAD_REQUEST, "{\"code\":400,\"msg\":\"bad request\"}");
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
    }

    private static byte[] readBody(NanoHTTPD.IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int left = length == null ? 0 : Integer.parseInt(length.trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = session.getInputStream();
        byte[] buffer = new byte[8192];
        while (left > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, left));
            if (read < 0) {
                break;
            }
            out.write(buffer, 0, read);
            left -= read;
        }
        return out.toByteArray();
    }

    private static NanoHTTPD.Response json(NanoHTTPD.Response.Status status, String text) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", text);
    }
}
