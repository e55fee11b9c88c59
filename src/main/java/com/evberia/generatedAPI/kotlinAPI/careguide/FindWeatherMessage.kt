/*
 * Requests the weather for a day and an optional location, and parses the reply's "weather" object
 * into weather. Unlike the plant-insights and tips messages, it is sent with GET, and getParams
 * carries only day plus location when present. updateWithJson sets weather and _response_at, and
 * equals and hashCode include weather while requestEquals does not.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
* Find Weather Message Object
*/
data class FindWeatherMessage(
    var day: String,
    var location: Location?
): APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
        get() = "v3/careguide/find_weather"
    }

    /**
     * Null until a reply is parsed, and also null when the reply lacks "weather" or holds null
     * there.
     */
    var weather: Weather? = null


    @Suppress("UNCHECKED_CAST")
    override fun updateWithJson(obj: JSONObject) {
            // Reads the value with get rather than getJSONObject so that an empty array can be
            // told apart. An empty array becomes a Weather built from {}, while any other
            // non-object value throws ClassCastException at the cast.
            if (obj.has("weather") && !obj.isNull("weather") ) {
                val weatherJson = obj.get("weather")

                if (weatherJson is JSONArray && weatherJson.length() == 0) {
                    this.weather = Weather(JSONObject())
                } else {
                    this.weather = Weather(weatherJson as JSONObject)                }
            } else {
                this.weather = null
            }
            // Stamped even when no weather was returned.
            this._response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }


    /**
     * location is omitted, not sent as null, when absent.
     */
    override fun getParams(): Map<String, Any> {
        val param = HashMap<String,Any>()
        param.put("day" , day)
        if (location != null) {
            param.put("location" , location!!.jsonMap)
        }


        return param
    }

    override fun getFiles(): Map<String, File> {
        val files = HashMap<String,File>()

        return files
    }

    override fun api(): String = FindWeatherMessage.api

    override fun methods(): Array<String> = arrayOf("get")

    /**
     * Compares day and location only; weather is ignored.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is FindWeatherMessage) {
            return false
        }
        if (day != other.day) {
            return false
        }
        if (location != other.location) {
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is FindWeatherMessage) {
            return false
        }
        if (day != other.day) {
            return false
        }
        if (location != other.location) {
            return false
        }
        if (weather != other.weather) {
            return false
        }
        return true
    }

    /**
     * A null location or weather adds 0, and the hash shifts once weather is filled.
     */
    override fun hashCode(): Int {
            var hash = this::class.java.hashCode()
            hash = 31 * hash + day.hashCode()
            hash = 31 * hash + (if(location == null) 0 else location!!.hashCode())
            hash = 31 * hash + (if(weather == null) 0 else weather!!.hashCode())

            return hash
    }
    override fun binaryResponse(): Boolean = false
    override fun forceHttps(): Boolean = true
    override fun mustAuth(): Boolean = true
    override fun needAuth(): Boolean = true

    /**
     * weather is left out.
     */
    override fun toString(): String {
        return "FindWeatherMessage(day=$day, location=$location)"
    }

}
