/*
 * Draws one description line with a check image and white text. It also chains the reveal of the
 * list through a shared counter. An item is the newest one when the counter equals index + 1. Once
 * that item's transition has settled, it bumps the counter so the next item can appear. After the
 * last item, the counter equals infoTexts.size + 1; a settled item then bumps it once more and
 * calls onAnimatedFinish.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldanor.android.picturexx.business.R

@Composable
fun AnimatedVisibilityScope.DescriptionItem(
    index: Int,
    activity: Vip10001AActivity,
    onAnimatedFinish: (AnimatedVisibilityScope) -> Unit,
    textResId: Int,
    visibleValueState: MutableState<Int>
) {
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.memo_100001_check),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = stringResource(id = textResId),
            modifier = Modifier.padding(start = 8.dp),
            color = Color(0xffffffff),
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            lineHeight = 20.sp
        )
    }
    // Once this item's enter animation has settled, reveal the next item;
    // after the last one, report that the whole list has finished animating.
    when {
        // Example: for index 0, a counter of 1 becomes 2. A later recomposition no longer matches,
        // so each item advances the counter only once. This branch is checked first, so it takes
        // precedence when both conditions hold.
        transition.currentState == transition.targetState && visibleValueState.value == (index + 1) -> {
            visibleValueState.value += 1
        }
        // With three texts, this needs a counter of 4. Raising it to 5 makes the check false
        // afterwards, so the finish callback is not repeated on recomposition.
        transition.currentState == transition.targetState && visibleValueState.value == (activity.infoTexts.size + 1) -> {
            visibleValueState.value += 1
            onAnimatedFinish(this)
        }
    }
}
