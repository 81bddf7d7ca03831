/*
 * Keeps one static OSS client used to create presigned object URLs. Calling either init builds
 * that client with fixed timeouts and a credential provider; signUrl reads it, so init must run
 * first. Whenever the SDK asks for credentials, getSecurityTokenFromServer POSTs to the STS URL on
 * a new thread. It blocks until the reply is parsed into a federation token and yields null if any
 * step throws.
 */
package com.norrofen.shared.misc;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class AliyunOSS {
    /**
     * Shared by all instances: calling init on any instance replaces the client that every caller
     * of signUrl uses.
     */
    private static OSS oss;

    /**
     * 开启默认环境配置
     */
    public void init(Context context) {
        // 打开调试日志
        OSSLog.enableLog();
        // The two init overloads differ only in the endpoint; this one uses
        // AliyunOSSConfig.ENDPOINT.
        initOSSClient(context, AliyunOSSConfig.ENDPOINT);
    }

    /**
     * 开启针对环境的配置
     */
    public void init(Context context, String endPoint) {
        // 打开调试日志
        OSSLog.enableLog();
        initOSSClient(context, endPoint);
    }

    /**
     * On a ClientException the stack trace is printed and an empty string is returned, so callers
     * must check for "" rather than catch an exception.
     */
    public static String signUrl(String bucketName, String objKey) {
        try {
            // The expiry is read from AliyunOSSConfig.TOKEN_EXPIRED_TIME_SECONDS at each call.
            return oss.presignConstrainedObjectURL(bucketName,
                    objKey,
                    AliyunOSSConfig.TOKEN_EXPIRED_TIME_SECONDS);
        } catch (ClientException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String signUrl(String objKey) {
        return signUrl(AliyunOSSConfig.BUCKET, objKey);
    }

    private static void initOSSClient(Context context, String endPoint) {

        // 从业务服务器STS服务获取凭证
        OSSCredentialProvider credentialProvider = new OSSCredentialProvider() {
            // The provider keeps no token itself; each getFederationToken call makes a new request
            // to the server.
            @Override
            public OSSFederationToken getFederationToken() {
                return getSecurityTokenFromServer();
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时15秒
        conf.setConnectionTimeout(15 * 1000);
        // 套接字超时15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数2次
        conf.setMaxErrorRetry(2);

        // 初始化OSSClient
        oss = new OSSClient(context, endPoint, credentialProvider, conf);
    }

    private static OSSFederationToken getSecurityTokenFromServer() {
        try {
            // The HTTP work runs on a separate thread, never on the thread the SDK calls from.
            FutureTask<OSSFederationToken> getTokenTask = new FutureTask<>(
                    () -> {
                        // 耗时工作
                        URL url;
                        url = new URL("https://www.brushdict.example/api/common/aliyun/oss/sts");
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setReadTimeout(10 * 1000); // Unit is ms
                        connection.setConnectTimeout(15 * 1000); // Unit is ms
                        connection.setRequestMethod("POST");
                        connection.setDoInput(true);
                        // 处理服务器返回的结构
                        String federationToken = IOUtils.readStreamAsString(connection.getInputStream(), "utf-8");

                        // 对服务器返回的内容进行解析
                        JSONObject object = new JSONObject(federationToken);
                        // All four fields are required: getString throws if one is missing, and
                        // the catch below turns that into a null token.
                        String ak = object.getString("AccessKeyId");
                        String sk = object.getString("AccessKeySecret");
                        String token = object.getString("SecurityToken");
                        String expiration = object.getString("Expiration");
                        return new OSSFederationToken(ak, sk, token, expiration);
                    });

            // 然后，我们在一个线程运行此FutureTask
            new Thread(getTokenTask).start();
            // 阻塞等待结果，直到任务完成
            return getTokenTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
