/*
 * Builds the home screen's top row: a rounded, bordered search field that hands taps to the
 * caller, plus an add button that opens a plant menu. HomeSearchBar creates one visibility state.
 * The add button sets it to true, and AddPlantMenu receives that same object along with the nav
 * controller. The preview calls AppContext.pushContext with the local context before rendering the
 * bar with a nav controller made only for the preview.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

// Writes a new value into a float state held by the home top bar.
private fun MutableState<Float>.setHomeTopBarValue(value: Float) {
    this.value = value
}

@Composable
@Preview(
    showBackground = true,
    showSystemUi = true,
)
private fun HomeSearchBarPreview() {
    // The context is pushed before HomeSearchBar is called, so it is already in place when the
    // bar's content composes.
    val context = LocalContext.current
    AppContext.pushContext(context)
    HomeSearchBar(Modifier.fillMaxWidth(), rememberNavController(), onSearchClick = {})
}

@Composable
fun HomeSearchBar(
    modifier: Modifier,
    navController: NavHostController,
    onSearchClick: () -> Unit
) {
    // Starts hidden. Nothing in this function sets it back to false; only the add button writes to
    // it, and only with true.
    val sate = rememberVisibleSate(false)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the search field all the width left after the button and the 6 dp gap.
        // The clip comes before clickable so the touch ripple follows the 22 dp corners. The
        // padding comes after clickable so the padded area stays inside the tap target.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(22.dp))
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(22.dp)
                )
                .clickable {
                    // The field does no navigation itself; what a tap does is decided entirely by
                    // the caller's lambda.
                    onSearchClick()
                }
                .padding(horizontal = 16.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, leaving the text beside it
            // to carry the meaning.
            Icon(
                Icons.Default.Search,
                contentDescription = null,
            )
            // Weight 1f bounds the text to the width left after the icon and the 8 dp spacing, so
            // ResizableText always gets a finite width.
            ResizableText(
                modifier = Modifier.weight(1f),
                text = R.string.growit_home_searchtext.sr,
                style = MaterialTheme.typography.labelMedium,
                color = GlTextColor.color333333(),
            )
        }

        // The Box puts the button and the menu under one parent in the outer row, laid out from
        // the top-left corner.
        Box(contentAlignment = Alignment.TopStart) {
            // The height is fixed at 44 dp. widthIn sets only a 75 dp minimum, so a longer label
            // can widen the button.
            Button(
                onClick = {
                    sate.visible = true
                },
                modifier = Modifier
                    .height(44.dp)
                    .widthIn(75.dp),
                content = {
                    ResizableText(
                        text = R.string.growit_home_add.sr,
                        modifier = Modifier,
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                },
            )

            // Receives the same state object the button writes to, so a tap on the button shows up
            // here on the next recomposition.
            AddPlantMenu(visibleSate = sate, navController)
        }
    }
}
