/*
 * Base RxJava observer whose onNext and onComplete do nothing, so subclasses override only what
 * they need. Its onError calls LoadingUtil.hide and then logs a message chosen by the exception
 * type: the exception's own text for NoNetworkException, fixed messages for timeouts and unknown
 * hosts, and the error's message otherwise.
 */
package com.norrofen.shared.repository;

import android.text.TextUtils;
import android.util.Log;

import com.norrofen.shared.http.NoNetworkException;
import com.norrofen.shared.utils.LoadingUtil;
import com.norrofen.shared.utils.LogUtil;

import io.reactivex.observers.DefaultObserver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CommonObserver<T> extends DefaultObserver<T> {
    private String TAG = "CommonObserver";

    @Override
    public void onNext(T o) {

    }

    @Override
    public void onError(Throwable e) {
        LoadingUtil.hide();
        LogUtil.init(TAG, true);
        if (e instanceof NoNetworkException) {
            LogUtil.error(e.getLocalizedMessage());
        } else if (e instanceof SocketTimeoutException) {
            LogUtil.error("连接超时，请稍后再试。");
        } else if (e instanceof UnknownHostException) {
            LogUtil.error("无法连接到服务器，请确认Url可访问。");
        } else {
            // For other errors the localized message is preferred, falling back to getMessage when
            // it is null or empty. String.valueOf turns a remaining null into the text "null" for
            // Log.e, while LogUtil.error receives the raw value.
            String errorMessage = e.getLocalizedMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = e.getMessage();
            }
            Log.e(TAG, String.valueOf(errorMessage));
            LogUtil.error(errorMessage);
        }
    }

    @Override
    public void onComplete() {

    }
}
