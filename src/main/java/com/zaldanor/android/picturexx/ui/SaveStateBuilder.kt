/*
 * Configures popUpTo so the state of popped destinations is saved for later restoration.
 */
package com.zaldanor.android.picturexx.ui

import androidx.navigation.PopUpToBuilder

internal object SaveStateBuilder : (PopUpToBuilder) -> Unit {

    override operator fun invoke(popUpTo: PopUpToBuilder) {

        popUpTo.saveState = true
    }
}
