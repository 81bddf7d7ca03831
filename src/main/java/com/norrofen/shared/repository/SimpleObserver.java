package com.norrofen.shared.repository;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for callers that only want the value: errors are logged, never thrown.
 */
public abstract class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleObserver", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
