package com.zaldanor.base.entity

import com.zaldanor.network.model.Status

/**
 * The state of a request as a screen shows it: loading, success with data, or error with its cause.
 */
data class RequestResult<out T>(val status: Status, val data: T? = null, val exception: Throwable? = null) {
    companion object {
        fun <T> loading(): RequestResult<T> = RequestResult(Status.LOADING)

        fun <T> success(data: T?): RequestResult<T> = RequestResult(Status.SUCCESS, data)

        fun <T> error(exception: Throwable? = null): RequestResult<T> = RequestResult(Status.ERROR, null, exception)
    }
}
