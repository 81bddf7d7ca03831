/*
 * One app in the lists returned by getApp and checkUpdate, with its package, int version_code,
 * download link and size.
 */
package com.norrofen.shared.repository.bean;

public class AppBean {

    public int id;
    public String name;
    public String icon_url;
    public String package_name;
    public String detail_desc;
    public String simple_desc;
    public int version_code;
    public String version_string;
    public String download_link;
    public int size;
    public String googleplay_url;
}
