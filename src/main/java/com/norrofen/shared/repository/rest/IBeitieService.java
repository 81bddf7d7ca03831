/*
 * Declares the Retrofit endpoints that return lists of BeitieBean inside HttpResponse. There is
 * one POST search that carries a caller-built body, and five GET lookups, each keyed by one query
 * parameter.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.BeitieBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface IBeitieService {

    /**
     * A RequestBody is sent exactly as given, with no converter step, so the caller sets its
     * content and media type.
     */
    @POST("beitie")
    Observable<HttpResponse<List<BeitieBean>>> searchBeitie(@Body RequestBody body);

    @GET("beitie/id")
    Observable<HttpResponse<List<BeitieBean>>> getBeitieById(@Query("id") int id);

    @GET("beitie/shujia")
    Observable<HttpResponse<List<BeitieBean>>> getBeitieByShujia(@Query("shujia") String shujia);

    @GET("beitie/shuti")
    Observable<HttpResponse<List<BeitieBean>>> getBeitieByShuti(@Query("shuti") String shuti);

    @GET("beitie/chaodai")
    Observable<HttpResponse<List<BeitieBean>>> getBeitieByChaodai(@Query("chaodai") String chaodai);

    @GET("beitie/text")
    Observable<HttpResponse<List<BeitieBean>>> getBeitieByText(@Query("text") String text);
}
