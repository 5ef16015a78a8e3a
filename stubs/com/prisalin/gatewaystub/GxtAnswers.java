// Stand-in for the GXT bridge's servers (the speech-to-text service of the "voice" key and the gateway's H5 ticket):
// answers of GatewayServer for them. The recognized text comes from the run's -Dspeech.text, as the recording SDK's
// stand-in gives it.
package com.prisalin.gatewaystub;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

final class GxtAnswers {
    private GxtAnswers() {
    }

    /** POST /model/yysb, a multipart WAV recording: {"yysb": text}; no WAV or no text gives an empty yysb. */
    static NanoHTTPD.Response speech(NanoHTTPD.IHTTPSession session) {
        JsonObject answer = new JsonObject();
        String text = "";
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String wav = files.get("file");
            byte[] head = wav == null ? new byte[0] : Files.readAllBytes(new File(wav).toPath());
            if (head.length >= 44 && new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
                text = System.getProperty("speech.text", "");
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            text = "";
        }
        answer.addProperty("yysb", text);
        System.out.println("gateway: speech -> " + answer);
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
                answer.toString());
    }

    /** createTicket: a ticket made from the user's token, for the H5 page to exchange. */
    static JsonObject ticket(String userToken) {
        JsonObject data = new JsonObject();
        data.addProperty("ticket", UUID.nameUUIDFromBytes(("ticket:" + userToken).getBytes(StandardCharsets.UTF_8)).toString());
        return data;
    }
}
