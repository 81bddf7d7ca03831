/*
 * Listener for one upload started by AliyunOSSClient.uploadFileAsync.
 */
package com.norrofen.shared.misc;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface AliyunOSSCallback {
    /**
     * Also receives the object key the file was stored under.
     */
    void onSuccess(PutObjectRequest request, PutObjectResult result, String objKey);
    void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    /**
     * Called with the uploaded and total sizes each time the SDK reports progress.
     */
    void onProcess(long currentSize, long totalSize);
}
