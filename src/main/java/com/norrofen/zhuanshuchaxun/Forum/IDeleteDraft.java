/*
 * Callback that reports whether deleting a draft succeeded or failed.
 */
package com.norrofen.zhuanshuchaxun.Forum;

interface IDeleteDraft {

    void onDeleteSuccess();
    
    void onDeleteFailed();

}
