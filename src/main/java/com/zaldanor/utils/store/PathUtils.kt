package com.zaldanor.utils.store

import com.zaldanor.android.core.app.AppContext

object PathUtils {
    /** The app's private data folder. */
    fun getInternalAppDataPath(): String = AppContext.getApplication().applicationInfo.dataDir
}
