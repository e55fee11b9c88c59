package com.zaldanor.utils.app

import android.os.Build

object AppUtils {
    /** True from Android 5.0 (Lollipop) on. */
    fun isLollipop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
