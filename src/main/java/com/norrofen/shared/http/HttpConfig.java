/*
 * Holds two shared HTTP constants: a timeout value and the API base URL.
 */
package com.norrofen.shared.http;

public class HttpConfig {
    static final int TimeOut = 15;
    public static final String BaseUrl = "https://www.brushdict.example/api/";

}
