package com.zaldanor.android.core.route

/**
 * Handles the requests of one url: [execute] answers [RouteRequest.toResult], [post] takes
 * [RouteRequest.post]. A handler overrides the one it serves.
 */
interface RouteHandler<T> {
    fun getUrl(): String

    fun execute(request: RouteRequest<T>): T? = null

    fun post(request: RouteRequest<T>) {}
}
