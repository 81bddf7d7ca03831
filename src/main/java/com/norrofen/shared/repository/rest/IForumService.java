/*
 * Declares the forum endpoints. Three GET methods send the same path with the same three query
 * parameters, and one POST submits a caller-built body and gets a Boolean inside HttpResponse.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.PostBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface IForumService {

    /**
     * Both int parameters are always sent, while a null lastFetchTime is left out of the query
     * string by Retrofit.
     */
    @GET("forum/list-post")
    Observable<HttpResponse<List<PostBean>>> listPost(@Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("lastFetchTime") String lastFetchTime);

    /**
     * Same path and parameters as listPost, as is pullUpToLoadMore, so the server cannot tell the
     * three apart.
     */
    @GET("forum/list-post")
    Observable<HttpResponse<List<PostBean>>> pullDownToRefresh(@Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("lastFetchTime") String lastFetchTime);

    @GET("forum/list-post")
    Observable<HttpResponse<List<PostBean>>> pullUpToLoadMore(@Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("lastFetchTime") String lastFetchTime);

    @POST("forum/new-post")
    Observable<HttpResponse<Boolean>> newPost(@Body RequestBody body);

}
