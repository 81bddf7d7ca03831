/*
 * Implements IRestfulApi by forwarding each method unchanged to one RestfulApiImpl, held by a
 * single process-wide DataManager. Callers get the instance through getInstance, call a method and
 * subscribe to the returned Observable. No method here adds caching, threading or error handling,
 * so those must come from RestfulApiImpl or the subscriber, such as a CommonObserver. Most calls
 * return an HttpResponse wrapper, but the wx, qq and weibo calls return their beans directly.
 */
package com.norrofen.shared.repository;

import android.content.Context;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.AliyunOSSSecurityBean;
import com.norrofen.shared.repository.bean.AppBean;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.shared.repository.bean.DictWordBean;
import com.norrofen.shared.repository.bean.LoginInfoBean;
import com.norrofen.shared.repository.bean.PostBean;
import com.norrofen.shared.repository.bean.QQUserInfoBean;
import com.norrofen.shared.repository.bean.RegisterResponseBean;
import com.norrofen.shared.repository.bean.WXAccessTokenBean;
import com.norrofen.shared.repository.bean.WXCheckAccessTokenBean;
import com.norrofen.shared.repository.bean.WXRefreshTokenBean;
import com.norrofen.shared.repository.bean.WXUserInfoBean;
import com.norrofen.shared.repository.bean.WeiboUserInfoBean;
import com.norrofen.shared.repository.rest.IRestfulApi;
import com.norrofen.shared.repository.rest.RestfulApiImpl;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class DataManager implements IRestfulApi {
    /**
     * Stays null until the first getInstance call and is then never replaced.
     */
    private static DataManager instance;
    /**
     * The one delegate that every method forwards to. It is built once in the constructor.
     */
    private final RestfulApiImpl restfulApi;

    /**
     * Private, so getInstance is the only way to obtain a DataManager. The Context goes straight
     * to RestfulApiImpl and is not stored in this class.
     */
    private DataManager(Context context) {
        restfulApi = new RestfulApiImpl(context);
    }

    /**
     * Checks instance, locks on the class and checks again, so threads racing on the first call do
     * not both construct a DataManager. After the first call the context argument is ignored:
     * whichever Context arrives first is the one passed to RestfulApiImpl.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                // Second check, because another thread may have created the instance while this
                // one waited for the lock.
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }

        return instance;
    }

    @Override
    public Observable<HttpResponse<Boolean>> register(RequestBody body) {
        return restfulApi.register(body);
    }

    @Override
    public Observable<HttpResponse<Boolean>> registerCheck(RequestBody body) {
        return restfulApi.registerCheck(body);
    }

    @Override
    public Observable<HttpResponse<RegisterResponseBean>> getCode(RequestBody body) {
        return restfulApi.getCode(body);
    }

    /**
     * Unlike most calls, the query goes through as a plain String rather than a RequestBody.
     */
    @Override
    public Observable<HttpResponse<List<DictWordBean>>> getWords(String words) {
        return restfulApi.getWords(words);
    }

    @Override
    public Observable<HttpResponse<Boolean>> install(RequestBody body) {
        return restfulApi.install(body);
    }

    @Override
    public Observable<HttpResponse<List<AppBean>>> getApp(RequestBody body) {
        return restfulApi.getApp(body);
    }

    @Override
    public Observable<HttpResponse<Boolean>> insertSearchLog(RequestBody body) {
        return restfulApi.insertSearchLog(body);
    }

    @Override
    public Observable<HttpResponse<Boolean>> insertFeedback(RequestBody body) {
        return restfulApi.insertFeedback(body);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> searchBeitie(RequestBody body) {
        return restfulApi.searchBeitie(body);
    }

    /**
     * The result is typed as a List even for a single numeric id, so callers must handle it as a
     * list, including the empty case.
     */
    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieById(int beitieId) {
        return restfulApi.getBeitieById(beitieId);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByShujia(String shujia) {
        return restfulApi.getBeitieByShujia(shujia);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByShuti(String shuti) {
        return restfulApi.getBeitieByShuti(shuti);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByChaodai(String chaodai) {
        return restfulApi.getBeitieByChaodai(chaodai);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByText(String shiwen) {
        return restfulApi.getBeitieByText(shiwen);
    }

    /**
     * The returned bean carries ErrorCode, ErrorMessage and StatusCode next to the keys, so
     * callers can inspect those before using the keys.
     */
    @Override
    public Observable<HttpResponse<AliyunOSSSecurityBean>> getSecurity(RequestBody body) {
        return restfulApi.getSecurity(body);
    }

    @Override
    public Observable<HttpResponse<List<AppBean>>> checkUpdate(RequestBody body) {
        return restfulApi.checkUpdate(body);
    }

    /**
     * The pull-down and pull-up variants below send the same request.
     */
    @Override
    public Observable<HttpResponse<List<PostBean>>> listPost(int pageIndex, int pageSize, String lastFetchTime) {
        // pageIndex, pageSize and lastFetchTime reach RestfulApiImpl exactly as given, with no
        // range or null checks here.
        return restfulApi.listPost(pageIndex, pageSize, lastFetchTime);
    }

    @Override
    public Observable<HttpResponse<List<PostBean>>> pullDownToRefresh(int pageIndex, int pageSize, String lastFetchTime) {
        return restfulApi.pullDownToRefresh(pageIndex, pageSize, lastFetchTime);
    }

    @Override
    public Observable<HttpResponse<List<PostBean>>> pullUpToLoadMore(int pageIndex, int pageSize, String lastFetchTime) {
        return restfulApi.pullUpToLoadMore(pageIndex, pageSize, lastFetchTime);
    }

    @Override
    public Observable<HttpResponse<Boolean>> newPost(RequestBody body) {
        return restfulApi.newPost(body);
    }

    /**
     * Through wxUserInfo, the wx calls return the bean itself with no HttpResponse wrapper. Where
     * a bean has errcode and errmsg fields, a subscriber reads those instead of a wrapper status.
     */
    @Override
    public Observable<WXAccessTokenBean> wxAccessToken(String appId, String appSecret, String code, String grantType) {
        return restfulApi.wxAccessToken(appId, appSecret, code, grantType);
    }

    @Override
    public Observable<WXRefreshTokenBean> wxRefreshToken(String appId, String grantType, String refreshToken) {
        return restfulApi.wxRefreshToken(appId, grantType, refreshToken);
    }

    @Override
    public Observable<WXCheckAccessTokenBean> wxCheckAccessToken(String accessToken, String openId) {
        return restfulApi.wxCheckAccessToken(accessToken, openId);
    }

    @Override
    public Observable<WXUserInfoBean> wxUserInfo(String accessToken, String openId) {
        return restfulApi.wxUserInfo(accessToken, openId);
    }

    /**
     * Unlike the provider calls around it, login goes through the HttpResponse wrapper used by the
     * other app endpoints.
     */
    @Override
    public Observable<HttpResponse<LoginInfoBean>> login(RequestBody body) {
        return restfulApi.login(body);
    }

    @Override
    public Observable<QQUserInfoBean> qqUserInfo(String accessToken, String appId, String openId) {
        return restfulApi.qqUserInfo(accessToken, appId, openId);
    }

    @Override
    public Observable<WeiboUserInfoBean> weiboUserInfo(String accessToken, String uid) {
        return restfulApi.weiboUserInfo(accessToken, uid);
    }

}
