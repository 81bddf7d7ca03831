/*
 * Result of getCode inside HttpResponse: a package name and its registerCode.
 */
package com.norrofen.shared.repository.bean;

import java.io.Serializable;

public class RegisterResponseBean implements Serializable {
    public String packageName;
    public String registerCode;
}
