package com.zaldanor.utils.ui

import android.widget.Toast
import androidx.annotation.StringRes
import com.zaldanor.android.core.app.AppContext

/**
 * Short toasts for a finished action (success) or a failed one (error).
 */
object ToastUtils {
    fun showSuccess(@StringRes id: Int) = show(id)

    fun showError(@StringRes id: Int) = show(id)

    private fun show(id: Int) {
        val context = AppContext.peekContext()
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show()
    }
}
