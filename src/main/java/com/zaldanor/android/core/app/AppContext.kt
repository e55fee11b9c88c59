package com.zaldanor.android.core.app

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.gson.JsonObject
import java.lang.ref.WeakReference

/**
 * The application's global context: the build config and the stack of current (UI) contexts.
 */
object AppContext {
    private lateinit var application: Application
    private var config = JsonObject()
    private val contexts = ArrayList<WeakReference<Context>>()

    fun init(app: Application, buildConfig: JsonObject) {
        application = app
        config = buildConfig
    }

    fun getApplication(): Application = application

    /** A value of the build config as text, "" when it is not set. */
    fun getConfig(key: String): String {
        val value = config.get(key)
        return if (value == null || value.isJsonNull) "" else value.asString
    }

    fun isDebugMode(): Boolean = getConfig("DEBUG") == "true"

    val versionName: String
        get() = getConfig("VERSION_NAME")

    /** Puts a context on top of the stack (activities are pushed when they start). */
    @Synchronized
    fun pushContext(context: Context) {
        contexts.removeAll { it.get() == null || it.get() === context }
        contexts.add(WeakReference(context))
    }

    @Synchronized
    fun popContext(context: Context) {
        contexts.removeAll { it.get() == null || it.get() === context }
    }

    /** The current context: the last pushed one still alive, else the application. */
    @Synchronized
    fun peekContext(): Context {
        for (i in contexts.indices.reversed()) {
            val c = contexts[i].get()
            if (c != null && !(c is Activity && (c.isFinishing || c.isDestroyed))) return c
        }
        return application
    }
}
