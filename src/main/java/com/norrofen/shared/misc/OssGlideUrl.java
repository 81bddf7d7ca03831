package com.norrofen.shared.misc;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A presigned OSS URL whose cache key leaves out the signing parameters, so a URL signed
 * again for the same object is found in Glide's cache.
 */
public class OssGlideUrl extends GlideUrl {
    private static final String[] SIGNING_PARAMETERS =
            {"Expires", "OSSAccessKeyId", "Signature", "security-token"};

    public OssGlideUrl(String signedUrl) {
        super(signedUrl);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int start = url.indexOf('?');
        if (start < 0) {
            return url;
        }
        StringBuilder key = new StringBuilder(url.substring(0, start));
        char separator = '?';
        for (String param : url.substring(start + 1).split("&")) {
            String name = param.split("=", 2)[0];
            boolean signing = false;
            for (String s : SIGNING_PARAMETERS) {
                signing |= s.equals(name);
            }
            if (!signing) {
                key.append(separator).append(param);
                separator = '&';
            }
        }
        return key.toString();
    }
}
