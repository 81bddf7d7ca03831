/*
 * Sends one search record to a remote service: the bean is serialised to JSON with Gson, wrapped
 * as a UTF-8 JSON request body and passed to DataManager.insertSearchLog, whose response is only
 * logged when it reports failure.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.content.Context;

import com.google.gson.Gson;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.SearchLogBean;
import com.norrofen.shared.utils.LogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchLog {

    public void insert(Context context, SearchLogBean searchLogBean) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(searchLogBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        DataManager dataManager = DataManager.getInstance(context);

        dataManager.insertSearchLog(body).subscribe(new CommonObserver<HttpResponse<Boolean>>() {
            @Override
            public void onNext(HttpResponse<Boolean> response) {
                // A false data flag only produces an error log; nothing reaches the caller.
                if (!response.data) {
                    LogUtil.error("insert search log failed!");
                }
            }
        });
    }
}
