/*
 * A no-argument callback whose invoke does nothing when called.
 */
package com.zaldanor.android.picturexx.ui

import kotlin.jvm.internal.Lambda

internal object MainFragmentOnCreate1 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
