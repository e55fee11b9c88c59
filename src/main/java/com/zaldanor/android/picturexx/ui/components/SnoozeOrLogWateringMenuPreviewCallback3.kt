/*
 * Private function object whose invoke does nothing, for use as an empty () -> Unit callback.
 */
package com.zaldanor.android.picturexx.ui.components

private object SnoozeOrLogWateringMenuPreviewCallback3 : () -> Unit {
    override fun invoke() {

    }

}
