/*
 * Implements every IRestfulApi method by building the matching Retrofit service, adding thread
 * switching and, for most calls, a loading indicator. Each method gets the client from
 * RetrofitUtils.getInstance(context), calls create on the service interface and returns a cold
 * Observable. No request is sent until something subscribes, and each subscription sends a new
 * one. Network work runs on the io scheduler and results arrive on the Android main thread.
 * Twenty-one methods wrap the call in LoadingUtil.show on subscribe and LoadingUtil.hide on
 * finish; six skip the indicator.
 */
package com.norrofen.shared.repository.rest;

import android.content.Context;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.http.RetrofitUtils;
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
import com.norrofen.shared.utils.LoadingUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Keeps only the context. create is called inside each method instead of being stored in a field,
 * so every call gets its service object through RetrofitUtils again.
 */
public class RestfulApiImpl implements IRestfulApi {

    /**
     * Passed both to RetrofitUtils.getInstance and to LoadingUtil.show, and held for as long as
     * this object lives.
     */
    private final Context context;

    public RestfulApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<HttpResponse<Boolean>> register(RequestBody body) {
        // subscribeOn runs the blocking HTTP call on the io scheduler, and observeOn delivers
        // onNext, onError and onComplete on the main thread. doOnSubscribe sits downstream of
        // subscribeOn, so LoadingUtil.show runs synchronously on whichever thread calls subscribe,
        // not on io. doFinally sits after observeOn, so hide runs on the main thread once the
        // subscriber's onComplete or onError has returned. If the subscriber disposes first, hide
        // runs on the disposing thread instead. The other methods repeat this chain.
        return RetrofitUtils
                .getInstance(context)
                .create(IRegisterService.class)
                .register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<RegisterResponseBean>> getCode(RequestBody body) {
        // Same chain as register, returning a RegisterResponseBean inside HttpResponse; each new
        // subscription posts again and shows the indicator again.
        return RetrofitUtils
                .getInstance(context)
                .create(IRegisterService.class)
                .getCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<Boolean>> registerCheck(RequestBody body) {
        // Has no doOnSubscribe or doFinally, so this check runs with no loading indicator, though
        // its results still arrive on the main thread.
        return RetrofitUtils
                .getInstance(context)
                .create(IRegisterService.class)
                .registerCheck(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResponse<List<DictWordBean>>> getWords(String word) {
        // Retrofit omits a null word from the query string rather than sending it empty.
        return RetrofitUtils
                .getInstance(context)
                .create(IDictService.class)
                .getWords(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<Boolean>> install(RequestBody body) {
        // Silent like registerCheck: it switches threads but shows no indicator.
        return RetrofitUtils
                .getInstance(context)
                .create(IInstallService.class)
                .install(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResponse<List<AppBean>>> getApp(RequestBody body) {
        // The body goes to the app path unchanged, and the indicator covers the whole request.
        return RetrofitUtils
                .getInstance(context)
                .create(IMiscService.class)
                .getApp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<Boolean>> insertSearchLog(RequestBody body) {
        // Runs without calling LoadingUtil, unlike insertFeedback below.
        return RetrofitUtils
                .getInstance(context)
                .create(IMiscService.class)
                .insertSearchLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResponse<Boolean>> insertFeedback(RequestBody body) {
        // Shows the indicator while the feedback body is posted.
        return RetrofitUtils
                .getInstance(context)
                .create(IMiscService.class)
                .insertFeedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> searchBeitie(RequestBody body) {
        // Forwards the search body unchanged; this call and the five lookups below share one
        // chain.
        return RetrofitUtils
                .getInstance(context)
                .create(IBeitieService.class)
                .searchBeitie(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieById(int id) {
        // The int id is always sent, while the String lookups below drop their parameter from the
        // URL when passed null.
        return RetrofitUtils
                .getInstance(context)
                .create(IBeitieService.class)
                .getBeitieById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByShujia(String shujia) {
        return RetrofitUtils
                .getInstance(context)
                .create(IBeitieService.class)
                .getBeitieByShujia(shujia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByShuti(String shuti) {
        return RetrofitUtils
                .getInstance(context)
                .create(IBeitieService.class)
                .getBeitieByShuti(shuti)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByChaodai(String chaodai) {
        return RetrofitUtils
                .getInstance(context)
                .create(IBeitieService.class)
                .getBeitieByChaodai(chaodai)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<BeitieBean>>> getBeitieByText(String text) {
        return RetrofitUtils
                .getInstance(context)
                .create(IBeitieService.class)
                .getBeitieByText(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<AliyunOSSSecurityBean>> getSecurity(RequestBody body) {
        // Shows no indicator; the AliyunOSSSecurityBean arrives inside HttpResponse on the main
        // thread.
        return RetrofitUtils
                .getInstance(context)
                .create(IMiscService.class)
                .getSecurity(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResponse<List<AppBean>>> checkUpdate(RequestBody body) {
        // Shows the indicator while checking, like getApp, and yields the same List<AppBean> type.
        return RetrofitUtils
                .getInstance(context)
                .create(IMiscService.class)
                .checkUpdate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<PostBean>>> listPost(int pageIndex, int pageSize, String lastFetchTime) {
        // Shows the indicator, unlike pullDownToRefresh and pullUpToLoadMore, which send this same
        // request without it.
        return RetrofitUtils
                .getInstance(context)
                .create(IForumService.class)
                .listPost(pageIndex, pageSize, lastFetchTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<List<PostBean>>> pullDownToRefresh(int pageIndex, int pageSize, String lastFetchTime) {
        // Calls the service's listPost, which has the same path and parameters as its
        // pullDownToRefresh. So this method differs from listPost above only in showing no
        // indicator.
        return RetrofitUtils
                .getInstance(context)
                .create(IForumService.class)
                .listPost(pageIndex, pageSize, lastFetchTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResponse<List<PostBean>>> pullUpToLoadMore(int pageIndex, int pageSize, String lastFetchTime) {
        // Sends the same request again; which page comes back depends only on the pageIndex,
        // pageSize and lastFetchTime the caller passes.
        return RetrofitUtils
                .getInstance(context)
                .create(IForumService.class)
                .listPost(pageIndex, pageSize, lastFetchTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HttpResponse<Boolean>> newPost(RequestBody body) {
        // Posts the new-post body with the indicator shown; the server answers with a Boolean
        // inside HttpResponse.
        return RetrofitUtils
                .getInstance(context)
                .create(IForumService.class)
                .newPost(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<WXAccessTokenBean> wxAccessToken(String appid, String secret, String code, String grantType) {
        // Goes to an absolute URL, so the request bypasses the base URL, and the reply is a bare
        // WXAccessTokenBean with no HttpResponse wrapper. The same holds for the other Weixin, QQ
        // and Weibo calls below.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .wxAccessToken(appid, secret, code, grantType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<WXRefreshTokenBean> wxRefreshToken(String appid, String grantType, String refreshToken) {
        // The argument order differs from wxAccessToken: grantType comes before refreshToken,
        // matching the service declaration.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .wxRefreshToken(appid, grantType, refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<WXCheckAccessTokenBean> wxCheckAccessToken(String accessToken, String openid) {
        // Each of these login calls shows and hides the indicator on its own, so a caller that
        // chains several of them calls LoadingUtil once per call.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .wxCheckAccessToken(accessToken, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<WXUserInfoBean> wxUserInfo(String accessToken, String openid) {
        // Needs both the access token and the openid, passed in that order.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .wxUserInfo(accessToken, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<HttpResponse<LoginInfoBean>> login(RequestBody body) {
        // The one login call that reaches the app's own server and returns
        // HttpResponse<LoginInfoBean>.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<QQUserInfoBean> qqUserInfo(String accessToken, String oauthConsumerKey, String openid) {
        // Sends oauthConsumerKey as its own query parameter, between the token and the openid.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .qqUserInfo(accessToken, oauthConsumerKey, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }

    @Override
    public Observable<WeiboUserInfoBean> weiboUserInfo(String accessToken, String uid) {
        // Identifies the Weibo user by uid rather than openid, with the same threading and
        // indicator as the calls above.
        return RetrofitUtils.getInstance(context)
                .create(ILoginService.class)
                .weiboUserInfo(accessToken, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doFinally(LoadingUtil::hide);
    }
}
