/*
 * Every request goes through request(), which runs it on one of three pooled worker threads. Those
 * threads send the body, read the reply and hand the outcome to deliver(), which posts it to the
 * main looper. get and upload put the encoded parameters in the query, while post sends them as a
 * form body. For each request with a non-null callback, exactly one of onResponse or onError runs,
 * on the main thread.
 */
package com.drabedex.module.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Requests run on a small background pool; the answer (body text) or the error reaches the
 * callback on the main looper.
 */
public class HttpClient {

    /**
     * onResponse gets the reply text for a 2xx status. onError gets a message for any other status
     * or any exception.
     */
    public interface Callback {
        void onResponse(String body);

        void onError(String message);
    }

    /**
     * Only three requests run at once and the rest wait in the queue, so replies may arrive in a
     * different order than the calls were made.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http-client");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static String getBaseUrl() {
        // The system property is read on every call, so setting bobo.server changes the host for
        // all later requests. Without it, requests go to port 8765 on the loopback address.
        return System.getProperty("bobo.server", "http://127.0.0.1:8765");
    }

    public static void get(String path, Map<String, String> params, Callback cb) {
        String query = encode(params);
        // An empty or null map adds no "?". For example {q="a b"} makes the URL end in "?q=a+b".
        request("GET", getBaseUrl() + path + (query.isEmpty() ? "" : "?" + query), null, null, cb);
    }

    public static void post(String path, Map<String, String> params, Callback cb) {
        request("POST", getBaseUrl() + path, "application/x-www-form-urlencoded; charset=UTF-8",
                encode(params), cb);
    }

    /** The file's bytes are the body; the params go in the query. */
    public static void upload(String path, Map<String, String> params, File file, Callback cb) {
        String query = encode(params);
        // The file is read whole into memory on the worker thread, and a read failure reaches
        // cb.onError like a network failure.
        request("POST", getBaseUrl() + path + (query.isEmpty() ? "" : "?" + query), "application/octet-stream",
                file, cb);
    }

    private static void request(final String method, final String url, final String contentType,
                                final Object body, final Callback cb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // The connect may take up to 5 s and each read up to 15 s. A timeout throws,
                    // and the catch below reports it.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(15000);
                    if (body != null) {
                        // body is either the File from upload or the encoded form String from
                        // post; these are the only two kinds the public methods pass.
                        byte[] bytes = body instanceof File ? readAll(new FileInputStream((File) body))
                                : ((String) body).getBytes("UTF-8");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        // The fixed length must equal the number of bytes written, which is why
                        // the whole body is built into an array first.
                        connection.setFixedLengthStreamingMode(bytes.length);
                        OutputStream out = connection.getOutputStream();
                        out.write(bytes);
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // A status of 400 or more has its text in the error stream, which can be null.
                    // The text is then empty.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : new String(readAll(in), "UTF-8");
                    if (code >= 200 && code < 300) {
                        deliver(cb, text, null);
                    } else {
                        // Any status outside 200–299 becomes an error such as "HTTP 404 not found"
                        // for a 404 whose body is "not found".
                        deliver(cb, null, "HTTP " + code + " " + text);
                    }
                } catch (Exception e) {
                    // When an exception has no message, toString() is used instead, so the error
                    // passed on is never null.
                    deliver(cb, null, e.getMessage() != null ? e.getMessage() : e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void deliver(final Callback cb, final String body, final String error) {
        // With a null callback the outcome is simply dropped.
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cb.onResponse(body);
                } else {
                    cb.onError(error);
                }
            }
        });
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with "&" in the map's iteration order. A
     * null value becomes empty, so {a=null} gives "a=".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The stream is copied in 8 KiB chunks, and the finally closes it even when a read
            // throws.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
