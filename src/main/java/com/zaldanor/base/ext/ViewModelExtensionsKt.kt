/*
 * Extension functions on BaseViewModel that feed RxJava results into the holder returned by
 * getObservable(clazz) and let a LifecycleOwner react to it. subscribe and mapSubscribe store each
 * emission or error there as a Resource. observe reads it back through ResponseUtil.handleResult
 * and routes it to the success or error callback.
 */
package com.zaldanor.base.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.base.utils.ErrorHandler
import com.zaldanor.base.utils.data.ResponseHandler
import com.zaldanor.base.utils.data.ResponseUtil
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.network.model.Resource
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The caller must keep the returned Disposable to stop the subscription; no scheduler is applied
 * here.
 */
fun <T> BaseViewModel.subscribe(clazz: Class<T>, observable: Observable<Resource<T>>, success: (T) -> Unit = {}, error: (Throwable) -> Unit = {}): Disposable where T:APIBase, T:APIDefinition {
    return observable
            .subscribe({
                // The callback runs before the holder is updated and only for non-null data, yet
                // every Resource is stored.
                it.data?.let { data -> success.invoke(data) }
                getObservable(clazz).value = it
            }, {
                error.invoke(it)
                // The failure is converted by ErrorHandler.handleError so observers see it through
                // the holder.
                getObservable(clazz).value = ErrorHandler.handleError(it)
            })
}

// Wraps each emitted value in a Resource before subscribing.
fun <T> BaseViewModel.mapSubscribe(clazz: Class<T>, observable: Observable<T>, success: (T) -> Unit = {}, error: (Throwable) -> Unit = {}): Disposable where T:APIBase, T:APIDefinition {
    return subscribe(clazz, observable.map { Resource.success(it) }, success, error)
}

fun <T> BaseViewModel.observe(owner: LifecycleOwner, clazz: Class<T>, success: (value: T) -> Unit, error: (Throwable) -> Unit) where T:APIBase, T:APIDefinition {
    getObservable(clazz).observe(owner, Observer {
        ResponseUtil.handleResult(it, object : ResponseHandler<T> {
            // Loading states are ignored.
            override fun loading(data: T?) {
            }

            override fun success(data: T?) {
                // A success without data, or an error without a throwable, is dropped silently.
                data ?: return
                success(data)
            }

            override fun error(e: Throwable?) {
                e ?: return
                error(e)
            }
        })
    })
}

fun <T> BaseViewModel.observe(owner: LifecycleOwner, clazz: Class<T>, success: (value: T) -> Unit) where T:APIBase, T:APIDefinition {
    // Failures are still delivered but reach an empty error callback.
    observe(owner, clazz, success, {})
}

fun <T> BaseViewModel.defaultObserve(owner: LifecycleOwner, clazz: Class<T>, success: (value: T) -> Unit) where T:APIBase, T:APIDefinition {
    observe(owner, clazz, success, {})
}
