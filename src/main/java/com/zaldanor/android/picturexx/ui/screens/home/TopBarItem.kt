/*
 * Wraps TopBar as a lazy-list item and passes it the activity given to the constructor.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaldanor.android.ui.base.BaseActivity

class TopBarItem(private val context: BaseActivity) {
    @Composable
    operator fun LazyItemScope.invoke() {
        TopBar( context )
    }
}
