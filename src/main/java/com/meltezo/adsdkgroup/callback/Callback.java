/*
 * Result contract for asynchronous work, with one path carrying typed data on success and one
 * carrying a message on failure.
 */
package com.meltezo.adsdkgroup.callback;

public interface Callback<T> {
    void onSuccess(T data);
    void onFailed(String msg);
}
