/*
 * Feedback record whose public snake_case fields are filled once by the constructor.
 */
package com.norrofen.shared.repository.bean;

public class FeedbackBean {
    public String app_id;
    public String app_name;
    public String app_version;
    public String platform;
    public String device_model;
    public String flavor;
    public String user_info;
    public String comments;

    /**
     * Each camelCase argument is copied into the matching snake_case field. Nothing is checked,
     * trimmed or defaulted, so null arguments stay null.
     */
    public FeedbackBean(String appId, String appName, String appVersion, String platform, String deviceModel, String flavor, String userInfo, String comments) {
        app_id = appId;
        app_name = appName;
        app_version = appVersion;
        this.platform = platform;
        device_model = deviceModel;
        this.flavor = flavor;
        user_info = userInfo;
        this.comments = comments;
    }
}
