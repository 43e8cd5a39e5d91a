/*
 * Observer that ignores every signal, errors included, so subscribing with it only runs the
 * source.
 */
package com.cyrilia.blgls.net.support

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmptyObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
