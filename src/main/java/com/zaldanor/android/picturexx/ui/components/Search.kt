/*
 * Builds the Compose pieces of a search screen: a recent-search block, a result row, an expanded
 * search bar and an empty-result view. Each composable keeps no business state; it draws from its
 * parameters and reports taps and text through callbacks, so the caller owns the search history,
 * the query, the like flags and the results. The only local state is the text field value in
 * ExpandedSearchBar, which is seeded from its text parameter and then kept in step by the caller
 * feeding reported text back in. The private preview functions call each composable with fixed
 * sample values.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.getRs
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.GlTextField
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

@PreviewComponent
@Composable
private fun RecentSearchBarPreview() {
    // The long entry shows the chip's single-line limit, which cuts it with an ellipsis instead of
    // wrapping.
    RecentSearchBar(
        modifier = Modifier.fillMaxWidth(),
        searchHistoryList = listOf(
            "Crepe myrtle",
            "Golden poths",
            "Golden poths Golden poths Golden poths Golden poths Golden poths Golden poths",
            "Golden poths",
            "Golden poths",
            "Golden poths"
        ),
        onHistoryDelete = {},
        onItemClick = {}
    )
}

/**
 * A header row with a title and a delete button sits above the history entries drawn as rounded
 * chips; onHistoryDelete takes no argument, so it does not say which entry, if any, the tap refers
 * to.
 */
@Composable
fun RecentSearchBar(
    modifier: Modifier,
    searchHistoryList: List<String>,
    onHistoryDelete: () -> Unit,
    onItemClick: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResizableText(
                text = getRs(R.string.growit_search_recentsearch_title),
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(
                modifier = Modifier.size(24.dp),
                onClick = onHistoryDelete
            ) {
                GlImage(
                    resId = R.drawable.icon_search_history_del,
                    contentDescription = null,
                )
            }
        }
        // Chips fill top to bottom with at most two per column before a new column starts to the
        // right, so six entries become three columns of two; an empty list leaves only the header.
        FlowColumn(
            modifier = Modifier.padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachColumn = 2
        ) {
            searchHistoryList.forEach {
                // clip comes first so the background and ripple follow the circle shape; clickable
                // comes after padding, so only the inner text area, not the 6 dp by 12 dp padding,
                // receives taps.
                Text(
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp), CircleShape)
                        .padding(vertical = 6.dp, horizontal = 12.dp)
                        .clickable {
                            // The entry string itself is passed back, so two equal entries are
                            // indistinguishable to the caller.
                            onItemClick(it)
                        },
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

@PreviewComponent
@Composable
private fun SearchItemPreview() {
    SearchItem(
        modifier = Modifier.fillMaxWidth(),
        image = "",
        title = "Crepe myrtle",
        desc = "Golden poths Golden poths Golden poths Golden poths Golden poths Golden poths",
        visibleLike = true,
        isLike = false,
        onItemClick = {},
        onLikeClick = {}
    )
}

/**
 * Here clickable precedes padding, so the whole row including its 12 dp vertical padding responds
 * to onItemClick, unlike the history chips.
 */
@Composable
fun SearchItem(
    modifier: Modifier,
    image: String,
    title: String,
    desc: String,
    visibleLike: Boolean,
    isLike: Boolean,
    onItemClick: () -> Unit,
    onLikeClick: (Boolean) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth()
            .clickable {
                onItemClick()
            }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 12.dp, alignment = Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GlImage(
            model = image,
            modifier = Modifier
                .size(76.dp)
                .clip(MaterialTheme.shapes.medium)
        )
        // weight(1f) gives the text column whatever width is left after the 76 dp image and, when
        // shown, the like button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(space = 4.dp, alignment = Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            ResizableText(
                text = title,
                style = MaterialTheme.typography.titleMedium
            )
            ResizableText(
                text = desc,
                color = GlTextColor.color999999(),
                fontStyle = FontStyle.Italic,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The button reports the negation of the current flag, so isLike false sends true; nothing
        // is stored here, and the icon only changes when the caller passes the new isLike back in.
        if (visibleLike) IconButton(
            onClick = { onLikeClick(!isLike) },
        ) {
            GlImage(
                resId = if (isLike) R.drawable.icon_search_like else R.drawable.icon_search_unlike,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@PreviewComponent
@Composable
private fun ExpandedSearchBarPreview() {
    ExpandedSearchBar(
        modifier = Modifier.fillMaxWidth(),
        hintText = "hint",
        text = "",
        onValueChange = {},
        onBackClick = {},
        onClearClick = {}
    )
}

/**
 * The field keeps its own TextFieldValue, restored across recreation through TextFieldValue.Saver,
 * and reports only the plain string through onValueChange; text is read into it only when the
 * state is first created, so later changes to text do not overwrite what is typed.
 */
@Composable
fun ExpandedSearchBar(
    modifier: Modifier,
    hintText: String,
    text: String,
    onValueChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onClearClick: () -> Unit,
) {
    val requester = remember { FocusRequester() }
    // The controller can be null, so the search action hides the keyboard only when one exists;
    // the search action calls no callback, and the query reaches the caller only through
    // onValueChange.
    val controller = LocalSoftwareKeyboardController.current
    var inputText by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(
            TextFieldValue(text)
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onBackClick,
            ) {
                GlImage(
                    resId = R.drawable.icon_tb_back_black,
                    contentDescription = null
                )
            }

            GlTextField(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                value = inputText,
                onValueChange = {
                    inputText = it
                    onValueChange(it.text)
                },
                hintText,
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    controller?.hide()
                })
            )
            // Visibility follows the caller's text, not inputText, so the clear button appears
            // only once the caller feeds the reported string back; clearing resets the local field
            // and calls onClearClick but not onValueChange, so the caller must empty its own text
            // there for the button to disappear.
            if (text.isNotEmpty()) {
                IconButton(
                    onClick = {
                        inputText = TextFieldValue("")
                        onClearClick()
                    },
                ) {
                    GlImage(
                        resId = R.drawable.icon_search_del,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
        // The divider spans the full width under the row and marks the lower edge of the bar.
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
    }
}

@PreviewComponent
@Composable
private fun SearchEmptyItemPreview() {
    SearchEmptyItem(modifier = Modifier.fillMaxWidth())
}

@Composable
fun SearchEmptyItem(modifier: Modifier) {
    // spacedBy also puts 16 dp between the spacer and the image, so the image starts 136 dp below
    // the top of the content block, and the whole block is centered when the column is taller than
    // it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(120.dp))
        GlImage(
            resId = R.drawable.img_search_noresult,
            modifier = Modifier.size(120.dp)
        )
        // The text takes the full width and is centered, so long messages wrap under the image
        // instead of stretching past it.
        ResizableText(
            text = getSr(R.string.text_search_plant_empty),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
