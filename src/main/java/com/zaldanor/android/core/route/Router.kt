package com.zaldanor.android.core.route

import android.util.Log

/**
 * The registry that maps a url to its handler.
 */
object Router {
    private val handlers = HashMap<String, RouteHandler<*>>()

    @Synchronized
    fun register(handler: RouteHandler<*>) {
        handlers[handler.getUrl()] = handler
    }

    /** Registers handlers by class name (handlers may be internal to their module). */
    fun register(classNames: List<String>) {
        for (name in classNames) {
            try {
                val constructor = Class.forName(name).getDeclaredConstructor()
                constructor.isAccessible = true
                register(constructor.newInstance() as RouteHandler<*>)
            } catch (e: Throwable) {
                Log.w("Router", "handler $name not registered: $e")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> findHandler(url: String): RouteHandler<T>? = handlers[url] as RouteHandler<T>?
}
