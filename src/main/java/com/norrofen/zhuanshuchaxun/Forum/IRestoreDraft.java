/*
 * Callback that receives the ArticleDraft once restoring it succeeds.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import com.norrofen.zhuanshuchaxun.Database.reaml.models.ArticleDraft;

interface IRestoreDraft {

    void onRestoreSuccess(ArticleDraft articleDraft);

}
