/*
 * Sends a form-encoded POST and returns the response body as UTF-8 text. The whole request body is
 * built before the connection opens, so its length can be fixed. The connection is disconnected on
 * every exit, including thrown errors.
 */
package com.solmera.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;

    /** POSTs the params form-encoded (UTF-8) and returns the response body; a failure throws. */
    public static String post(String url, Map<String, String> params) throws IOException {
        // Pairs are joined as key=value with '&' between them, in the map's iteration order.
        // URLEncoder turns a space into '+', so {"name":"a b"} gives "name=a+b". A null value is
        // sent as an empty string, and an empty map gives an empty body.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            form.append('=');
            form.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // The 15-second limit applies separately to connecting and to reading.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length streaming sends the known byte count as Content-Length instead of
            // buffering the body first.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int code = connection.getResponseCode();
            // Any status outside 200..299 throws before the body is read, so a 404 or 500 reaches
            // the caller as an IOException carrying the code and the URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
