/*
 * Declares three POST registration calls, each sending a caller-built body. register and
 * registerCheck get a Boolean and getCode gets a RegisterResponseBean, all inside HttpResponse.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.RegisterResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface IRegisterService {

    @POST("register")
    Observable<HttpResponse<Boolean>> register(@Body RequestBody body);

    @POST("register/code")
    Observable<HttpResponse<RegisterResponseBean>> getCode(@Body RequestBody body);

    @POST("register/check")
    Observable<HttpResponse<Boolean>> registerCheck(@Body RequestBody body);
}
