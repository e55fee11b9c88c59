package com.zaldanor.android.picturexx.ui.components

import androidx.compose.ui.tooling.preview.Preview

/** A preview of one component on its own background. */
@Preview(showBackground = true)
annotation class PreviewComponent

/** Preview annotations for components. */
object ComponentPreview {
    /** A component preview at the given size in dp. */
    @Preview(showBackground = true)
    annotation class Component(val widthDp: Int = -1, val heightDp: Int = -1)
}

/** The size of the full-screen preview device. */
object FullScreenDevice {
    const val width = 360
}
