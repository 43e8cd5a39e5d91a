package com.android.base.callback;

/**
 * 不带参数的回调。
 */
public interface SimpleCallback {
    void call();
}
