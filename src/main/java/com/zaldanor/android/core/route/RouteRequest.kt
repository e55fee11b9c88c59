package com.zaldanor.android.core.route

/**
 * A request sent through the router to the handler registered for [routeUrl].
 * [post] hands it to the handler's post, [toResult] to its execute on the caller's thread.
 * With no handler for the url, post does nothing and toResult gives null.
 */
open class RouteRequest<T>(private val routeUrl: String) {
    private var data: Any? = null

    fun post() {
        Router.findHandler<T>(routeUrl)?.post(this)
    }

    fun toResult(): T? = Router.findHandler<T>(routeUrl)?.execute(this)

    fun setData(data: Any?) {
        this.data = data
    }

    fun <D> getData(clazz: Class<D>): D? = if (clazz.isInstance(data)) clazz.cast(data) else null
}
