/*
 * Kinds of event carried by MessageEvent.
 */
package com.norrofen.zhuanshuchaxun.Common;

public enum MessageEventType {

    Login,

    Logout,

    NewPost,

    DeletePostImage,
}
