/*
 * A callback that receives an operation's result as a plain Object.
 */
package com.norrofen.zhuanshuchaxun.Database.reaml;

public interface IRealmSuccessDataListener {
    void onSuccessData(Object data);
}
