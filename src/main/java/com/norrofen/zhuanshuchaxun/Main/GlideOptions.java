package com.norrofen.zhuanshuchaxun.Main;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of the generated request API; no extensions are registered.
 */
final class GlideOptions extends RequestOptions {
}
