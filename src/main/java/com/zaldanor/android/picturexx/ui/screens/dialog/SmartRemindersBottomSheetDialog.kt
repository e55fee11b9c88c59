/*
 * Shows a modal bottom sheet that introduces smart reminders: a title, a heading, a phone picture
 * with three reminder cards drawn over it, and a continue button. A shared VisibleSate controls
 * the sheet. The caller sets visible to true to show it, and both dismissal and the button set it
 * back to false. SmartRemindersBottomSheetDialog builds the sheet, PhoneLayout stacks the cards on
 * the phone image, and ItemCard draws one icon, title and description row. onContinueClick runs
 * only after the sheet's hide animation has ended.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.CenterTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

import kotlinx.coroutines.launch

@Composable
fun SmartRemindersBottomSheetDialog(
    visibleSate: VisibleSate,
    onContinueClick: () -> Unit = {}
) {
    // Returning early takes the whole sheet out of composition while it is hidden, so sheetState
    // and scope are created anew each time it reappears.
    if (!visibleSate.visible) return

    // Passing true skips the partially expanded state, so the sheet opens fully rather than
    // stopping at half height.
    val sheetState = rememberModalBottomSheetState(true)
    // hide() is a suspend function, and the click callback needs a scope tied to this composable
    // to call it.
    val scope = rememberCoroutineScope()

    // onDismissRequest only clears the flag and never calls onContinueClick, so a swipe or an
    // outside tap does not count as continuing. statusBarsPadding keeps the top edge out of the
    // status bar.
    ModalBottomSheet(
        onDismissRequest = { visibleSate.visible = false },
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 8.dp),
        sheetState = sheetState,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CenterTitle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                R.string.growit_setdetails_pop_smartreminders_title.sr
            )
            Divider()
            ResizableText(
                text = R.string.growit_setdetails_pop_smartreminders_maintitle.sr,
                modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // The 1f and 3f weights split the spare height 1:3 around the phone. For example, 40dp
            // of spare height gives 10dp above it and 30dp below.
            Spacer(modifier = Modifier.weight(1f))
            PhoneLayout()
            Spacer(modifier = Modifier.weight(3f))
            GlButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = R.string.growit_setdetails_popnote_btn.sr,
                onClick = {
                    scope.launch {
                        // The sheet animates away first, and invokeOnCompletion then clears the
                        // flag and fires the callback. invokeOnCompletion also runs if the
                        // coroutine is cancelled.
                        sheetState.hide()
                    }.invokeOnCompletion {
                        // Once visible is false, the early return at the top drops the sheet on
                        // the next recomposition.
                        visibleSate.visible = false
                        onContinueClick.invoke()
                    }
                }
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

@Composable
private fun PhoneLayout() {
    // Box centres both children, so the card column is drawn over the 275 by 348 dp phone image.
    // The 52dp top padding moves the cards below the image's top edge.
    Box(contentAlignment = Alignment.Center) {
        GlImage(
            R.drawable.img_phone,
            modifier = Modifier.size(275.dp, 348.dp)
        )
        Column(
            modifier = Modifier
                .padding(top = 52.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first card has no top padding, and each later card adds a 10dp gap.
            ItemCard(
                modifier = Modifier,
                icon = R.drawable.icon_reminder_harvest,
                title = R.string.growit_setdetails_pop_smartreminders_card1_title.sr,
                desc = R.string.growit_setdetails_pop_smartreminders_card1_text.sr
            )
            ItemCard(
                modifier = Modifier.padding(top = 10.dp),
                icon = R.drawable.icon_reminder_water,
                title = R.string.growit_setdetails_pop_smartreminders_card2_title.sr,
                desc = R.string.growit_setdetails_pop_smartreminders_card2_text.sr
            )
            ItemCard(
                modifier = Modifier.padding(top = 10.dp),
                icon = R.drawable.icon_reminder_fertilize,
                title = R.string.growit_setdetails_pop_smartreminders_card3_title.sr,
                desc = R.string.growit_setdetails_pop_smartreminders_card3_text.sr
            )
        }
    }
}

@Composable
private fun ItemCard(
    modifier: Modifier,
    @DrawableRes icon: Int,
    title: String,
    desc: String
) {
    // Modifier order matters here. The shadow and background share one shape, and padding comes
    // last so that it insets the content inside the coloured card. 0x1A000000 is black with alpha
    // 0x1A, about 10 percent.
    Row(
        modifier = modifier
            .shadow(
                elevation = 12.dp,
                shape = MaterialTheme.shapes.medium,
                spotColor = Color(0x1A000000)
            )
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = MaterialTheme.shapes.medium
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlImage(
            icon,
            modifier = Modifier.size(36.dp)
        )
        // weight(1F) gives the text column the width left after the 36dp icon and the 12dp gap.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1F),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to one line and the description to two.
            ResizableText(
                text = title,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            ResizableText(
                text = desc,
                color = GlTextColor.color666666(),
                maxLines = 2,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
