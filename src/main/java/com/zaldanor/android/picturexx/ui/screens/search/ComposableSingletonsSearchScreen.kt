/*
 * Holds two pieces of composable content meant to be passed as item content in a lazy list on the
 * search screen. One is a full-width title row for the top searches, and the other is the
 * placeholder shown when nothing matches. Each has a LazyItemScope receiver, so it can only be
 * invoked from inside a lazy list item. The header is filled with the theme's surface color so
 * that rows scrolling beneath a sticky header don't show through it.
 */
package com.zaldanor.android.picturexx.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getRs
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.SearchEmptyItem

/**
 * Both lambdas are stored once in fields of a singleton object, so every caller gets the same
 * instance instead of a new lambda on each recomposition.
 */
object ComposableSingletonsSearchScreen {
    // Sticky header showing the top search title
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) =
        {
            ResizableText(
                getRs(R.string.growit_search_topsearch_title), modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 0.dp, vertical = 12.dp),
                style = MaterialTheme.typography.titleSmall,
            )
        }

    // Item shown when the search has no results
    internal val lambda2: @Composable (LazyItemScope.() -> Unit) =
        {
            SearchEmptyItem(modifier = Modifier.padding(horizontal = 36.dp).fillMaxWidth())
        }
}
