/*
 * Composes the similar-types row for a tomato's planting info fetched from the stub backend, taps
 * one entry, then builds a create-plant message from that same info and checks its fields. The
 * info object is shared state: the row changes it when an entry is tapped, and the test later
 * edits and reads it. Sign-in has to come first, because the CMS request and the composition both
 * run against the signed-in backend. The edits and the message read happen on the idle UI thread,
 * so the tap's change is already applied when the message is built.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.zaldanor.android.compose.ComposeHost
import com.zaldanor.android.picturexx.entity.PlantingInfoScreenEntity
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.signIn
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.test.StandardTestDispatcher
import java.io.File
import java.util.Date

/** C1's planting info: a similar type from the server chosen in its row replaces the plant, and the settings become the add message. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SimilarTypeTest {
    companion object {
        /**
         * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. The L suffix makes the product
         * a Long.
         */
        const val DAY = 24 * 60 * 60 * 1000L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendServer.startForApp()
        }
    }

    @get:Rule
    val rule = createEmptyComposeRule(StandardTestDispatcher())

    @get:Rule
    val host = ComposeHost()

    @Test
    fun chosenSimilarTypeReplacesThePlantAndSettingsBecomeTheMessage() {
        signIn()
        // The server's tomato, whose similar types are the other plants of its genus (Solanum)
        val info = PlantingInfoScreenEntity(7L, CmsRepository.requestGetCmsNameMessageNoCache("tomato").data!!.cmsName!!, null, null, null, File(""))
        host.setContent { AppTheme { LazyRow(content = SimilarTypesRowContent(info)) } }
        // Calls the node's click action directly instead of injecting a touch at its position.
        rule.onNodeWithText("Potato").performSemanticsAction(SemanticsActions.OnClick)

        // Five days back: now minus 5 × 86,400,000 = 432,000,000 ms.
        val planted = Date(System.currentTimeMillis() - 5 * DAY)
        // runOnIdle waits until the composition is idle after the tap. It then edits the info and
        // builds the message on the UI thread and returns the message to the test.
        val message = rule.runOnIdle {
            info.platingDate = planted
            info.place = PlantingPlace.IN_THE_GROUND
            info.toCreatePlantMessage()
        }
        assertEquals("potato", message.plantUid)
        assertEquals("Potato", message.nickname)
        assertTrue(message.imageUrl!!.endsWith("/static/img/potato.png"))
        // The settings are compared as an ordered list of texts: the planting time in milliseconds
        // first, then "1", then the growth stage value.
        assertEquals(listOf(planted.time.toString(), "1", info.growthStage.value.toString()), message.plantSettings!!.map { it.settings })
        // Watering keeps the info's own last watering date, while fertilizing takes the planting
        // date set above.
        assertEquals(listOf(CareReminderType.WATERING to info.lastWateringDate, CareReminderType.FERTILIZING to planted),
            message.plantCareReminders!!.map { it.careReminderType to it.lastOperateDate })
    }
}
