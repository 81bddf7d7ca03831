/*
 * Checks the header signing that RetrofitUtils' OkHttp client applies. The test takes the client
 * out of the singleton by reflection and appends an interceptor that records each outgoing request
 * and answers 200 without any network. It then inspects what the earlier interceptors produced. A
 * backend request must end with exactly five signing headers, whose sign and nonce can be
 * recomputed from its timestamp, uuid, query and JSON body. A request to another host must keep
 * its own headers untouched.
 */
package com.norrofen.shared.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    /**
     * Requests in the order they reached the recording interceptor; index 0 is the first call the
     * test makes.
     */
    private final List<Request> sent = new ArrayList<>();

    /** RetrofitUtils' client, with a last interceptor that keeps the request and answers it. */
    private OkHttpClient client() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Field field = RetrofitUtils.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(RetrofitUtils.getInstance(context));
        // addInterceptor on a builder copied from the client appends after the client's existing
        // application interceptors, so what gets recorded is the request after signing.
        return ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build();
    }

    @Test
    public void backendRequestsAreSignedOthersLeftAlone() throws Exception {
        OkHttpClient client = client();
        client.newCall(new Request.Builder().url("https://www.brushdict.example/api/beitie/id?id=5&empty")
                .header("X-Old", "dropped")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"shuti\":\"篆书\",\"resource_list\":[1]}")).build()).execute();
        Request signed = sent.get(0);
        // The header names are exactly these five, so the X-Old header was dropped rather than
        // kept beside the signing headers.
        assertEquals(Arrays.asList("nonce", "packageName", "sign", "timestamp", "uuid"),
                new ArrayList<>(signed.headers().names()));
        String timestamp = signed.header("timestamp");
        // The sign header must be the MD5 hex of the timestamp followed directly by the uuid.
        String token = DigestUtils.md5Hex(timestamp + signed.header("uuid"));
        assertEquals(token, signed.header("sign"));
        assertEquals("com.norrofen.zhuanshuchaxun", signed.header("packageName"));
        // Nonce input: timestamp, sign token, the app id, the value of id, the value of the
        // valueless empty parameter, and the JSON string field shuti; the resource_list array does
        // not take part.
        List<String> values = new ArrayList<>(Arrays.asList(timestamp, token, "YOUR_SIGN_APP_ID", "5", "", "篆书"));
        Collections.sort(values);
        // Sorting and then reversing joins the values in descending string order before hashing.
        Collections.reverse(values);
        assertEquals(DigestUtils.md5Hex(String.join("", values)), signed.header("nonce"));

        client.newCall(new Request.Builder().url("http://127.0.0.1/other").header("X-Old", "kept").build()).execute();
        Request plain = sent.get(1);
        assertEquals("kept", plain.header("X-Old"));
        // The non-backend request gets no timestamp header, so no signing was applied to it.
        assertNull(plain.header("timestamp"));
    }
}
