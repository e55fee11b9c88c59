package com.zaldanor.base.utils

import android.os.Build

object SystemUtil {
    /** The Android version, e.g. "14". */
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
