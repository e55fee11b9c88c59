/*
 * Scales pages on wide screens. enable stores the settings and registers a lifecycle callback only
 * once. Each activity created after that is adapted only if scaling is enabled, maxSw is positive
 * and the callback accepts that activity.
 */
package com.zaldanor.android.ui.util

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import com.zaldanor.android.core.app.AppContext

/**
 * Screen adaptation: on pages that ask for it, the density is raised so that the smallest screen
 * width is at most maxSw dp (layouts keep their proportions on large screens).
 */
object ResolutionManager {
    interface ResolutionPageCallback {
        fun isAdapterMaxSw(activity: Activity): Boolean
    }

    private var enabled = false
    private var callback: ResolutionPageCallback? = null
    private var maxSw = 0
    private var registered = false

    fun enable(enable: Boolean, callback: ResolutionPageCallback, maxSw: Int) {
        enabled = enable
        this.callback = callback
        this.maxSw = maxSw
        // Later calls only update the settings, which the registered callback reads; registering
        // again would adapt every activity twice.
        if (registered) return
        registered = true
        AppContext.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = adapt(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun adapt(activity: Activity) {
        if (!enabled || maxSw <= 0 || callback?.isAdapterMaxSw(activity) != true) return
        val system = Resources.getSystem().displayMetrics
        // The shorter screen side in pixels, taken from the system metrics, so it does not depend
        // on orientation.
        val swPx = minOf(system.widthPixels, system.heightPixels)
        if (swPx / system.density <= maxSw) return
        // For example, a short side of 1600 px at density 2 is 800 dp; with maxSw 600 the density
        // becomes 1600 / 600 ≈ 2.67, so that side measures 600 dp.
        val density = swPx.toFloat() / maxSw
        activity.resources.displayMetrics.apply {
            this.density = density
            // densityDpi follows Android's 160-dpi baseline, and scaledDensity keeps the user's
            // font scale on top of the new density.
            densityDpi = (density * 160).toInt()
            scaledDensity = density * activity.resources.configuration.fontScale
        }
    }
}
