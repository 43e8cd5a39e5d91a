/*
 * Base RxJava Observer for API calls. It registers its subscription in an optional
 * CompositeDisposable, forwards items to onSuccess and errors to onFailure as an ApiException, and
 * removes itself from the container after the first item or a terminal signal. Default failure
 * handling goes through ApiErrorHandler.
 */
package com.cyrilia.blgls.net.support

import com.android.base.net.exception.ApiException
import com.android.base.net.exception.ExceptionHandler
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.PrintWriter
import java.io.StringWriter

abstract class BaseObserver<VM>(var compositeDisposable: CompositeDisposable?): Observer<VM> {
    var disposable: Disposable? = null
        private set

    override fun onSubscribe(disposable: Disposable) {
        if (compositeDisposable != null) {
            compositeDisposable!!.add(disposable)
        }
        this.disposable = disposable
        onBefore()
    }

    open fun onBefore() {}

    /**
     * finish runs after the first item, so for single-item API streams the disposable leaves the
     * container before onComplete arrives.
     */
    override fun onNext(vm: VM) {
        onSuccess(vm)
        finish()
    }

    abstract fun onSuccess(vm: VM)

    override fun onError(e: Throwable) {
        val apiException = ExceptionHandler.handleException(e)
        onFailure(apiException)
        e.printStackTrace()
        finish()
    }

    override fun onComplete() {
        finish()
    }

    /**
     * Nulling compositeDisposable turns later calls into no-ops, so an onNext followed by
     * onComplete deletes only once; delete removes the entry without disposing it.
     */
    private fun finish() {
        if (compositeDisposable != null) {
            disposable?.let { compositeDisposable!!.delete(it) }
            compositeDisposable = null
        }
    }

    open fun onFailure(e: ApiException) {
        ApiErrorHandler.handleApiError(e)
        uploadErrorMessage(e)
    }

    protected fun uploadErrorMessage(e: ApiException) {
        try {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            pw.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
