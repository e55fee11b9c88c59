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
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.test.StandardTestDispatcher
import java.io.File
import java.util.Date

/** C1's planting info: a similar type chosen in its row replaces the plant, and the settings become the add message. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SimilarTypeTest {
    private companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }

    @get:Rule
    val rule = createEmptyComposeRule(StandardTestDispatcher())

    @get:Rule
    val host = ComposeHost()

    @Test
    fun chosenSimilarTypeReplacesThePlantAndSettingsBecomeTheMessage() {
        val group = JSONObject().put("tag_name", "Plant:GroupPlants").put("type", 2).put("tag_values", JSONArray().put(
            JSONObject().put("uid", "cherry_tomato").put("name", JSONObject().put("preferred_name", "Cherry tomato"))
                .put("main_image", JSONObject().put("image_url", "http://localhost/cherry.png"))))
        val name = CmsName(JSONObject().put("uid", "tomato").put("taxonomies", JSONArray()).put("matched_similar_images", JSONArray())
            .put("name", JSONObject().put("preferred_name", "Tomato").put("latin_name", "Solanum lycopersicum").put("common_names", JSONArray()))
            .put("tags", JSONArray().put(group)))
        val info = PlantingInfoScreenEntity(7L, name, null, null, null, File(""))
        host.setContent { AppTheme { LazyRow(content = SimilarTypesRowContent(info)) } }
        rule.onNodeWithText("Cherry tomato").performSemanticsAction(SemanticsActions.OnClick)

        val planted = Date(System.currentTimeMillis() - 5 * DAY)
        val message = rule.runOnIdle {
            info.platingDate = planted
            info.place = PlantingPlace.IN_THE_GROUND
            info.toCreatePlantMessage()
        }
        assertEquals("cherry_tomato", message.plantUid)
        assertEquals("Cherry tomato", message.nickname)
        assertEquals("http://localhost/cherry.png", message.imageUrl)
        assertEquals(listOf(planted.time.toString(), "1", info.growthStage.value.toString()), message.plantSettings!!.map { it.settings })
        assertEquals(listOf(CareReminderType.WATERING to info.lastWateringDate, CareReminderType.FERTILIZING to planted),
            message.plantCareReminders!!.map { it.careReminderType to it.lastOperateDate })
    }
}
