package com.zaldanor.base

import android.app.Application
import com.google.gson.JsonObject
import com.zaldanor.android.base.agreement.InitAgreement
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.init.InitTask
import com.zaldanor.android.core.init.InitTaskRunner
import com.zaldanor.android.core.route.Router

/**
 * The application base: sets up AppContext with the app's build config, registers every route
 * handler and runs the init tasks.
 */
abstract class BaseApplication : Application() {

    /** The app's BuildConfig as JSON, read through AppContext.getConfig. */
    abstract fun getBuildConfig(): JsonObject

    /** The tasks run on start. */
    open fun getInitTasks(): List<InitTask> = listOf(InitAgreement(), com.zaldanor.android.adjust.InitAdjust())

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this, getBuildConfig())
        Router.register(ROUTE_HANDLERS)
        InitTaskRunner.run(getInitTasks())
    }
}
