/*
 * Provides two screen headers that differ in how they go back. GlTopAppBar wraps the Material 3
 * TopAppBar and sends back presses through the hosting activity's back dispatcher.
 * TopAppBarWithCircleDarkBg lays out icons in a plain Row, calls navigateUp on the given
 * NavController, and can show an optional more button. A preview renders the second bar with both
 * icons.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.picturexx.business.R as CommonR

/**
 * Top app bar whose back button forwards to the hosting activity's back dispatcher.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlTopAppBar(title: String, navController: NavController, modifier: Modifier = Modifier) {
    // The context is read during composition so the click lambda can reach the activity later. The
    // cast in onClick requires the bar to be hosted in a ComponentActivity; any other context
    // throws at click time.
    val context = LocalContext.current

    // The title may wrap to two lines; any longer text is cut off with an ellipsis.
    TopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = {
                (context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            }) {
                Icon(
                    painter = painterResource(id = CommonR.drawable.ic_arrow_back_24),
                    contentDescription = "back",
                )
            }
        }
    )
}

/**
 * Arrangement.SpaceBetween puts the back button at the start and the more button at the end. When
 * showMore is false, only the back button remains, at the start. statusBarsPadding adds the status
 * bar inset on top of the 8dp vertical padding.
 */
@Composable
fun TopAppBarWithCircleDarkBg(
    modifier: Modifier = Modifier,
    navController: NavController,
    showMore: Boolean = false,
    onMoreClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .statusBarsPadding(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Goes up through the navigation graph instead of the activity's back dispatcher.
        IconButton(
            onClick = { navController.navigateUp() },
            modifier = Modifier.padding(start = 6.dp)
        ) {
            Icon(
                painter = painterResource(id = CommonR.drawable.ic_arrow_back_24_dark_bg),
                contentDescription = "Navigate Back"
            )
        }
        // The more button is only composed when showMore is true. Its default handler does
        // nothing.
        if (showMore) {
            IconButton(
                onClick = { onMoreClick() },
                modifier = Modifier.padding(end = 6.dp)
            ) {
                Icon(
                    painter = painterResource(id = CommonR.drawable.ic_more_vert_24dp_dark_bg),
                    contentDescription = "More"
                )
            }
        }
    }
}

@Preview
@Composable
private fun TopAppBarWithCircleDarkBgPreview() {
    // Passes showMore as true so both icons render, and gives the bar its own remembered
    // NavController.
    TopAppBarWithCircleDarkBg(
        modifier = Modifier,
        navController = rememberNavController(),
        showMore = true,
        onMoreClick = {}
    )
}
