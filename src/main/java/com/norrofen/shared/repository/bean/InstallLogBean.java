/*
 * Install record whose six fields are private and have no getters, so ordinary Java code outside
 * the class cannot read them.
 */
package com.norrofen.shared.repository.bean;

public class InstallLogBean {
    private String appId;
    private String appName;
    private String appVersion;
    private String platform;
    private String deviceModel;
    private String flavor;

    /**
     * Stores all six values as given, with no null checks.
     */
    public InstallLogBean(String appId, String appName, String appVersion, String platform, String deviceModel, String flavor) {
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.platform = platform;
        this.deviceModel = deviceModel;
        this.flavor = flavor;
    }
}
