/*
 * A no-argument callback for when an operation completes.
 */
package com.norrofen.zhuanshuchaxun.Database.reaml;

public interface IRealmCompleteListener {
    void onComplete();
}
