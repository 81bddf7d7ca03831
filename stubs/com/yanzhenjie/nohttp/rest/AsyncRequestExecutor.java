/* Stand-in for NoHttp (not served here): form POSTs over HttpURLConnection, answers on the main thread. */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests off the main thread: onStart, then onSucceed or onFailed, then onFinish. */
public enum AsyncRequestExecutor {
    INSTANCE;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void execute(int what, Request<T> request, SimpleResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        executor.execute(() -> {
            Response<T> response;
            boolean ok;
            try {
                String query = request.form();
                boolean post = request.method == RequestMethod.POST;
                URL url = new URL(post || query.isEmpty() ? request.url : request.url + "?" + query);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                ok = code >= 200 && code < 300;
                String body = "";
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    if (in != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        body = bytes.toString("UTF-8");
                    }
                }
                response = new Response<>(code, ok ? request.parse(body) : null, null);
            } catch (Exception e) {
                ok = false;
                response = new Response<>(-1, null, e);
            }
            Response<T> result = response;
            boolean succeeded = ok;
            main.post(() -> {
                if (succeeded) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }
}
