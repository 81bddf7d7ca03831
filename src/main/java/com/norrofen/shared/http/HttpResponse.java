/*
 * Generic envelope for API replies: a status code, a typed data payload, a message and a
 * timestamp.
 */
package com.norrofen.shared.http;

public class HttpResponse<T> {
    public int code;
    public T data;
    public String message;
    public String timestamp;
}
