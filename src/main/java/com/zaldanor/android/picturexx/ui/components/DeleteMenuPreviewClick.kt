/*
 * A no-argument callback whose invoke does nothing when called.
 */
package com.zaldanor.android.picturexx.ui.components

internal object DeleteMenuPreviewClick : () -> Unit {
    override fun invoke() {

    }
}
