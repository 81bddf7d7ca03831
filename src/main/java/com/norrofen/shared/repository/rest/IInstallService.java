/*
 * Declares one POST endpoint that sends a caller-built body and gets a Boolean inside
 * HttpResponse.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IInstallService {

    @POST("common/install")
    Observable<HttpResponse<Boolean>> install(@Body RequestBody body);
}
