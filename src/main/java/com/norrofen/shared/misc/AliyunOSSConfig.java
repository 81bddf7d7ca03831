/*
 * Constants for the OSS clients: STS URL, endpoint, bucket, object key prefixes and presign
 * expiry.
 */
package com.norrofen.shared.misc;

public class AliyunOSSConfig {
    public static final String STS_SERVER_URL = "https://www.brushdict.example/api/common/aliyun/oss/sts";

    public static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";

    /**
     * 2 * 1000 * 60 is 120000, which AliyunOSS.signUrl passes as the expiry in seconds; the field
     * is not final.
     */
    public static int TOKEN_EXPIRED_TIME_SECONDS = 2 * 1000 * 60;

    public static final class AppCode {
        public static final String Zhuankezidian = "zscx";
        public static final String Zhuanshuchaxun = "zscx";
    }

    public static final String BUCKET = "sfdq";
}
