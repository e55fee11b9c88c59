/*
 * Models a plant's life span: an optional list of nested PlantYearLifeSpan records and three
 * required lists of month numbers for indoor sowing, outdoor sowing and harvest. The JSONObject
 * constructor fills the fields from snake_case keys. getJsonMap turns them back into a map under
 * the same keys, handing the nested records to PlantYearLifeSpan's own list converter. equals and
 * hashCode use the same four fields. clone builds an empty instance and lets cloneTo copy every
 * list into a fresh ArrayList.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
* PlantLiftSpan model
*
*/
data class PlantLiftSpan (
	private var unused: Int = 0
) : APIModelBase<PlantLiftSpan>(), Serializable, Cloneable {
	/**
	* plantYearLifeSpans - list of plant year life spans
	*/
	var plantYearLifeSpans:MutableList<com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan>? = null
	/**
	* sowingIndoorMonths - list of months of indoor sowing
	*/
	lateinit var sowingIndoorMonths:MutableList<Int>
	/**
	* sowingOutdoorMonths - list of months of outdoor sowing
	*/
	lateinit var sowingOutdoorMonths:MutableList<Int>
	/**
	* harvestMonths - list of months of harvest
	*/
	lateinit var harvestMonths:MutableList<Int>

	/**
	 * plant_year_life_spans is optional: absent or JSON null gives a null field. The three month
	 * keys are required, and each missing one throws ParameterCheckFailException, so a
	 * successfully built instance has every lateinit list set.
	 */
	constructor(obj: JSONObject) : this() {
	if (obj.has("plant_year_life_spans") && !obj.isNull("plant_year_life_spans")) {
	val innerArray:JSONArray = obj.getJSONArray("plant_year_life_spans")
	plantYearLifeSpans = ArrayList<com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan>()
	// For an empty array the range is 0..-1, so no item is added and the field becomes an empty
	// list, not null.
	for (i in 0..(innerArray.length() - 1)) {
	var innerObject:Any = innerArray.get(i)
	// an empty array stands for an empty object
	if (innerObject is JSONArray) {
	if (innerObject.length() == 0) {
	innerObject = JSONObject()
	}
	}
	val item:JSONObject = innerObject as JSONObject
	plantYearLifeSpans!!.add(com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan(item))
	}
	} else {
	plantYearLifeSpans = null
	}
	
	// Each element is read with getInt, so [3, 4] becomes the list [3, 4].
	if (obj.has("sowing_indoor_months") && !obj.isNull("sowing_indoor_months")) {
	val innerArray:JSONArray = obj.getJSONArray("sowing_indoor_months")
	sowingIndoorMonths = ArrayList<Int>()
	for (i in 0..(innerArray.length() - 1)) {
	sowingIndoorMonths.add(innerArray.getInt(i))
	}
	} else {
	throw ParameterCheckFailException("sowingIndoorMonths is missing in model PlantLiftSpan")
	}
	
	if (obj.has("sowing_outdoor_months") && !obj.isNull("sowing_outdoor_months")) {
	val innerArray:JSONArray = obj.getJSONArray("sowing_outdoor_months")
	sowingOutdoorMonths = ArrayList<Int>()
	for (i in 0..(innerArray.length() - 1)) {
	sowingOutdoorMonths.add(innerArray.getInt(i))
	}
	} else {
	throw ParameterCheckFailException("sowingOutdoorMonths is missing in model PlantLiftSpan")
	}
	
	if (obj.has("harvest_months") && !obj.isNull("harvest_months")) {
	val innerArray:JSONArray = obj.getJSONArray("harvest_months")
	harvestMonths = ArrayList<Int>()
	for (i in 0..(innerArray.length() - 1)) {
	harvestMonths.add(innerArray.getInt(i))
	}
	} else {
	throw ParameterCheckFailException("harvestMonths is missing in model PlantLiftSpan")
	}
	}
	override fun getJsonMap(): Map<String, Any?> =
	getJsonMap(false)
	/**
	 * With keepNull false a null plantYearLifeSpans leaves its key out entirely. With keepNull
	 * true the key is present with a null value.
	 */
	fun getJsonMap(keepNull:Boolean):Map<String, Any?> {
	val result: MutableMap<String, Any?> = HashMap();
	
	if (plantYearLifeSpans != null) {
	val value: List<com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan>? = plantYearLifeSpans
	result.put("plant_year_life_spans", com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan.getPlantYearLifeSpanJsonArrayMap(value!!))
	
	} else if (keepNull) {
	result.put("plant_year_life_spans", null)
	}
	
	
	// The map holds the field's own list instance, not a copy, so later changes to the field show
	// through the returned map.
	val value: List<Int> = sowingIndoorMonths
	result.put("sowing_indoor_months", value)
	
	
	val sowingOutdoorMonthsvalue: List<Int> = sowingOutdoorMonths
	result.put("sowing_outdoor_months", sowingOutdoorMonthsvalue)
	
	
	val harvestMonthsvalue: List<Int> = harvestMonths
	result.put("harvest_months", harvestMonthsvalue)
	
	return result;
	}
	
	/**
	 * Lists compare element by element through ==, and a null nested list equals only another
	 * null. The unused constructor property is not compared.
	 */
	override fun equals(other: Any?): Boolean{
	if (other == null || other is PlantLiftSpan == false) {
	return false
	}
	val p = other as PlantLiftSpan?
	
	if (this.plantYearLifeSpans != p!!.plantYearLifeSpans) {
	return false
	}
	
	if (this.sowingIndoorMonths != p!!.sowingIndoorMonths) {
	return false
	}
	
	if (this.sowingOutdoorMonths != p!!.sowingOutdoorMonths) {
	return false
	}
	
	if (this.harvestMonths != p!!.harvestMonths) {
	return false
	}
	
	return true
	}
	
	override fun hashCode(): Int{
	var result = javaClass.hashCode()
	// A null nested list adds 0, so two instances that are equal under equals produce the same
	// hash.
	result = 31 * result +	(if (plantYearLifeSpans != null) plantYearLifeSpans.hashCode() else 0)
	result = 31 * result +	sowingIndoorMonths.hashCode()
	result = 31 * result +	sowingOutdoorMonths.hashCode()
	result = 31 * result +	harvestMonths.hashCode()
	
	return result
	}

	/**
	 * Relies on the no-arg primary constructor, which leaves the lateinit lists unset until
	 * cloneTo assigns them.
	 */
	public override fun clone(): Any {
	val o = PlantLiftSpan()
	cloneTo(o)
	return o
	}
	
	/**
	 * Every list is rebuilt as a new ArrayList, so adding to or removing from the clone's lists
	 * leaves the original's lists unchanged. Each element goes through cloneField.
	 */
	protected override fun cloneTo(o: Any?) {
	val p = o as PlantLiftSpan
	super.cloneTo(p)
	
	if (plantYearLifeSpans == null) {
	p.plantYearLifeSpans = null
	} else {
	p.plantYearLifeSpans = ArrayList<com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan>();
	for (k:com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan in  plantYearLifeSpans!!) {
	p.plantYearLifeSpans!!.add(cloneField(k))
	}
	}
	p.sowingIndoorMonths = ArrayList<Int>();
	for (k:Int in  sowingIndoorMonths) {
	p.sowingIndoorMonths.add(cloneField(k))
	}
	p.sowingOutdoorMonths = ArrayList<Int>();
	for (k:Int in  sowingOutdoorMonths) {
	p.sowingOutdoorMonths.add(cloneField(k))
	}
	p.harvestMonths = ArrayList<Int>();
	for (k:Int in  harvestMonths) {
	p.harvestMonths.add(cloneField(k))
	}
	}

	companion object {
		/**
		 * Rebuilt on every read. It maps Kotlin property names, not JSON keys, to element classes;
		 * the month lists map to the primitive int class.
		 */
		val componentTypes: Map<String, Class<*>>
		get() {
			val map: MutableMap<String, Class<*>> = HashMap<String, Class<*>>()
			
			map.put("plantYearLifeSpans", com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan::class.java)
			map.put("sowingIndoorMonths", Int::class.javaPrimitiveType!!)
			map.put("sowingOutdoorMonths", Int::class.javaPrimitiveType!!)
			map.put("harvestMonths", Int::class.javaPrimitiveType!!)
			
			return map
		}
		
		/**
		 * A null input gives an empty list. Otherwise it returns one map per item, in the input's
		 * order.
		 */
		fun getPlantLiftSpanJsonArrayMap(array:List<PlantLiftSpan>?):List<Map<String, Any?>> {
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
