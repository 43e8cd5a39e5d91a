package com.meltezo.adsdkgroup.callback;

/**
 * Result of one ad request: the loaded ad, or the reason it could not be loaded.
 */
public abstract class AdCallback<T> {

    public abstract void onAdLoad(T data);

    /**
     * Takes a reason text; a failure comes with no loaded data.
     */
    public abstract void onAdFail(String msg);
}
