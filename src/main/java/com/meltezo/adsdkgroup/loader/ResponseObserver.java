package com.meltezo.adsdkgroup.loader;

import android.util.Log;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one SDK request: the answer goes to onSuccess, any error to onFailure. When a
 * CompositeDisposable is given the request is added to it, so its owner can cancel it.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    private final CompositeDisposable disposables;

    public ResponseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
    }

    /**
     * An exception thrown while the answer is handled, by the SDK or by the caller's callback run
     * from onSuccess, ends in onFailure as RxJava does for a consumer; its trace is always logged,
     * since the failure it turns into may hide where it was thrown.
     */
    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            Log.e("adSdk", "adSdk response handling failed", e);
            onFailure(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Whether a mid platform answer says status 200 (Gson reads the number as a Double).
     */
    public static boolean isOk(Map<String, Object> response) {
        Object status = response == null ? null : response.get("status");
        return status instanceof Number && ((Number) status).intValue() == 200;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
