/*
 * Checks that updateWithJson on CreatePlantMessage throws ParameterCheckFailException when a
 * required field is missing, whether at the top level or inside the nested plant.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The parse rule of the messages: a missing required field is refused, the message stays as it was. */
@RunWith(RobolectricTestRunner::class)
class CreatePlantMessageTest {
    private val message = CreatePlantMessage("tomato", null, null, null, PlantType.WISHLIST, LanguageCode.English, "US", null, null)

    @Test(expected = ParameterCheckFailException::class)
    fun missingPlantIdIsRefused() {
        // The top level lacks plant_id, so the call must throw.
        message.updateWithJson(JSONObject("{\"plant\": []}"))
    }

    @Test
    fun missingRequiredFieldInNestedModelIsRefused() {
        // plant_id is present at the top, so the failure must come from the nested plant object.
        val error = runCatching { message.updateWithJson(JSONObject("{\"plant_id\": 7, \"plant\": {\"plant_id\": 7}}")) }.exceptionOrNull()
        assertEquals(ParameterCheckFailException::class.java, error?.javaClass)
        // After the failed parse, plant is still null, as it was constructed.
        assertNull(message.plant)
    }
}
