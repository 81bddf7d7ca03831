/*
 * Request data holding a package name, an int versionCode and a platform, all set once by the
 * constructor.
 */
package com.norrofen.shared.repository.bean;

public class UpdateRequestBean {
    public String packageName;
    public int versionCode;
    public String platform;

    public UpdateRequestBean(String packageName, int versionCode, String platform) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.platform = platform;
    }
}
