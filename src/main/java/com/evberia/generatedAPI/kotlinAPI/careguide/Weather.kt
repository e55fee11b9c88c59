/*
 * Holds one day's weather, read from a JSONObject, written back to a map of JSON keys, compared,
 * hashed and copied. The JSON constructor requires "day" and fills every other field with null
 * when its key is absent or JSON null. getJsonMap writes the same snake_case keys back, with the
 * condition as its integer value. clone builds an empty instance and then fills it through
 * cloneTo.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.WeatherCondition
import java.io.Serializable
import org.json.JSONObject

/**
 * The only primary-constructor property is unused, so the data-class copy, componentN and toString
 * see only it; equals and hashCode are written by hand below to use the real fields.
 */
data class Weather(
    private var unused: Int = 0
) : APIModelBase<Weather>(), Serializable, Cloneable {
    var weatherConditionDesc: String? = null
    var temperatureMax: Double? = null
    var temperatureMin: Double? = null
    var temperature: Double? = null
    var precipitation: Double? = null
    var weatherCondition: WeatherCondition? = null
    var iconUrl: String? = null
    /**
     * Reading day before it is set throws UninitializedPropertyAccessException; getJsonMap,
     * equals, hashCode and cloneTo all read it, so an instance made with Weather() needs day
     * assigned first.
     */
    lateinit var day: String

    companion object {
        /**
         * Builds a new empty map on each call, as no field here holds another model type.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            val map: MutableMap<String, Class<*>> = hashMapOf()
            return map
        }
        fun getWeatherJsonArrayMap(array: List<Weather>?): List<Map<String, Any?>> {
            // A null list gives an empty list; each element goes through getJsonMap(), so its null
            // fields are left out.
            return array?.map { it.jsonMap } ?: arrayListOf()
        }
    }
    constructor(obj: JSONObject) :this() {
        // day is checked before any other key, so a missing or null day throws before the rest of
        // the object is read.
        if (obj.has("day") && !obj.isNull("day")) {
            this.day = obj.getString("day")
        } else {
            throw ParameterCheckFailException("day is missing in model Weather")
        }
        if (obj.has("weather_condition_desc") && !obj.isNull("weather_condition_desc")) {
            this.weatherConditionDesc = obj.getString("weather_condition_desc")
        } else {
            this.weatherConditionDesc = null
        }
        if (obj.has("temperature_max") && !obj.isNull("temperature_max")) {
            // getDouble also takes numeric strings such as "21.5", but throws JSONException for a
            // value it cannot turn into a number.
            this.temperatureMax = obj.getDouble("temperature_max")
        } else {
            this.temperatureMax = null
        }
        if (obj.has("temperature_min") && !obj.isNull("temperature_min")) {
            this.temperatureMin = obj.getDouble("temperature_min")
        } else {
            this.temperatureMin = null
        }
        if (obj.has("temperature") && !obj.isNull("temperature")) {
            this.temperature = obj.getDouble("temperature")
        } else {
            this.temperature = null
        }
        if (obj.has("precipitation") && !obj.isNull("precipitation")) {
            this.precipitation = obj.getDouble("precipitation")
        } else {
            this.precipitation = null
        }
        if (obj.has("weather_condition") && !obj.isNull("weather_condition")) {
            // The condition arrives as an integer code and is mapped to the enum through
            // fromValue.
            this.weatherCondition = WeatherCondition.fromValue(obj.getInt("weather_condition"))
        } else {
            this.weatherCondition = null
        }
        if (obj.has("icon_url") && !obj.isNull("icon_url")) {
            this.iconUrl = obj.getString("icon_url")
        } else {
            this.iconUrl = null
        }
    }

    override fun getJsonMap(): Map<String, Any?>
        {
            // Uses keepNull = false, so null fields are left out of the map.
            return getJsonMap(false)
        }

    /**
     * The elvis branch runs only when the field is null, because the let block returns the Unit of
     * the assignment. With temperature null, keepNull = true gives "temperature" -> null, and
     * false leaves the key out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map: MutableMap<String, Any?> = hashMapOf()

        weatherConditionDesc?.let {
            map["weather_condition_desc"] = it
        }?: if (!keepNull) Unit else {
            map["weather_condition_desc"] = null
        }
        temperatureMax?.let {
            map["temperature_max"] = it
        }?: if (!keepNull) Unit else {
            map["temperature_max"] = null
        }
        temperatureMin?.let {
            map["temperature_min"] = it
        }?: if (!keepNull) Unit else {
            map["temperature_min"] = null
        }
        temperature?.let {
            map["temperature"] = it
        }?: if (!keepNull) Unit else {
            map["temperature"] = null
        }
        precipitation?.let {
            map["precipitation"] = it
        }?: if (!keepNull) Unit else {
            map["precipitation"] = null
        }
        weatherCondition?.let {
            // The integer value is stored, the same form the constructor reads with getInt.
            map["weather_condition"] = it.value
        }?: if (!keepNull) Unit else {
            map["weather_condition"] = null
        }
        iconUrl?.let {
            map["icon_url"] = it
        }?: if (!keepNull) Unit else {
            map["icon_url"] = null
        }
        // day is written on every call, whatever keepNull is.
        map["day"] = day
        return map
    }

    override fun equals(other: Any?): Boolean {
        // Compares the same eight fields that hashCode mixes. It ignores unused, so two objects
        // that differ only there are still equal.
        if (other == null || other !is Weather) {
            return false
        }
        if (day != other.day) {
            return false
        }
        if (this.weatherConditionDesc != other.weatherConditionDesc) {
            return false
        }
        if (this.temperatureMax != other.temperatureMax) {
            return false
        }
        if (this.temperatureMin != other.temperatureMin) {
            return false
        }
        if (this.temperature != other.temperature) {
            return false
        }
        if (this.precipitation != other.precipitation) {
            return false
        }
        if (this.weatherCondition != other.weatherCondition) {
            return false
        }
        if (this.iconUrl != other.iconUrl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts from the class hash and folds in the fields with a factor of 31, in the same
        // order as equals; a null field adds 0.
        var result = javaClass.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + (weatherConditionDesc?.hashCode() ?: 0)
        result = 31 * result + (temperatureMax?.hashCode() ?: 0)
        result = 31 * result + (temperatureMin?.hashCode() ?: 0)
        result = 31 * result + (temperature?.hashCode() ?: 0)
        result = 31 * result + (precipitation?.hashCode() ?: 0)
        result = 31 * result + (weatherCondition?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        // This instance has no day until cloneTo assigns it on the next line.
        val cloneObj = Weather()
        cloneTo(cloneObj)
        return cloneObj
    }

    override fun cloneTo(o: Any?) {
        val cloneObj = o as Weather
        super.cloneTo(cloneObj)
        cloneObj.day = this.day.cloneField()
        cloneObj.weatherConditionDesc = this.weatherConditionDesc?.cloneField()
        cloneObj.temperatureMax = this.temperatureMax?.cloneField()
        cloneObj.temperatureMin = this.temperatureMin?.cloneField()
        cloneObj.temperature = this.temperature?.cloneField()
        cloneObj.precipitation = this.precipitation?.cloneField()
        cloneObj.weatherCondition = this.weatherCondition?.cloneField()
        cloneObj.iconUrl = this.iconUrl?.cloneField()
    }
}
