/*
 * Renders the app's Compose kit components inside ComposeHost activities and checks them through
 * the empty compose rule. It covers ResizableText's font shrinking, and GlButton ignoring clicks
 * while loading.
 */
package com.zaldanor.android.compose.ui

import android.app.Application
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaldanor.android.compose.ComposeHost
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitComponentsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    /**
     * Reads the font size the text was laid out with: the GetTextLayoutResult action fills the
     * list, and the first result's style holds the size.
     */
    private fun fontSizeOf(text: String): Float {
        val results = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.first().layoutInput.style.fontSize.value
    }

    @Test
    fun resizableTextShrinksUntilItFitsItsWidth() {
        host.setContent {
            AppTheme {
                // A 10 by 8 dp box on one line cannot hold 20 sp of this text, so its size must
                // drop; Kale has no such size modifier and is expected to keep 20.
                ResizableText("A rather long plant name", Modifier.size(10.dp, 8.dp), maxLines = 1, style = TextStyle(fontSize = 20.sp))
                ResizableText("Kale", maxLines = 1, style = TextStyle(fontSize = 20.sp))
            }
        }
        val shrunk = fontSizeOf("A rather long plant name")
        assertTrue("font size $shrunk", shrunk < 20f)
        assertEquals(20f, fontSizeOf("Kale"))
    }

    @Test
    fun themedCardButtonAndImageComposeAndButtonTakesClicksOnlyWhenNotLoading() {
        var clicks = 0
        host.setContent {
            AppTheme {
                GlCardFilled {
                    GlImage(R.drawable.icon_search_like, contentDescription = "like")
                    GlButton(text = "Save", onClick = { clicks++ })
                    GlButton(text = "Busy", loading = true, onClick = { clicks += 10 })
                }
            }
        }
        rule.onNodeWithText("Save").performClick()
        // Busy is looked up in the unmerged tree, and its button is loading, so this click must
        // add nothing.
        rule.onNodeWithText("Busy", useUnmergedTree = true).performClick()
        rule.onNodeWithContentDescriptionDisplayed("like")
        // Only the Save click counts, giving 1; had the loading button taken its click, the total
        // would be 11.
        assertEquals(1, clicks)
    }

    /**
     * Asserts that the node with this content description is displayed.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onNodeWithContentDescriptionDisplayed(desc: String) =
        onNode(androidx.compose.ui.test.hasContentDescription(desc)).assertIsDisplayed()
}
