package com.zaldanor.android.picturexx.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.zaldanor.android.core.app.AppContext

// Preview of the home top bar: pushes the local context and shows the bar with sample values.
@Composable
private fun HomeTopBarPreview() {
    // Runs on every recomposition of the preview, so the context is pushed again each time it
    // recomposes.
    AppContext.pushContext(LocalContext.current)

    // The two empty lambdas make the preview's callbacks do nothing.
    HomeTopBar(Modifier, "California", false, {}, {})
}
