package com.zaldanor.network.model

/**
 * A request's outcome: its status, the filled message on success, and the error text and cause
 * on failure.
 */
data class Resource<T>(val status: Status, val data: T?, val message: String?, val exception: Throwable? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?, exception: Throwable?, data: T? = null): Resource<T> =
            Resource(Status.ERROR, data, message, exception)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
