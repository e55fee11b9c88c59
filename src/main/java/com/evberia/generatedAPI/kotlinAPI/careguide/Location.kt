/*
 * Holds a longitude and latitude pair and moves it between JSON and request maps;
 * BasicCmsPlantCareMessage puts its getJsonMap() under the `location` request key. The JSON
 * constructor fills both fields, getJsonMap builds the outgoing map, and clone makes a blank
 * instance that cloneTo fills through APIModelBase's cloneTo and cloneField. Equality and hashing
 * use only the two coordinates.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * A position for care-guide requests (weather, tips, plants in season).
 */
data class Location(private var unused: Int = 0) : APIModelBase<Location>(), Serializable, Cloneable {
    var longitude: Double = 0.0
    var latitude: Double = 0.0

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // Longitude is checked and read before latitude, so an object missing both reports
        // longitude; a present but non-numeric value makes getDouble throw a JSONException
        // instead.
        if (!obj.has("longitude") || obj.isNull("longitude")) throw ParameterCheckFailException("longitude is missing in model Location")
        longitude = obj.getDouble("longitude")
        if (!obj.has("latitude") || obj.isNull("latitude")) throw ParameterCheckFailException("latitude is missing in model Location")
        latitude = obj.getDouble("latitude")
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        // Neither coordinate is nullable, so the map always holds both keys.
        val map = HashMap<String, Any?>()
        map["longitude"] = longitude
        map["latitude"] = latitude
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    /**
     * Only the coordinates are compared: (10.5, 20.0) equals another (10.5, 20.0) whatever
     * `unused` holds.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Location) return false
        return longitude == other.longitude && latitude == other.latitude
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = Location()
        this.cloneTo(model)
        return model
    }

    /**
     * A null or non-Location argument makes the cast throw before anything is copied.
     */
    override fun cloneTo(o: Any?) {
        val model = o as Location
        super.cloneTo(model)
        model.longitude = cloneField(longitude)
        model.latitude = cloneField(latitude)
    }

    override fun toString(): String = "Location(" + "longitude=$longitude" + ", " + "latitude=$latitude" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getLocationJsonArrayMap(models: List<Location>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
