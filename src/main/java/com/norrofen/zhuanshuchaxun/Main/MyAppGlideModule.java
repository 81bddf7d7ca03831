package com.norrofen.zhuanshuchaxun.Main;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Has no body, so every AppGlideModule default is kept.
 */
public class MyAppGlideModule extends AppGlideModule {
    // Do nothing, just need an empty implementation that extends AppGlideModule.
}
