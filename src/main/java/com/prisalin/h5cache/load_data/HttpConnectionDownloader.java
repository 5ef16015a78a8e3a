/*
 * Fetches a URL with GET and returns its status, message, body stream, first value of each header,
 * encoding and content type in a DownloadResult. A loop opens one HttpURLConnection per hop,
 * applies the caller's headers and the shared timeouts, then reads the Location header. A Location
 * whose scheme differs from the current one, and which has not been visited, is followed by hand,
 * because HttpURLConnection does not itself follow redirects that switch protocol. The singleton's
 * timeout fields are shared by every call, so setting them changes all later downloads.
 */
package com.prisalin.h5cache.load_data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton that performs GET requests and follows by hand only those redirects that change the
 * URL scheme. Each call opens fresh connections and disconnects only those left behind by a redirect.
 */
@Instrumented
public final class HttpConnectionDownloader {

    /**
     * Connection timeout in milliseconds (15000 = 15 s), applied to every hop; the public field
     * and its setter change it for all later calls on the shared instance.
     */
    public int connectTimeout = 15000;
    /**
     * Read timeout in milliseconds, 60000 = 60 s.
     */
    public int readTimeout = 60000;

    /**
     * Holds the single instance, which is created when this holder class is first initialized; the
     * outer getInstance triggers that.
     */
    public static class SingleTonHolder {
        public static HttpConnectionDownloader instance = new HttpConnectionDownloader();

        public static HttpConnectionDownloader getInstance() {
            return instance;
        }
    }

    private HttpConnectionDownloader() {

    }

    public static HttpConnectionDownloader getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Returns null when urlStr is empty or not matched by Patterns.WEB_URL; past that check it
     * always returns a result, even after an exception, filled with whatever the last connection
     * yielded.
     */
    public DownloadResult download(String urlStr, Map<String, String> clientHeaders) {
        if (!TextUtils.isEmpty(urlStr) && Patterns.WEB_URL.matcher(urlStr).matches()) {
            HttpURLConnection conn = null;
            String serverResponseMessage = null;
            InputStream is = null;
            // Stays 200 unless a final response code is read, so a request that throws before that
            // reports 200 with a null message and stream.
            int serverResponseCode = 200;
            String targetUrl = urlStr;
            // Scheme of the URL now being requested; each Location's scheme is compared with it to
            // decide whether to follow.
            String rawScheme = Uri.parse(targetUrl).getScheme();
            String locationScheme = rawScheme;
            Set<String> visitedUrls = new HashSet<>();

            try {
                while(true) {
                    URL url = new URL(targetUrl);
                    visitedUrls.add(targetUrl);
                    // A fresh connection is opened on each hop and passed through
                    // HttpInstrumentation, whose return value is the connection used for the rest
                    // of the hop.
                    conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    String requestMethod = "GET";

                    conn.setRequestMethod(requestMethod);
                    // Caller headers are sent again on every hop, including after a redirect to
                    // another host.
                    if (clientHeaders != null) {
                        Iterator<Map.Entry<String, String>> headerIterator = clientHeaders.entrySet().iterator();

                        while(headerIterator.hasNext()) {
                            Map.Entry<String, String> entry = headerIterator.next();
                            conn.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }

                    conn.setUseCaches(false);
                    conn.setDoInput(true);
                    // Timeouts must be set here, before getHeaderField below opens the connection.
                    conn.setConnectTimeout(connectTimeout);
                    conn.setReadTimeout(readTimeout);

                    // a Location that switches the scheme is followed by hand
                    String headerLocation = conn.getHeaderField("Location");
                    locationScheme = headerLocation == null ? null : Uri.parse(headerLocation).getScheme();

                    // No Location, a Location with the same scheme, or one already visited, ends
                    // the loop with this connection's response.
                    if (headerLocation == null || locationScheme != null && locationScheme.equals(rawScheme) || visitedUrls.contains(headerLocation)) {
                        serverResponseCode = conn.getResponseCode();
                        serverResponseMessage = conn.getResponseMessage();

                        // A failing body read, as on an error status, is logged and leaves the
                        // stream null, while the code and message are still returned.
                        try {
                            is = conn.getInputStream();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    conn.disconnect();
                    rawScheme = locationScheme;
                    targetUrl = headerLocation;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The header map, encoding and content type come from the last connection opened,
            // whether or not the loop finished normally.
            Map<String, String> headers = new HashMap<>();
            // Default used when the response has no Content-Encoding header.
            String encoding = "UTF-8";
            String contentType = null;
            if (conn != null) {
                if (conn.getContentEncoding() != null) {
                    encoding = conn.getContentEncoding();
                }

                contentType = conn.getContentType();
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                if (headerFields != null) {
                    Iterator<Map.Entry<String, List<String>>> fieldIterator = headerFields.entrySet().iterator();

                    while(fieldIterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = fieldIterator.next();
                        List<String> list = entry.getValue();
                        // Only the first value of each header name is kept, and names with an
                        // empty value list are skipped.
                        if (!list.isEmpty()) {
                            headers.put(entry.getKey(), list.get(0));
                        }
                    }
                }
            }

            // The stream is returned unread and its connection is not disconnected here, so the
            // caller must read and close it.
            return new DownloadResult(serverResponseCode, serverResponseMessage, is, headers, encoding, contentType);
        } else {
            return null;
        }
    }

    /**
     * Plain holder of one response. As built by download, headers and encoding are never null,
     * while message, stream and contentType may be.
     */
    public static class DownloadResult {
        public int statusCode;
        public String message;
        public InputStream stream;
        public Map<String, String> headers;
        public String encoding;
        public String contentType;

        public DownloadResult(int statusCode, String message, InputStream stream, Map<String, String> headers, String encoding, String contentType) {
            this.statusCode = statusCode;
            this.message = message;
            this.stream = stream;
            this.headers = headers;
            this.encoding = encoding;
            this.contentType = contentType;
        }
    }

    /**
     * Takes effect for every later download on the singleton, from the next connection opened.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

}
