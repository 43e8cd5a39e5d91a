package com.meltezo.adsdkgroup.loader;

import android.util.Log;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one SDK request: the answer goes to onSuccess, any error to onFailure.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    /** Every caller passes null: no owner cancels the requests. */
    public ResponseObserver(CompositeDisposable disposables) {
    }

    /**
     * The disposable is not kept, so callbacks can arrive after the caller is gone.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * An exception thrown while the answer is handled ends in onFailure, with its trace logged.
     */
    @Override
    public void onNext(T t) {
        // Only Exception is caught; an Error thrown in onSuccess still reaches RxJava.
        try {
            onSuccess(t);
        } catch (Exception e) {
            Log.e("adSdk", "adSdk response handling failed", e);
            // onFailure can follow a partly run onSuccess, so one answer may reach both methods.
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
        // e.g. 200.0 passes, while "200" as text, a missing status or a null response fail.
        Object status = response == null ? null : response.get("status");
        return status instanceof Number && ((Number) status).intValue() == 200;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
