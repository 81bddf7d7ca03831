/*
 * Computes a request signature from one list of values: the timestamp, the MD5 token, the app id,
 * every query value and the top-level JSON body values. The list is sorted into descending string
 * order, joined without separators and MD5-hashed. RequestInterceptor calls sign once per request
 * and sends the result as a header, so the server must rebuild the same list to check it.
 */
package com.norrofen.shared.http;

import com.norrofen.shared.utils.LogUtil;
import com.norrofen.shared.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

// 几个关键点
// 1. 时间戳、MD5、appId 以及 URL 和 BODY 中的参数值都参与签名
// 2. 所有值按字符串顺序从小到大排序
// 3. 最后要 reverse
public class HttpSign {
    /**
     * Body keys whose values are left out of the signature; only top-level keys are matched.
     */
    private static final List<String> exceptionList = Arrays.asList(
            "resource_list"
    );

    public static String sign(Request request, String timestamp, String tokenMd5) throws IOException {
        // 准备一个数组，用于对时间戳、MD5、以及入参参数进行排序
        List<String> parameters = new ArrayList<>();
        parameters.add(timestamp);

        // 需要预先生成一个MD5
        parameters.add(tokenMd5);

        // 取 appId 参与运算
        String appId = "YOUR_SIGN_APP_ID";
        parameters.add(appId);

        // 1、解析请求URL上的参数
        HttpUrl httpUrl = request.url();
        String query = httpUrl.query();
        if (query != null) {
            // Only values are signed, never keys: for "a=1&b" the values added are "1" and "", and
            // in "a=x=y" only "x" counts.
            String[] params = query.split("&");
            for (String param : params) {
                // 只取每个参数的值，没有值的参数按空字符串处理
                String[] paramArray = param.split("=");
                parameters.add(paramArray.length > 1 ? paramArray[1] : "");
            }
        }

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // 2、请求体处理
            String body = requestBodyToString(requestBody);
            // 把请求体按 json 解析，取出各个参数值加入到待签名数组中
            // 例外列表中的参数不参与签名
            try {
                // If the body is not a JSON object, or reading a value throws, the error is only
                // logged. Values added before the throw stay in the list, and signing goes on.
                JSONObject jsonObject = new JSONObject(body);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // 例外处理
                    if (exceptionList.contains(key)) {
                        continue;
                    }
                    // Values added here depend only on key order, not on key names, because the
                    // list is sorted afterwards.
                    String val = jsonObject.getString(key);
                    parameters.add(val);
                }
            } catch (Exception e) {
                LogUtil.error("http module", e.getLocalizedMessage());
            }
        }

        // 根据规则对数组进行排序
        Collections.sort(parameters);
        // 根据规则对数组进行上下翻转
        Collections.reverse(parameters);

        // The sort followed by the reverse gives descending order. For example, the values "ab",
        // "1", "", "170" become "ab", "170", "1", "" and join to "ab1701".
        String source = StringUtil.join(parameters, "");

        // 3、签名：对拼接结果做 MD5，输出小写十六进制
        return new String(Hex.encodeHex(DigestUtils.md5(source)));
    }

    /**
     * 请求体转换成String
     */
    private static String requestBodyToString(RequestBody body) throws IOException {
        // Writing the body into an okio Buffer copies its bytes so they can be read back as UTF-8
        // text.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
