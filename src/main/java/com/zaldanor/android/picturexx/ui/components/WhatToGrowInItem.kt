/*
 * Renders one entry as a clickable card: an image area with a like toggle on top, and a name and
 * description block below. It keeps no state. The like icon follows hasAdded, and a tap passes the
 * inverted value to onLikeClick, so the icon only changes once the caller supplies an updated
 * entity.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.R
import com.zaldanor.android.picturexx.entity.WhatToGrowInEntity
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

// A card showing one growing-in entry with its image, a like button, a name and a
// line of descriptions.
@Composable
fun WhatToGrowInItem(
    modifier: Modifier,
    growInItem: WhatToGrowInEntity,
    onLikeClick: (Boolean) -> Unit,
    onClick: (WhatToGrowInEntity) -> Unit
) {
    // The context is read once here so that the desc resource ids can be turned into strings
    // further down.
    val context = LocalContext.current
    // The fixed ratio sets the card's height from its width, for example 331dp wide gives 504dp
    // tall.
    GlCardFilled(
        modifier = modifier.aspectRatio(331f / 504f),
        onClick = {
            onClick(growInItem)
        }
    ) {
        // With weight(1f), the image area takes whatever height is left after the text column
        // below.
        Box(modifier = Modifier.weight(1f)) {
            GlImage(
                growInItem.image,
                modifier = Modifier.fillMaxSize(),
            )
            // Because the button is declared after the image, it is drawn over it. When hasAdded
            // is false, a tap calls onLikeClick(true).
            IconButton(
                onClick = { onLikeClick(!growInItem.hasAdded) },
                modifier = Modifier.align(Alignment.BottomEnd),
            ) {
                // The added state draws its drawable untinted, while the other state tints its
                // icon grey.
                if (growInItem.hasAdded) {
                    GlImage(
                        R.drawable.ic_like_red_big, modifier = Modifier.size(24.dp)
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_like_big),
                        contentDescription = null,
                        tint = GlTextColor.color666666(),
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }
        // The bottom padding comes before the fraction, so 0.32 applies to the height left after
        // those 8dp.
        Column(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth()
                .fillMaxHeight(0.32f)
                .padding(top = 8.dp, start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null name shows as empty text, cut to one line with an ellipsis.
            ResizableText(
                text = growInItem.name.orEmpty(),
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Each desc id is resolved and the results are joined. Ids giving "A" and "B" show "A
            // | B", and an empty list shows nothing.
            ResizableText(
                text = growInItem.desc.map { context.getString(it) }
                    .joinToString(" | "),
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                color = GlTextColor.color666666()
            )
        }
    }
}
