/*
 * OkHttp interceptor that rejects calls when the device is offline and adds signing headers to
 * requests whose host contains "brushdict". For those requests it takes a fresh timestamp and a
 * random UUID and hashes them into an MD5 token. It passes the timestamp and token to
 * HttpSign.sign, then sends all of these values plus the package name as headers.
 */
package com.norrofen.shared.http;

import android.content.Context;
import android.util.Log;

import com.norrofen.shared.utils.NetworkUtil;
import com.norrofen.shared.utils.StringUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class RequestInterceptor implements Interceptor {

    private Context context;
    private String TAG = "RequestInterceptor";

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // NoNetworkException is thrown before the request leaves, for every host.
        if (!NetworkUtil.isConnected(context)) {
            throw new NoNetworkException();
        }

        Log.d(TAG,"send request to: " + chain.request().url());

        // 不是请求后台的方式，不进行加签
        if (!chain.request().url().host().contains("brushdict")) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();

        String timestamp = String.valueOf(System.currentTimeMillis());
        String uuid = StringUtil.UUID();
        String md5Token = new String(Hex.encodeHex(DigestUtils.md5(timestamp + uuid)));
        String sign = HttpSign.sign(request, timestamp, md5Token);

        String packageName = context.getPackageName();

        // Here the "sign" header carries the MD5 token and "nonce" carries the HttpSign digest.
        Headers extHeader = new Headers.Builder()
                .add("timestamp", timestamp)
                .add("uuid", uuid)
                .add("sign", md5Token)
                .add("nonce", sign)
                .add("packageName", packageName)
                .build();

        // headers() replaces the request's whole header set, so headers set on the request before
        // this interceptor are not sent.
        request = request.newBuilder().headers(extHeader).build();

        return chain.proceed(request);
    }
}
