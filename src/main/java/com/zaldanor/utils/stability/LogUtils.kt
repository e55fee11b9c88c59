package com.zaldanor.utils.stability

import android.util.Log

/**
 * Log lines made of the given values joined by spaces.
 */
object LogUtils {
    private const val TAG = "LogUtils"

    fun d(vararg values: Any?) {
        Log.d(TAG, values.joinToString(" "))
    }

    fun e(vararg values: Any?) {
        Log.e(TAG, values.joinToString(" "))
    }
}
