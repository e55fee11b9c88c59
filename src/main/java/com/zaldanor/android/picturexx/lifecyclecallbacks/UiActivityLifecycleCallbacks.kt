/*
 * Pushes an activity onto AppContext when it is created and again each time it resumes, and pops
 * it when it is destroyed. The other lifecycle events do nothing.
 */
package com.zaldanor.android.picturexx.lifecyclecallbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zaldanor.android.core.app.AppContext

/**
 * Keeps AppContext's current context on the activity the user sees.
 */
class UiActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = AppContext.pushContext(activity)
    override fun onActivityStarted(activity: Activity) {}
    /**
     * Pushing again on resume makes an activity that is returned to the latest pushed context.
     */
    override fun onActivityResumed(activity: Activity) = AppContext.pushContext(activity)
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Popping on destroy takes the finished activity out of AppContext.
     */
    override fun onActivityDestroyed(activity: Activity) = AppContext.popContext(activity)
}
