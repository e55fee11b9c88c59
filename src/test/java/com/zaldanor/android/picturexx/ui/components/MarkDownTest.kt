/*
 * Renders, inside the app theme, a list of markdown items: a heading with paragraph text that
 * contains bold markers, and an image item. It then reads the semantics text to confirm that the
 * markers were removed and turned into a bold span over the right characters.
 */
package com.zaldanor.android.picturexx.ui.components

import android.app.Application
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaldanor.android.compose.ComposeHost
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.FontWeight
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkDownTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    @Test
    fun markdownItemsRenderAsStyledText() {
        host.setContent {
            AppTheme {
                MarkDown(Modifier, listOf(MarkDownText("### Watering\nWater **deeply** once a week"), MarkDownImage("")))
            }
        }
        // A substring match finds the paragraph even if other text shares its node.
        val node = rule.onNodeWithText("Water deeply once a week", substring = true).fetchSemanticsNode()
        val text = node.config[SemanticsProperties.Text].first()
        // single() fails unless exactly one bold span exists; its start and end must cut "deeply"
        // out of the rendered text, after "Water ".
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("deeply", text.text.substring(bold.start, bold.end))
    }
}
