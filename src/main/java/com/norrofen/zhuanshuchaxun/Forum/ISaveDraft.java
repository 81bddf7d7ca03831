/*
 * Callback that reports whether saving a draft succeeded or failed.
 */
package com.norrofen.zhuanshuchaxun.Forum;

interface ISaveDraft {

    void onSaveSuccess();

    void onSaveFailed();

}
