package com.zaldanor.utils.data

import androidx.annotation.StringRes
import com.zaldanor.android.core.app.AppContext

object StringUtils {
    /** A string resource in the current context's language. */
    fun getString(@StringRes id: Int): String = AppContext.peekContext().getString(id)
}
