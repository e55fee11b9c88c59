package com.zaldanor.android.picturexx.ui.components

/** An image with its title, as the explore previews show them. */
class TempImageData(val imageUrl: String, val title: String)

/** Sample explore items for the previews. */
class IdentifyHistoryImpl {
    val list = listOf(
        TempImageData("", "Tomato"),
        TempImageData("", "Green Pepper"),
        TempImageData("", "Basil"),
    )
}
