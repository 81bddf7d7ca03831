/* Stand-in for NoHttp (not served here): form POSTs over HttpURLConnection, answers on the main thread. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A form request; parse turns the answer's text into the result type. */
public abstract class Request<T> {
    final String url;
    final RequestMethod method;
    private final StringBuilder form = new StringBuilder();

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(String key, String value) {
        try {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    String form() {
        return form.toString();
    }

    protected abstract T parse(String body) throws Exception;
}
