/*
 * Declares one GET endpoint that returns DictWordBean entries for a word sent as the word query
 * parameter.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.DictWordBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IDictService {

    @GET("zhuanke")
    Observable<HttpResponse<List<DictWordBean>>> getWords(@Query("word") String word);
}
