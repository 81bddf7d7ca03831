/*
 * Declares the login calls: the app's own login POST, plus GET calls to the Weixin, QQ and Weibo
 * token and user-info endpoints. The third-party methods use absolute URLs, which Retrofit sends
 * as they stand instead of resolving them against the base URL. Their replies map straight onto
 * their own beans, not onto the HttpResponse wrapper that the app's endpoints use.
 */
package com.norrofen.shared.repository.rest;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.bean.LoginInfoBean;
import com.norrofen.shared.repository.bean.QQUserInfoBean;
import com.norrofen.shared.repository.bean.WXAccessTokenBean;
import com.norrofen.shared.repository.bean.WXCheckAccessTokenBean;
import com.norrofen.shared.repository.bean.WXRefreshTokenBean;
import com.norrofen.shared.repository.bean.WXUserInfoBean;
import com.norrofen.shared.repository.bean.WeiboUserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface ILoginService {

    /**
     * Exchanges an authorization code for a WXAccessTokenBean; the app id, secret, code and grant
     * type all go in the query string.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXAccessTokenBean> wxAccessToken(@Query("appid") String appid,
                                                @Query("secret") String secret,
                                                @Query("code") String code,
                                                @Query("grant_type") String grantType);

    /**
     * Takes no secret, only the app id, the grant type and the refresh token.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    Observable<WXRefreshTokenBean> wxRefreshToken(@Query("appid") String appid,
                                                  @Query("grant_type") String grantType,
                                                  @Query("refresh_token") String refreshToken);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXUserInfoBean> wxUserInfo(@Query("access_token") String accessToken,
                                          @Query("openid") String openid);

    @GET("https://api.weixin.qq.com/sns/auth")
    Observable<WXCheckAccessTokenBean> wxCheckAccessToken(@Query("access_token") String accessToken,
                                                          @Query("openid") String openid);

    /**
     * Has a relative path, so this is the one call in the interface that goes to the configured
     * base URL.
     */
    @POST("common/user/login")
    Observable<HttpResponse<LoginInfoBean>> login(@Body RequestBody body);

    @GET("https://graph.qq.com/user/get_user_info")
    Observable<QQUserInfoBean> qqUserInfo(@Query("access_token") String accessToken,
                                          @Query("oauth_consumer_key") String oauthConsumerKey,
                                          @Query("openid") String openid);

    /**
     * Identifies the user by uid rather than by openid.
     */
    @GET("https://api.weibo.com/2/users/show.json")
    Observable<WeiboUserInfoBean> weiboUserInfo(@Query("access_token") String accessToken,
                                                @Query("uid") String uid);
}
