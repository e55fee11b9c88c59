package com.zaldanor.base.utils.data

/**
 * Callbacks for the three states of a request result.
 */
interface ResponseHandler<T> {
    fun loading(data: T?)

    fun success(data: T?)

    fun error(e: Throwable?)
}
