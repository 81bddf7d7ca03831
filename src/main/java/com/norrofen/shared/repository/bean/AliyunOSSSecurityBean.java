/*
 * Response of getSecurity: an access key pair, security token and expiration, with error code,
 * message and status code fields.
 */
package com.norrofen.shared.repository.bean;

public class AliyunOSSSecurityBean {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public String ErrorCode;
    public String ErrorMessage;
    public int StatusCode;
}
