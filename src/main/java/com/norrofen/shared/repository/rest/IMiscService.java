/*
 * Declares five POST endpoints, each sending a caller-built RequestBody and getting its result
 * inside HttpResponse. The two inserts return a Boolean; the other three return a bean or a list.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.AliyunOSSSecurityBean;
import com.norrofen.shared.repository.bean.AppBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface IMiscService {

    @POST("app")
    Observable<HttpResponse<List<AppBean>>> getApp(@Body RequestBody body);

    @POST("common/log/search")
    Observable<HttpResponse<Boolean>> insertSearchLog(@Body RequestBody body);

    @POST("common/feedback")
    Observable<HttpResponse<Boolean>> insertFeedback(@Body RequestBody body);

    @POST("common/aliyun/oss/sts")
    Observable<HttpResponse<AliyunOSSSecurityBean>> getSecurity(@Body RequestBody body);

    /**
     * Returns the same List<AppBean> type as getApp, but posts to its own path.
     */
    @POST("common/check-update")
    Observable<HttpResponse<List<AppBean>>> checkUpdate(@Body RequestBody body);
}
