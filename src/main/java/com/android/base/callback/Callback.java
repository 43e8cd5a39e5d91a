package com.android.base.callback;

/**
 * 带一个结果的回调。
 */
public interface Callback<T> {
    void back(T t);
}
