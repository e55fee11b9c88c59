/*
 * Describes an authenticated POST request that sends a list of settings for one plant. getParams
 * sends plant_id and passes the list to PlantSetting.getPlantSettingJsonArrayMap, so that method,
 * not this class, decides how each setting appears on the wire. A JSON reply only stamps
 * _response_at, a binary reply is rejected, and no files are attached. equals, hashCode and
 * requestEquals all compare plantId and the list.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class UpdatePlantSettingsMessage(
    var plantId: Long,
    var plantSettings: List<PlantSetting>
) :
    APIBase(), APIDefinition, Serializable {
    public override fun mustAuth(): Boolean {
        return true
    }

    public override fun needAuth(): Boolean {
        return true
    }

    override fun api(): String {
        return Companion.api
    }

    companion object {
        val api: String
            get() = "v3/garden/update_plant_settings"
    }

    override fun methods(): Array<String> {
        return arrayOf("post")
    }

    public override fun binaryResponse(): Boolean {
        return false
    }

    public override fun forceHttps(): Boolean {
        return true
    }

    override fun getParams(): Map<String, Any> {
        val dict: MutableMap<String, Any> = HashMap()
        dict["plant_id"] = plantId
        // The conversion runs on every getParams call, so the request carries whatever the list
        // holds at send time.
        dict["plant_settings"] = PlantSetting.getPlantSettingJsonArrayMap(plantSettings)
        return dict
    }

    override fun getFiles(): Map<String, File?> {
        val dict: MutableMap<String, File?> = HashMap()
        return dict
    }

    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        // The reply body is never read; only the handling time is kept.
        _response_at = Date()
    }

    @Throws(Exception::class)
    public override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun equals(other: Any?): Boolean {
        if (other is UpdatePlantSettingsMessage) {
            if (plantId != other.plantId) {
                return false
            }
            // List equality compares elements in order using their own equals. The same settings
            // in a different order make two messages unequal.
            if (plantSettings != other.plantSettings) {
                return false
            }
            return true
        }
        return false
    }

    // includes the class hash, unlike the generated data class hash
    override fun hashCode(): Int {
        // The list hash also depends on element order, which matches the ordered comparison in
        // equals.
        return (javaClass.hashCode() * 31 + plantId.hashCode()) * 31 + plantSettings.hashCode()
    }

    override fun requestEquals(other: Any?): Boolean {
        // This runs the same checks as equals, with an explicit null guard first.
        if (other == null) {
            return false
        }
        if (other !is UpdatePlantSettingsMessage) {
            return false
        }
        if (plantId != other.plantId) {
            return false
        }
        if (plantSettings != other.plantSettings) {
            return false
        }
        return true
    }
}
