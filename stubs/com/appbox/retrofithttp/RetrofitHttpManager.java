// Stand-in for the appbox retrofithttp library's RetrofitHttpManager: a small working HTTP client.
// post(url).params(..).execute(cb) sends a form-encoded POST with HttpURLConnection on a background
// thread and answers on the main thread: the reply body (a String) to onSuccess, or an ApiException
// to onError. When the system property "answer.server" (or else the environment variable
// ANSWER_SERVER) holds a base such as "http://127.0.0.1:8080", requests to the hosts
// api.answer.example and api.example go to that base instead, with the same path.
package com.appbox.retrofithttp;

import android.os.Handler;
import android.os.Looper;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RetrofitHttpManager {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "retrofithttp");
        t.setDaemon(true);
        return t;
    });

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The request's URL with a mapped host replaced by the "answer.server" base, if one is set. */
    static String resolve(String url) {
        String base = System.getProperty("answer.server");
        if (base == null || base.isEmpty()) base = System.getenv("ANSWER_SERVER");
        if (base == null || base.isEmpty()) return url;
        URI uri = URI.create(url);
        if (!"api.answer.example".equals(uri.getHost()) && !"api.example".equals(uri.getHost())) return url;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    public static class PostRequest {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostRequest params(Map<String, String> map) {
            params.putAll(map);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> void execute(final SimpleCallBack<T> callback) {
            final Map<String, String> form = new LinkedHashMap<>(params);
            EXECUTOR.execute(() -> {
                final Handler main = new Handler(Looper.getMainLooper());
                try {
                    final String reply = send(url, form);
                    main.post(() -> callback.onSuccess((T) reply));
                } catch (final ApiException e) {
                    main.post(() -> callback.onError(e));
                }
            });
        }

        private static String encode(Map<String, String> params) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            return sb.toString();
        }

        private static String send(String url, Map<String, String> form) throws ApiException {
            HttpURLConnection conn = null;
            try {
                byte[] bytes = encode(form).getBytes(StandardCharsets.UTF_8);
                conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
                int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new ApiException("HTTP " + status + " " + conn.getResponseMessage(), null);
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) buf.write(chunk, 0, n);
                    return new String(buf.toByteArray(), StandardCharsets.UTF_8);
                }
            } catch (IOException | IllegalArgumentException e) {
                throw new ApiException(e.toString(), e);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }
}
