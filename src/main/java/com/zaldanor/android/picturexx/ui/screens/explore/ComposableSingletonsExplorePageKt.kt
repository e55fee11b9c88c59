/*
 * Holds one shared composable lambda for use as a lazy list item. It draws a headline title across
 * the full width, with 16 dp side padding and 24 dp top padding, and takes its text from a string
 * resource through getSr. The lambda is built once, when the object is first read, and ignores its
 * LazyItemScope receiver.
 */
package com.zaldanor.android.picturexx.ui.screens.explore

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.SingleTitle

/**
 * The cast to Function3 exposes the lambda as a function of the item scope, the Composer and an
 * Int of change flags, which is the form in which a LazyItemScope composable block is called.
 */
object `ComposableSingletons$ExplorePageKt` {

    // Headline item at the top of the explore list
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -2127592304,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            SingleTitle(
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp).fillMaxWidth(),
                text = getSr(R.string.foodresult_exploreheadline_title)
            )
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
