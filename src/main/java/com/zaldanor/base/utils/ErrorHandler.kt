package com.zaldanor.base.utils

import com.zaldanor.network.model.Resource

/**
 * Turns an exception of a request into an error result.
 */
object ErrorHandler {
    fun <T> handleError(throwable: Throwable): Resource<T> =
        Resource.error(throwable.message ?: throwable.javaClass.simpleName, throwable)
}
