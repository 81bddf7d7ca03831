/*
 * Stores the signed-in user and one forum post draft in Realm, and keeps AppConfig's in-memory
 * login cache in step. Reads of the login go to the cache first and fall back to the database.
 * Saving a user fills the cache after the async transaction succeeds, and removing one clears it.
 * The draft always uses the fixed id FORUM_POST_DRAFT_ID, so there is at most one draft, and each
 * save replaces it.
 */
package com.norrofen.zhuanshuchaxun.Database;

import android.net.Uri;
import android.util.Log;

import com.norrofen.shared.repository.bean.LoginInfoBean;
import com.norrofen.shared.utils.StringUtil;
import com.norrofen.zhuanshuchaxun.Common.AppConfig;
import com.norrofen.zhuanshuchaxun.Database.reaml.IRealmCompleteListener;
import com.norrofen.zhuanshuchaxun.Database.reaml.IRealmSuccessDataListener;
import com.norrofen.zhuanshuchaxun.Database.reaml.RealmManager;
import com.norrofen.zhuanshuchaxun.Database.reaml.models.ArticleDraft;
import com.norrofen.zhuanshuchaxun.Database.reaml.models.ArticleResource;
import com.norrofen.zhuanshuchaxun.Database.reaml.models.LoginInfo;

import io.realm.RealmList;

import java.util.List;

public class LocalDBManager {

    /**
     * When the cached user id is empty, the first stored LoginInfo is loaded and copied into the
     * cache, or null is returned if none exists. Otherwise a new LoginInfo is built from the
     * cache, with an empty mobile field, since the cache holds no mobile.
     */
    public static LoginInfo getLoginInfo() {
        if (StringUtil.isEmpty(AppConfig.getLoginUserId())) {
            LoginInfo info = RealmManager.getInstance().where(LoginInfo.class).findFirst();
            if (info != null) {
                AppConfig.initLoginInfo(info);
            }

            return info;
        } else {
            return new LoginInfo(AppConfig.getLoginUserId(), AppConfig.getLoginNickName(),
                    AppConfig.getLoginType(), "", AppConfig.getLoginHeadImage());
        }
    }

    /**
     * The record is upserted with copyToRealmOrUpdate. The cache is filled from it on success, but
     * only when a listener is given. With a null listener the database is written and the cache is
     * left as it was.
     */
    public static void saveUserInfoAsync(LoginInfoBean infoBean, IRealmCompleteListener listener) {
        LoginInfo loginInfo = new LoginInfo(infoBean.user_id, infoBean.nick_name, infoBean.login_type,
                infoBean.mobile, infoBean.head_image);

        RealmManager.getInstance().executeTransactionAsync(realm ->
                realm.copyToRealmOrUpdate(loginInfo),
                () -> {
                    if (listener != null) {
                        AppConfig.initLoginInfo(loginInfo);
                        listener.onComplete();
                    }
                },
                error -> {
                    // A failed save is logged and not reported as complete.
                    Log.e(AppConfig.LOG_TAG, String.valueOf(error.getLocalizedMessage()));
                });
    }

    /**
     * The record is looked up by the cached user id. If the cache is empty or holds no matching
     * user, nothing is deleted and the success path still runs. As with saving, the cache is
     * cleared only when a listener is passed.
     */
    public static void removeUserInfoAsync(IRealmCompleteListener listener) {
        RealmManager.getInstance().executeTransactionAsync(realm -> {
                    LoginInfo loginInfo = realm.where(LoginInfo.class)
                            .equalTo("userId", AppConfig.getLoginUserId())
                            .findFirst();
                    if (loginInfo != null) {
                        Log.d(AppConfig.LOG_TAG, "delete user start");
                        loginInfo.deleteFromRealm();
                        Log.d(AppConfig.LOG_TAG, "delete user end");
                    } else {
                        Log.d(AppConfig.LOG_TAG, "login info is null");
                    }
                },
                () -> {
                    if (listener != null) {
                        AppConfig.clearLoginInfo();
                        listener.onComplete();
                    }
                },
                error -> {
                    // A failure is logged and not reported as complete.
                    Log.e(AppConfig.LOG_TAG, String.valueOf(error.getLocalizedMessage()));
                });
    }


    /**
     * imageUriList must have at least as many items as imagePathList, and the two are paired by
     * index. The draft carries the cached user id as author and the current time string.
     */
    public static void savePostDraftAsync(String content, List<String> imagePathList, List<Uri> imageUriList,
                                          IRealmCompleteListener listener) {

        ArticleDraft draft = new ArticleDraft();
        draft.setId(AppConfig.FORUM_POST_DRAFT_ID);
        draft.setApp_id(AppConfig.APP_ID);
        draft.setAuthor(AppConfig.getLoginUserId());
        draft.setCreated_at(StringUtil.dateTimeString());
        draft.setContent(content);

        RealmList<ArticleResource> imageResourceList = new RealmList<>();

        // Resources are numbered from 1. For three images, ids and orders are 1, 2, 3, each typed
        // "i", in list order.
        for (int k = 0; k < imagePathList.size(); k++) {
            ArticleResource resource = new ArticleResource();
            resource.setId(k + 1);
            resource.setOrder(k + 1);
            resource.setPath(imagePathList.get(k));
            resource.setUri(imageUriList.get(k).toString());
            resource.setType("i");
            imageResourceList.add(resource);
        }

        draft.setResource_list(imageResourceList);

        // Because the id is fixed, copyToRealmOrUpdate overwrites any earlier draft instead of
        // adding a second one.
        RealmManager.getInstance().executeTransactionAsync(realm ->
                        realm.copyToRealmOrUpdate(draft),
                () -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                },
                error -> {
                    // A failure is logged and not reported as complete.
                    Log.e(AppConfig.LOG_TAG, String.valueOf(error.getLocalizedMessage()));
                });
    }

    /**
     * This is a synchronous query on the caller's thread. The listener is called only when a draft
     * exists, so a missing draft produces no callback at all.
     */
    public static void restorePostDraft(IRealmSuccessDataListener listener) {

        ArticleDraft draft = RealmManager.getInstance().where(ArticleDraft.class)
                .equalTo("id", AppConfig.FORUM_POST_DRAFT_ID)
                .findFirst();

        if (draft != null && listener != null) {

            listener.onSuccessData(draft);

        }
    }

    /**
     * The draft is found by the fixed id inside the async transaction. If it is absent, the
     * transaction does nothing and still reports completion.
     */
    public static void deleteDraft(IRealmCompleteListener listener) {

        RealmManager.getInstance().executeTransactionAsync(realm -> {
                    ArticleDraft draft = realm.where(ArticleDraft.class)
                            .equalTo("id", AppConfig.FORUM_POST_DRAFT_ID)
                            .findFirst();
                    if(draft != null){
                        draft.deleteFromRealm();
                    }
                },

                () -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                },
                error -> {
                    // Unlike the saves, a failed delete still completes: the draft is being dropped.
                    Log.e(AppConfig.LOG_TAG, String.valueOf(error.getLocalizedMessage()));
                    if (listener != null) {
                        listener.onComplete();
                    }
                });

    }
}
