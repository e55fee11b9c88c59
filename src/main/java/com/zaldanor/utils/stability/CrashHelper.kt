package com.zaldanor.utils.stability

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Catches uncaught exceptions: writes each to a file under the crash path, hands it to the
 * callback, then to the handler that was set before.
 */
object CrashHelper {
    fun init(context: Context, crashPath: String, callback: (message: String, throwable: Throwable) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            val message = "crash in thread ${thread.name} of ${context.packageName}:\n" + Log.getStackTraceString(throwable)
            try {
                File(crashPath).mkdirs()
                File(crashPath, "crash_${System.currentTimeMillis()}.txt").writeText(message)
                callback(message, throwable)
            } catch (e: Throwable) {
                Log.e("CrashHelper", "crash not recorded", e)
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
