/*
 * Caps how many picked images the new-post preview grid shows.
 */
package com.norrofen.zhuanshuchaxun.Forum;

public class NewPostConfig {

    // 最多图片数
    public static final int MAX_IMAGE = 9;
}
