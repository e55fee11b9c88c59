/*
 * Shows a screen with a top app bar over the given content string, rendered as markdown filling
 * the space below the bar.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.zaldanor.android.picturexx.ui.components.GlTopAppBar
import com.zaldanor.android.picturexx.ui.components.MarkDown
import com.zaldanor.android.picturexx.ui.components.MarkDownText

@Composable
fun InsightsScreen(navController: NavController, title: String, content: String) {
    // The list is rebuilt only when content changes, so other recompositions reuse the same
    // wrapper.
    val items = remember(content) { listOf(MarkDownText(content)) }

    // The padding passed into the content lambda is applied to the Column, so the markdown starts
    // below the top bar rather than under it.
    Scaffold(topBar = {
        GlTopAppBar(title, navController)
    }, content = {
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            MarkDown(Modifier.fillMaxSize(), items)
        }
    })
}
