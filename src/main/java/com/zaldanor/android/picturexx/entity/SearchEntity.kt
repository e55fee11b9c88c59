/*
 * Search result row; isLike is Compose state outside the constructor, so equals and copy ignore
 * it.
 */
package com.zaldanor.android.picturexx.entity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class SearchEntity(
    val uid: String,
    val image: String,
    val name: String,
    val desc: String
) {
    var isLike by mutableStateOf(false)
}
