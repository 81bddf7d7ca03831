/*
 * Account data returned by login inside its HttpResponse wrapper.
 */
package com.norrofen.shared.repository.bean;

public class LoginInfoBean {
    public String user_id;
    public String nick_name;
    public String mobile;
    public String login_type;
    public String head_image;
}
