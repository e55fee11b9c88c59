package com.zaldanor.android.compose.preview

import androidx.compose.ui.tooling.preview.Preview

/** A preview on a phone-sized screen with its background. */
@Preview(showBackground = true, widthDp = 360, heightDp = 800)
annotation class PreviewUi

/** A preview at a small and a large phone screen size. */
@Preview(name = "small", showBackground = true, widthDp = 320, heightDp = 640)
@Preview(name = "large", showBackground = true, widthDp = 411, heightDp = 891)
annotation class PreviewScreenSize
