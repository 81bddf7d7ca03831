/*
 * Lazily created singleton wrapping an OSSClient for presigned URLs and uploads. The client is
 * built once in the constructor; the STS URL and endpoint come from the oss.stsUrl and
 * oss.endpoint system properties when set, else from AliyunOSSConfig. Uploads can run
 * asynchronously with an AliyunOSSCallback, or synchronously with optional compression of path
 * inputs. uploadFiles handles a batch: it runs uploadFile for each path on its own thread pool and
 * emits one PostResourceBean per stored image.
 */
package com.norrofen.shared.misc;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.norrofen.shared.repository.bean.PostResourceBean;
import com.norrofen.shared.utils.ImageUtil;
import com.norrofen.shared.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliyunOSSClient {

    /**
     * volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile AliyunOSSClient instance;
    private OSSClient ossClient = null;

    private AliyunOSSClient(Context context) {
        init(context);
    }

    /**
     * Only the Context from the first call is used; later calls return the same instance whatever
     * they pass.
     */
    public static AliyunOSSClient getInstance(Context context){
        if (instance == null) {
            synchronized (AliyunOSSClient.class) {
                if (instance == null) {
                    instance = new AliyunOSSClient(context);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        // OSSAuthCredentialsProvider fetches temporary credentials from the STS URL. The system
        // properties are read once, here, so setting them later has no effect.
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(System.getProperty("oss.stsUrl", AliyunOSSConfig.STS_SERVER_URL));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // 套接字超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        ossClient = new OSSClient(context, System.getProperty("oss.endpoint", AliyunOSSConfig.ENDPOINT), credentialProvider, conf);
    }

    /**
     * 包装签名的方法
     * 签名有效期为1800秒
     */
    public String signObject(String bucketName, String objectKey) throws ClientException {
        return ossClient.presignConstrainedObjectURL(
                bucketName,
                objectKey,
                1800L);
    }

    /**
     * 原始签名的请求头
     */
    public String signObjectReq(GeneratePresignedUrlRequest req) throws ClientException {
        return ossClient.presignConstrainedObjectURL(req);
    }

    /**
     * 包装上传的方法
     * 支持的文件：String（文件路径）, Uri（文件Uri）
     */
    public OSSAsyncTask uploadFileAsync(String bucketName, String objectKey, Object file, AliyunOSSCallback callBack) {
        PutObjectRequest putObjectRequest = null;
        // file must be a String path or a Uri; no request is built for any other type.
        if (file instanceof String) {
            putObjectRequest = new PutObjectRequest(bucketName, objectKey, (String) file);
        } else if (file instanceof Uri) {
            putObjectRequest = new PutObjectRequest(bucketName, objectKey, (Uri) file);
        }
        // Progress and the result are forwarded only when callBack is non-null.
        putObjectRequest.setProgressCallback(
                (PutObjectRequest request, long currentSize, long totalSize) -> {
                    if (callBack != null) {
                        callBack.onProcess(currentSize, totalSize);
                    }
                });
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callBack != null) {
                    callBack.onSuccess(request, result, objectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                if (callBack != null) {
                    callBack.onError(request, clientException, serviceException);
                }
            }
        };
        return ossClient.asyncPutObject(putObjectRequest, completedCallback);
    }

    /**
     * 同步上传文件
     */
    public PutObjectResult uploadFile(String bucketName, String objectKey, Object file, boolean compress) throws ClientException, ServiceException {
        PutObjectRequest putObjectRequest = null;
        // Compression applies only to String paths; a Uri is uploaded as-is whatever compress
        // says.
        if (file instanceof String) {
            // 需要压缩时先压缩成字节再上传，否则直接传入路径
            if (compress) {
                // The compressed bytes, not the file itself, are uploaded, so the stored object
                // can differ from the source file.
                byte[] bytes = ImageUtil.compressToBytes((String)file, 540, 10 * 1000);
                putObjectRequest = new PutObjectRequest(bucketName, objectKey, bytes);
            } else {
                putObjectRequest = new PutObjectRequest(bucketName, objectKey, (String) file);
            }
        } else if (file instanceof Uri) {
            putObjectRequest = new PutObjectRequest(bucketName, objectKey, (Uri) file);
        }
        // Blocks the calling thread until the upload finishes; failures surface as ClientException
        // or ServiceException.
        return ossClient.putObject(putObjectRequest);
    }

    /**
     * 支持同时上传多张图片
     */
    public Observable<PostResourceBean> uploadFiles(List<String> images, boolean compress) {
        // Each call makes a new pool of processor count plus one threads, so at most that many
        // uploads run at once. With 4 cores, 5 images upload in parallel and a sixth waits.
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        // Each path is wrapped in its own Observable whose subscribeOn puts the upload on the
        // pool, and flatMap merges them, so beans arrive in completion order, not list order. The
        // outer subscribeOn only moves iterating the list to the io scheduler. doFinally shuts the
        // pool down when the stream completes, errors or is disposed, and subscribers get beans
        // and errors on the main thread. An empty list completes at once.
        return Observable.fromIterable(images)
                .flatMap(image -> Observable.just(image)
                        // 逐张上传图片
                        .map(imagePath -> {
                            try {
                                String uuid = StringUtil.UUID();
                                // Keys take the form app code, date string, uuid, and the same
                                // uuid is also passed as the bean's first argument, tying the bean
                                // to the stored object.
                                String objKey = AliyunOSSConfig.AppCode.Zhuanshuchaxun + "/" + StringUtil.getDateString() + "/" + uuid;
                                PutObjectResult result = uploadFile(AliyunOSSConfig.BUCKET, objKey, imagePath, compress);

                                // A non-empty ETag is taken as proof the object was stored.
                                if (!StringUtil.isEmpty(result.getETag())) {
                                    return new PostResourceBean(uuid, 1, "i", AliyunOSSConfig.BUCKET, objKey);
                                }
                            } catch (ClientException e) {
                                e.printStackTrace();
                                // Rethrowing inside map turns the exception into onError; flatMap
                                // then disposes the uploads still running, and no further beans
                                // are emitted.
                                throw e;
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                throw e;
                            }
                            // A failed upload fails the stream with its own cause.
                            throw new ClientException("no ETag for " + imagePath);
                        })
                        .subscribeOn(Schedulers.from(executor))
                )
                .subscribeOn(Schedulers.io())
                .doFinally(executor::shutdown)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
