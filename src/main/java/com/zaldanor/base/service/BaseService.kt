/*
 * Gives services a subscription hook that does nothing unless overridden, plus a static check for
 * whether a service with a given class name is running.
 */
package com.zaldanor.base.service

import android.app.ActivityManager
import android.app.Service
import android.content.Context

abstract class BaseService : Service() {

    open fun addSubscriptions() {
    }


    companion object {
        fun isServiceRunning(context: Context, serviceName: String): Boolean {
            if (serviceName.isEmpty()) {
                return false
            }
            val myManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // An empty name returns false before any query; only the first 30 services the system
            // reports are compared, by fully qualified class name.
            val runningService =
                myManager.getRunningServices(30)

            for (service in runningService) {
                if (service.service.className == serviceName) {
                    return true
                }
            }
            return false
        }
    }
}
