/*
 * Draws a search bar: a back button, a text field, a clear button shown only while the field has
 * text, and a full-width divider underneath. The field keeps its own TextFieldValue. Each edit
 * updates that value first and then passes the plain text to onValueChange. Text that the caller
 * changes flows back into the field through the effect keyed on `text`.
 */
package com.zaldanor.android.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.zaldanor.android.compose.R

@Composable
fun GlSearchBar(
    modifier: Modifier,
    hintText: String,
    text: String,
    onValueChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onClearClick: () -> Unit = {}
) {
    // Remembered so the same requester instance stays attached to the text field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // A change of `text` from outside (e.g. a history entry) replaces the field's value. The Saver
    // keeps the text and cursor selection across configuration changes.
    var context by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(text))
    }
    // The check skips text that only echoes the field's own edit back, so the cursor is not moved
    // while typing. When the text really differs, the cursor goes to the end, for example "abc"
    // gives TextRange(3).
    LaunchedEffect(text) { if (text != context.text) context = TextFieldValue(text, TextRange(text.length)) }
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(painter = painterResource(id = R.drawable.ic_arrow_left), contentDescription = "")
            }
            // The Search action only hides the keyboard. The controller can be null, which is why
            // the call uses `?.`.
            GlTextField(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                value = context,
                onValueChange = {
                    context = it
                    onValueChange(it.text)
                },
                placeholder = hintText,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { keyboard?.hide() })
            )
            if (context.text.isNotEmpty()) {
                // Clearing resets only the local value and calls onClearClick, not onValueChange.
                // The caller hears of it only through onClearClick.
                IconButton(
                    onClick = {
                        context = TextFieldValue("")
                        onClearClick()
                    }
                ) {
                    Icon(painter = painterResource(id = R.drawable.ic_clear), contentDescription = "")
                }
            }
        }
        GlDivider(modifier = Modifier.fillMaxWidth())
    }
}

@Preview
@Composable
private fun ExpandedSearchBarPreview() {
    // The trailing empty lambda fills the onClearClick parameter.
    GlSearchBar(
        modifier = Modifier.fillMaxWidth(),
        hintText = "hint",
        text = "",
        onBackClick = { },
        onValueChange = { }
    ) { }
}
