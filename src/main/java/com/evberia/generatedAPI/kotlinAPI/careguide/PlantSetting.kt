/*
 * Models one plant setting: a required PlantSettingType and an optional settings string whose
 * content differs per type and is kept as raw text. The JSONObject constructor reads both from
 * snake_case keys, and getJsonMap writes them back, the enum as its integer value. equals,
 * hashCode and cloneTo all cover exactly these two fields.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.PlantSettingType
import java.io.Serializable
import org.json.JSONObject

/**
* PlantSetting model
*
*/
data class PlantSetting (
	private var unused: Int = 0
) : APIModelBase<PlantSetting>(), Serializable, Cloneable {
	/**
	* plantSettingType - care tasks, plant conditions
	*/
	lateinit var plantSettingType:com.evberia.generatedAPI.kotlinAPI.enums.PlantSettingType
	/**
	* settings is the json string that stores the setting part, it's different on each type
	*/
	var settings:String? = null

	/**
	 * plant_setting_type must be present and non-null, and is read as an int before
	 * PlantSettingType.fromValue converts it. If it is missing, ParameterCheckFailException is
	 * thrown before settings is read.
	 */
	constructor(obj: JSONObject) : this() {
	if (obj.has("plant_setting_type") && !obj.isNull("plant_setting_type")) {
	plantSettingType = com.evberia.generatedAPI.kotlinAPI.enums.PlantSettingType.fromValue(obj.getInt("plant_setting_type"))
	} else {
	throw ParameterCheckFailException("plantSettingType is missing in model PlantSetting")
	}
	
	// The settings text is stored as is, without being parsed, and an absent key or JSON null
	// gives null.
	settings = if (obj.has("settings") && !obj.isNull("settings")) {
	obj.getString("settings")} else {
	null}
	}
	override fun getJsonMap(): Map<String, Any?> =
	getJsonMap(false)
	/**
	 * A null settings value is omitted unless keepNull is true, in which case the key maps to
	 * null.
	 */
	fun getJsonMap(keepNull:Boolean):Map<String, Any?> {
	val result: MutableMap<String, Any?> = HashMap();
	
	
	val plantSettingTypevalue:Int? = plantSettingType.value
	result.put("plant_setting_type", plantSettingTypevalue)
	
	if (settings != null) {
	val value: String? = settings
	result.put("settings", value)
	
	} else if (keepNull) {
	result.put("settings", null)
	}
	
	return result;
	}
	
	/**
	 * Equal only when both the type and the settings string match. Two null settings count as
	 * equal.
	 */
	override fun equals(other: Any?): Boolean{
	if (other == null || other is PlantSetting == false) {
	return false
	}
	val p = other as PlantSetting?
	
	if (this.plantSettingType != p!!.plantSettingType) {
	return false
	}
	
	if (this.settings != p!!.settings) {
	return false
	}
	
	return true
	}
	
	override fun hashCode(): Int{
	var result = javaClass.hashCode()
	result = 31 * result +	plantSettingType.hashCode()
	result = 31 * result +	(if (settings != null) settings.hashCode() else 0)
	
	return result
	}

	public override fun clone(): Any {
	val o = PlantSetting()
	cloneTo(o)
	return o
	}
	
	/**
	 * Assigns the lateinit plantSettingType on the target, which clone creates empty, before
	 * copying settings.
	 */
	protected override fun cloneTo(o: Any?) {
	val p = o as PlantSetting
	super.cloneTo(p)
	
	p.plantSettingType = cloneField(plantSettingType)
	if (settings == null) {
	p.settings = null
	} else {
	p.settings = cloneField(settings)
	}
	}

	companion object {
		/**
		 * Returns an empty map on every read, since this model has no list fields.
		 */
		val componentTypes: Map<String, Class<*>>
		get() {
			val map: MutableMap<String, Class<*>> = HashMap<String, Class<*>>()
			
			
			return map
		}
		
		/**
		 * A null input gives an empty list. Otherwise it returns each setting's map, in the
		 * input's order.
		 */
		fun getPlantSettingJsonArrayMap(array:List<PlantSetting>?):List<Map<String, Any?>> {
			var result: List<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
			if (array != null) {
				var elementList: MutableList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
				for (item in array) {
					elementList.add(item.jsonMap)
				}
				result = elementList
			}
			return result
		}
	}
}
