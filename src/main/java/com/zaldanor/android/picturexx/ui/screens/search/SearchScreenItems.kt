package com.zaldanor.android.picturexx.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The sticky "top searches" title of the search list. */
@Composable
internal fun LazyItemScope.TitleHeader() = ComposableSingletonsSearchScreen.lambda1(this)

/** Shown when a search finds nothing. */
@Composable
internal fun LazyItemScope.EmptyUserSearch() = ComposableSingletonsSearchScreen.lambda2(this)
