/*
 * Serializable registration input. reset is a boxed Boolean, so unlike the int code it can be
 * null.
 */
package com.norrofen.shared.repository.bean;

import java.io.Serializable;

public class RegisterRequestBean implements Serializable {
    public String packageName;
    public Boolean reset;
    public int code;

    public RegisterRequestBean(String packageName, Boolean reset, int code) {
        this.packageName = packageName;
        this.reset = reset;
        this.code = code;
    }
}
