/*
 * Holds one visibility flag in Compose state, so composables that read it recompose when it
 * changes.
 */
package com.zaldanor.android.picturexx.ui.components.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VisibleSate(visible: Boolean) {
    var visible by mutableStateOf(visible)
}
