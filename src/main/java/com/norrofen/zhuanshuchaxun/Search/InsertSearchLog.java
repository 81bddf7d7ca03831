/*
 * Builds a url-encoded form body from the fields after the URL, posts it from a background thread
 * and only logs I/O failures, so a bad URL or an unreachable host just ends the task. Each value
 * is encoded as UTF-8, so a space is sent as "+".
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends one search log to the legacy log URL as a form POST:
 * execute(url, words, searchType, platform, deviceName). The answer is ignored.
 */
public class InsertSearchLog extends AsyncTask<String, Void, Void> {
    private static final String[] KEYS = {"words", "searchType", "platform", "deviceName"};

    @Override
    protected Void doInBackground(String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs KEYS[i] with params[i + 1] and stops when either runs out, so execute(url, "a
            // b", "2") sends "words=a+b&searchType=2" and leaves out the later keys.
            for (int i = 0; i < KEYS.length && i + 1 < params.length; i++) {
                form.append(i == 0 ? "" : "&").append(KEYS[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code makes the connection complete the exchange before it is
            // closed.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            Log.e("InsertSearchLog", String.valueOf(e));
        }
        return null;
    }
}
