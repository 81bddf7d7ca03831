package com.norrofen.shared.http;

import java.io.IOException;

/**
 * Thrown by RequestInterceptor when the device has no network, before anything is sent.
 */
public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("网络不可用，请检查网络连接。");
    }
}
