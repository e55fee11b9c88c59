package com.zaldanor.android.ui.base

import androidx.fragment.app.Fragment

/**
 * Opens a fragment as a page of its own (in a ContainerActivity).
 */
object FragmentHelper {
    fun open(fragmentClass: Class<out Fragment>) = ContainerActivity.open(fragmentClass)
}
