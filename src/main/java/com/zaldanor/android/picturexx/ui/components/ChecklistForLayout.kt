/*
 * Shows checklist entries in a filled card as rows that can be tapped, and folds the list down to
 * its first three entries when there are more than three. A boolean state chooses between the full
 * list and `subList(0, 3)`, and a button under a divider flips that state. Tapping a row passes
 * that row's entity to `onItemClick`.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.entity.CheckListEntity

@Composable
fun ChecklistForLayout(
    modifier: Modifier,
    data: List<CheckListEntity>,
    onItemClick: (CheckListEntity) -> Unit
) {
    // The state is keyed on `data.size`, so it starts over whenever the count changes, and
    // `rememberSaveable` keeps it across configuration changes. A list of three or fewer starts
    // expanded, so `subList(0, 3)` never runs on a shorter list. For example, 2 items give true
    // and show both rows; 5 items give false and show three rows.
    var showAll by rememberSaveable(data.size) { mutableStateOf(data.size <= 3) }
    GlCardFilled(modifier = modifier) {
        // `animateContentSize` animates the change in height when rows are added or removed by the
        // toggle.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Collapsed view shows only the first three items
            val list = if (showAll) data else data.subList(0, 3)
            // Each row's click handler captures its own entity, so the callback gets the entity
            // that was tapped.
            list.forEach {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onItemClick(it) }
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, alignment = Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon string is drawn as text centred in a 44dp rounded tile on the
                    // surface colour.
                    Box(
                        modifier = Modifier
                            .width(44.dp)
                            .height(44.dp)
                            .clip(shape = RoundedCornerShape(12.dp))
                            .background(MaterialTheme.colorScheme.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = it.icon)
                    }
                    // `weight(1f)` gives the title all leftover width, which keeps the arrow at
                    // the row's end edge.
                    ResizableText(
                        text = it.title,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The arrow is decorative and has no content description.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null
                    )
                }
            }

            // This uses the same threshold of three as the collapse, so the toggle appears only
            // when some rows can be hidden.
            if (data.size > 3) {
                HorizontalDivider(modifier = Modifier.fillMaxWidth())
                // The -8dp offset pulls the button up toward the divider.
                TextButton(
                    onClick = { showAll = !showAll },
                    modifier = Modifier.offset(y = (-8).dp)
                ) {
                    // The label names the action a tap will take, not the current state.
                    Text(text = if (showAll) "Show less" else "Show more")
                }
            }

        }
    }
}
