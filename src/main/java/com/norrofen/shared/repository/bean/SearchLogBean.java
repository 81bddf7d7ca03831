/*
 * Search log entry holding the searched words, an int found and app and device details.
 */
package com.norrofen.shared.repository.bean;

public class SearchLogBean {
    public String words;
    public String app_name;
    public String package_name;
    public String app_version;
    public String platform;
    public String device_model;
    public String search_type;
    public int found;

    /**
     * Argument order differs from field order, because found comes second right after words. For
     * example, new SearchLogBean("a", 1, ...) sets found to 1. All values are stored unchanged.
     */
    public SearchLogBean(String words, int found, String app_name, String package_name, String app_version, String platform, String device_model, String search_type) {
        this.words = words;
        this.found = found;
        this.app_name = app_name;
        this.package_name = package_name;
        this.app_version = app_version;
        this.platform = platform;
        this.device_model = device_model;
        this.search_type = search_type;
    }
}
