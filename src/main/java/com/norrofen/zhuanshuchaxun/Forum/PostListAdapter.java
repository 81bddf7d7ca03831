/*
 * Declares an empty public adapter class with no fields or methods.
 */
package com.norrofen.zhuanshuchaxun.Forum;

public class PostListAdapter {}
