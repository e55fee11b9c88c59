package com.zaldanor.base.utils.data

import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status

/**
 * Calls the handler method that matches a result's status; a null result is ignored.
 */
object ResponseUtil {
    fun <T> handleResult(resource: Resource<T>?, handler: ResponseHandler<T>) {
        when (resource?.status ?: return) {
            Status.LOADING -> handler.loading(resource.data)
            Status.SUCCESS -> handler.success(resource.data)
            Status.ERROR -> handler.error(resource.exception ?: Exception(resource.message))
        }
    }
}
