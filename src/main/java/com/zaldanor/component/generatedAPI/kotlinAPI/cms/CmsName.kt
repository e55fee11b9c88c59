/*
 * Parses one CMS name record from a JSONObject into mutable properties, then turns it back into a
 * map, compares it, hashes it and copies it. The JSONObject constructor checks four required keys
 * (uid, name, taxonomies, matched_similar_images) and throws ParameterCheckFailException when one
 * is absent or JSON null. The eleven other keys are optional and become null when missing.
 * getJsonMap writes the properties back under the same snake_case keys that the constructor reads.
 * clone builds an empty instance with the no-argument constructor and cloneTo fills every
 * property, so the lateinit fields are only set once cloneTo has run.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

//warning - the file is generated
data class CmsName(private val unused: Int = 0): APIModelBase<CmsName?>(), Serializable, Cloneable {

    /**
     * Delegates to the primary constructor, which leaves unused at 0, and then fills every
     * property from obj in a fixed order. Required keys are checked as they are reached, so a
     * payload missing both uid and name reports only uid. Any exception thrown by a nested
     * constructor stops the whole parse, and no partly built CmsName is returned.
     */
    constructor(obj: JSONObject) : this() {
        // A key that is present but holds JSON null is treated the same as an absent key, so
        // {"uid": null} throws here.
        if(!obj.has("uid") || obj.isNull("uid")){
            throw ParameterCheckFailException("uid is missing in model CmsName")
        }
        this.uid = obj.getString("uid")

        if(!obj.has("name") || obj.isNull("name")){
            throw ParameterCheckFailException("name is missing in model CmsName")
        }
        // An empty JSONArray is replaced by an empty JSONObject, so "name": [] still yields a
        // TaxonomyName built from {}. A non-empty array or a scalar value fails at the cast below
        // with ClassCastException rather than ParameterCheckFailException.
        var nameTemp = obj["name"]
        if (nameTemp is JSONArray && (nameTemp as JSONArray).length() == 0) {
            nameTemp = JSONObject()
        }
        this.name = TaxonomyName((nameTemp as JSONObject))

        // For optional keys, both absence and JSON null leave the property null, so later code
        // cannot tell the two apart.
        if(obj.has("taxonomy_parent") && !obj.isNull("taxonomy_parent")) {
            run {

                var taxonomyParentTemp = obj["taxonomy_parent"]
                if (taxonomyParentTemp is JSONArray && (taxonomyParentTemp as JSONArray).length() == 0) {
                    taxonomyParentTemp = JSONObject()
                }
                this.taxonomyParent = TaxonomyName((taxonomyParentTemp as JSONObject))

            }
        }else{
            this.taxonomyParent = null
        }

        if(obj.has("taxonomy_family_parent") && !obj.isNull("taxonomy_family_parent")) {
            run {

                var taxonomyFamilyParentTemp = obj["taxonomy_family_parent"]
                if (taxonomyFamilyParentTemp is JSONArray && (taxonomyFamilyParentTemp as JSONArray).length() == 0) {
                    taxonomyFamilyParentTemp = JSONObject()
                }
                this.taxonomyFamilyParent = TaxonomyName((taxonomyFamilyParentTemp as JSONObject))

            }
        }else{
            this.taxonomyFamilyParent = null
        }

        // Only absence or null is rejected here. An empty array is accepted and gives an empty
        // list, so "taxonomies": [] parses to taxonomies.size == 0.
        if(!obj.has("taxonomies") || obj.isNull("taxonomies")){
            throw ParameterCheckFailException("taxonomies is missing in model CmsName")
        }
        run {
            // getJSONArray throws JSONException if the value exists but is not an array, for
            // example a single object.
            val listTemp = obj.getJSONArray("taxonomies")
            this.taxonomies = ArrayList<TaxonomyName>()
            for (i in 0 until listTemp.length()) {
                // Each element gets the same rule as a single object: [] becomes {}, and any other
                // non-object fails the cast.
                var taxonomiesTemp = listTemp[i]
                if (taxonomiesTemp is JSONArray && (taxonomiesTemp as JSONArray).length() == 0) {
                    taxonomiesTemp = JSONObject()
                }
                val taxonomiesInstance = TaxonomyName((taxonomiesTemp as JSONObject))
                this.taxonomies.add(taxonomiesInstance)

            }
        }


        // Unlike the required lists, an optional list keeps the difference between absent (null)
        // and present but empty (an empty list). getJsonMap preserves that difference on output.
        if(obj.has("children") && !obj.isNull("children")) {
            run {
                val listTemp = obj.getJSONArray("children")
                this.children = ArrayList<SimpleCmsName>()
                for (i in 0 until listTemp.length()) {
                    var childrenTemp = listTemp[i]
                    if (childrenTemp is JSONArray && (childrenTemp as JSONArray).length() == 0) {
                        childrenTemp = JSONObject()
                    }
                    // Elements are built as SimpleCmsName, not CmsName, so nesting stops at this
                    // level instead of recursing into full records.
                    val childrenInstance = SimpleCmsName((childrenTemp as JSONObject))
                    // The non-null assertion holds because children was assigned a new list just
                    // above, inside the same branch.
                    this.children!!.add(childrenInstance)

                }
            }
        }else{
            this.children = null
        }

        if(obj.has("layouts") && !obj.isNull("layouts")) {
            run {
                val listTemp = obj.getJSONArray("layouts")
                this.layouts = ArrayList<CmsLayout>()
                for (i in 0 until listTemp.length()) {
                    var layoutsTemp = listTemp[i]
                    if (layoutsTemp is JSONArray && (layoutsTemp as JSONArray).length() == 0) {
                        layoutsTemp = JSONObject()
                    }
                    val layoutsInstance = CmsLayout((layoutsTemp as JSONObject))
                    this.layouts!!.add(layoutsInstance)

                }
            }
        }else{
            this.layouts = null
        }

        if(obj.has("tags") && !obj.isNull("tags")) {
            run {
                val listTemp = obj.getJSONArray("tags")
                this.tags = ArrayList<CmsTag>()
                for (i in 0 until listTemp.length()) {
                    var tagsTemp = listTemp[i]
                    if (tagsTemp is JSONArray && (tagsTemp as JSONArray).length() == 0) {
                        tagsTemp = JSONObject()
                    }
                    val tagsInstance = CmsTag((tagsTemp as JSONObject))
                    this.tags!!.add(tagsInstance)

                }
            }
        }else{
            this.tags = null
        }

        if(obj.has("main_image") && !obj.isNull("main_image")) {
            run {

                var mainImageTemp = obj["main_image"]
                if (mainImageTemp is JSONArray && (mainImageTemp as JSONArray).length() == 0) {
                    mainImageTemp = JSONObject()
                }
                this.mainImage = CmsImage((mainImageTemp as JSONObject))

            }
        }else{
            this.mainImage = null
        }


        // The exception message names the Kotlin property matchedSimilarImages, while the key that
        // was checked is matched_similar_images.
        if(!obj.has("matched_similar_images") || obj.isNull("matched_similar_images")){
            throw ParameterCheckFailException("matchedSimilarImages is missing in model CmsName")
        }
        run {
            val listTemp = obj.getJSONArray("matched_similar_images")
            this.matchedSimilarImages = ArrayList<CmsImage>()
            for (i in 0 until listTemp.length()) {
                var matchedSimilarImagesTemp = listTemp[i]
                if (matchedSimilarImagesTemp is JSONArray && (matchedSimilarImagesTemp as JSONArray).length() == 0) {
                    matchedSimilarImagesTemp = JSONObject()
                }
                val matchedSimilarImagesInstance = CmsImage((matchedSimilarImagesTemp as JSONObject))
                this.matchedSimilarImages.add(matchedSimilarImagesInstance)

            }
        }


        if(obj.has("confusion") && !obj.isNull("confusion")) {
            run {

                var confusionTemp = obj["confusion"]
                if (confusionTemp is JSONArray && (confusionTemp as JSONArray).length() == 0) {
                    confusionTemp = JSONObject()
                }
                // confusion is parsed with the same CmsTag type as the entries of tags.
                this.confusion = CmsTag((confusionTemp as JSONObject))

            }
        }else{
            this.confusion = null
        }

        if(obj.has("disease") && !obj.isNull("disease")) {
            run {

                var diseaseTemp = obj["disease"]
                if (diseaseTemp is JSONArray && (diseaseTemp as JSONArray).length() == 0) {
                    diseaseTemp = JSONObject()
                }
                this.disease = CmsDisease((diseaseTemp as JSONObject))

            }
        }else{
            this.disease = null
        }

        if(obj.has("cms_static_url") && !obj.isNull("cms_static_url")) {
            run {

                var cmsStaticUrlTemp = obj["cms_static_url"]
                if (cmsStaticUrlTemp is JSONArray && (cmsStaticUrlTemp as JSONArray).length() == 0) {
                    cmsStaticUrlTemp = JSONObject()
                }
                this.cmsStaticUrl = CmsStaticUrl((cmsStaticUrlTemp as JSONObject))

            }
        }else{
            this.cmsStaticUrl = null
        }

        if(obj.has("videos") && !obj.isNull("videos")) {
            run {
                val listTemp = obj.getJSONArray("videos")
                this.videos = ArrayList<CmsVideo>()
                for (i in 0 until listTemp.length()) {
                    var videosTemp = listTemp[i]
                    if (videosTemp is JSONArray && (videosTemp as JSONArray).length() == 0) {
                        videosTemp = JSONObject()
                    }
                    val videosInstance = CmsVideo((videosTemp as JSONObject))
                    this.videos!!.add(videosInstance)

                }
            }
        }else{
            this.videos = null
        }

    }

    /**
     * These lateinit properties are set only by the JSON constructor or by cloneTo. On an instance
     * made with CmsName() alone, getJsonMap, equals and hashCode throw
     * UninitializedPropertyAccessException until they are assigned.
     */
    lateinit var uid: String
    lateinit var name: TaxonomyName
    var taxonomyParent: TaxonomyName? = null
    var taxonomyFamilyParent: TaxonomyName? = null
    lateinit var taxonomies: MutableList<TaxonomyName>
    var children: MutableList<SimpleCmsName>? = null
    var layouts: MutableList<CmsLayout>? = null
    var tags: MutableList<CmsTag>? = null
    var mainImage: CmsImage? = null
    lateinit var matchedSimilarImages: MutableList<CmsImage>
    var confusion: CmsTag? = null
    var disease: CmsDisease? = null
    var cmsStaticUrl: CmsStaticUrl? = null
    var videos: MutableList<CmsVideo>? = null

    /**
     * The no-argument form drops null optional fields, and it is the form used by the companion's
     * list helper through jsonMap.
     */
    override fun getJsonMap(): Map<String, Any?> =
        getJsonMap(false)

    /**
     * Nested models are emitted as their own jsonMap, and lists go through each element type's
     * companion helper, so the result is a tree of maps and lists rather than model objects. With
     * taxonomyParent null, keepNull=false leaves the taxonomy_parent key out entirely, while
     * keepNull=true adds it with a null value.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // Required properties are written without a null check; an uninitialized lateinit throws
        // here instead of producing a partial map.
        map["uid"] = uid
        map["name"] = name.jsonMap
        if(null!=taxonomyParent) {
            map["taxonomy_parent"] = taxonomyParent!!.jsonMap
        }else if(keepNull){
            map["taxonomy_parent"] = null
        }
        if(null!=taxonomyFamilyParent) {
            map["taxonomy_family_parent"] = taxonomyFamilyParent!!.jsonMap
        }else if(keepNull){
            map["taxonomy_family_parent"] = null
        }
        // Required lists are written even when empty, so an empty taxonomies list appears in the
        // map as an empty list rather than being omitted.
        map["taxonomies"] = TaxonomyName.getTaxonomyNameJsonArrayMap(taxonomies)
        if(null!=children)
        {
            map["children"] = SimpleCmsName.getSimpleCmsNameJsonArrayMap(children!!)
        }else if(keepNull){
            map["children"] = null
        }
        if(null!=layouts)
        {
            map["layouts"] = CmsLayout.getCmsLayoutJsonArrayMap(layouts!!)
        }else if(keepNull){
            map["layouts"] = null
        }
        if(null!=tags)
        {
            map["tags"] = CmsTag.getCmsTagJsonArrayMap(tags!!)
        }else if(keepNull){
            map["tags"] = null
        }
        if(null!=mainImage) {
            map["main_image"] = mainImage!!.jsonMap
        }else if(keepNull){
            map["main_image"] = null
        }
        map["matched_similar_images"] = CmsImage.getCmsImageJsonArrayMap(matchedSimilarImages)
        if(null!=confusion) {
            map["confusion"] = confusion!!.jsonMap
        }else if(keepNull){
            map["confusion"] = null
        }
        if(null!=disease) {
            map["disease"] = disease!!.jsonMap
        }else if(keepNull){
            map["disease"] = null
        }
        if(null!=cmsStaticUrl) {
            map["cms_static_url"] = cmsStaticUrl!!.jsonMap
        }else if(keepNull){
            map["cms_static_url"] = null
        }
        if(null!=videos)
        {
            map["videos"] = CmsVideo.getCmsVideoJsonArrayMap(videos!!)
        }else if(keepNull){
            map["videos"] = null
        }
        return map
    }

    /**
     * Compares the fourteen declared properties. The primary-constructor value unused plays no
     * part, so two records parsed from identical JSON compare equal. Lists are compared element by
     * element using each element type's equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CmsName) {
            (uid == other.uid) &&
                    (name == other.name) &&
                    (taxonomyParent == other.taxonomyParent) &&
                    (taxonomyFamilyParent == other.taxonomyFamilyParent) &&
                    (taxonomies == other.taxonomies) &&
                    (children == other.children) &&
                    (layouts == other.layouts) &&
                    (tags == other.tags) &&
                    (mainImage == other.mainImage) &&
                    (matchedSimilarImages == other.matchedSimilarImages) &&
                    (confusion == other.confusion) &&
                    (disease == other.disease) &&
                    (cmsStaticUrl == other.cmsStaticUrl) &&
                    (videos == other.videos) &&
                    true
        } else false
    }

    /**
     * The hash starts from the class's own hash and folds in each property with multiplier 31, in
     * the same order as equals. A null optional property contributes 0: for example, with
     * taxonomyParent null that step computes 31 * result + 0.
     */
    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if(null!=taxonomyParent)taxonomyParent.hashCode() else 0)
        result = 31 * result + (if(null!=taxonomyFamilyParent)taxonomyFamilyParent.hashCode() else 0)
        result = 31 * result + (taxonomies.hashCode())
        result = 31 * result + (if(null!=children)children.hashCode() else 0)
        result = 31 * result + (if(null!=layouts)layouts.hashCode() else 0)
        result = 31 * result + (if(null!=tags)tags.hashCode() else 0)
        result = 31 * result + (if(null!=mainImage)mainImage.hashCode() else 0)
        result = 31 * result + (matchedSimilarImages.hashCode())
        result = 31 * result + (if(null!=confusion)confusion.hashCode() else 0)
        result = 31 * result + (if(null!=disease)disease.hashCode() else 0)
        result = 31 * result + (if(null!=cmsStaticUrl)cmsStaticUrl.hashCode() else 0)
        result = 31 * result + (if(null!=videos)videos.hashCode() else 0)
        return result
    }

    /**
     * The returned value is typed Any, so callers must cast it back to CmsName.
     */
    public override fun clone(): Any {
        val instance = CmsName()
        cloneTo(instance)
        return instance
    }

    /**
     * o must be a CmsName; any other type fails the cast with ClassCastException. super.cloneTo
     * runs first, and then every property is overwritten on instance.
     */
    override fun cloneTo(o: Any?) {
        val instance: CmsName = o as CmsName
        super.cloneTo(instance)
        // Every value, including the String uid, is passed through cloneField and cast back to its
        // declared type. A cast fails if cloneField returns a different type.
        instance.uid = cloneField(uid) as String
        instance.name = cloneField(name) as TaxonomyName
        if(null!=taxonomyParent)
            instance.taxonomyParent = cloneField(taxonomyParent) as TaxonomyName
        else
            instance.taxonomyParent = null
        if(null!=taxonomyFamilyParent)
            instance.taxonomyFamilyParent = cloneField(taxonomyFamilyParent) as TaxonomyName
        else
            instance.taxonomyFamilyParent = null
        // Required lists are always rebuilt into a new ArrayList, so adding or removing elements
        // on the copy leaves this instance's list unchanged. Each element still goes through
        // cloneField.
        run{
            val listTemp = ArrayList<TaxonomyName>()
            for (i in taxonomies.indices){
                listTemp.add(cloneField(taxonomies.get(i)) as TaxonomyName)
            }
            instance.taxonomies = listTemp
        }
        // Optional lists are rebuilt only when present; a null list stays null on the copy, which
        // keeps the absent-versus-empty difference.
        if(null!=children)
        {
            run{
                val listTemp = ArrayList<SimpleCmsName>()
                for (i in children!!.indices){
                    listTemp.add(cloneField(children!!.get(i)) as SimpleCmsName)
                }
                instance.children = listTemp
            }
        }else{
            instance.children = null
        }
        if(null!=layouts)
        {
            run{
                val listTemp = ArrayList<CmsLayout>()
                for (i in layouts!!.indices){
                    listTemp.add(cloneField(layouts!!.get(i)) as CmsLayout)
                }
                instance.layouts = listTemp
            }
        }else{
            instance.layouts = null
        }
        if(null!=tags)
        {
            run{
                val listTemp = ArrayList<CmsTag>()
                for (i in tags!!.indices){
                    listTemp.add(cloneField(tags!!.get(i)) as CmsTag)
                }
                instance.tags = listTemp
            }
        }else{
            instance.tags = null
        }
        // mainImage, confusion, disease and cmsStaticUrl follow the same pattern as the parent
        // fields: cloneField when set, null otherwise.
        if(null!=mainImage)
            instance.mainImage = cloneField(mainImage) as CmsImage
        else
            instance.mainImage = null
        run{
            val listTemp = ArrayList<CmsImage>()
            for (i in matchedSimilarImages.indices){
                listTemp.add(cloneField(matchedSimilarImages.get(i)) as CmsImage)
            }
            instance.matchedSimilarImages = listTemp
        }
        if(null!=confusion)
            instance.confusion = cloneField(confusion) as CmsTag
        else
            instance.confusion = null
        if(null!=disease)
            instance.disease = cloneField(disease) as CmsDisease
        else
            instance.disease = null
        if(null!=cmsStaticUrl)
            instance.cmsStaticUrl = cloneField(cmsStaticUrl) as CmsStaticUrl
        else
            instance.cmsStaticUrl = null
        if(null!=videos)
        {
            run{
                val listTemp = ArrayList<CmsVideo>()
                for (i in videos!!.indices){
                    listTemp.add(cloneField(videos!!.get(i)) as CmsVideo)
                }
                instance.videos = listTemp
            }
        }else{
            instance.videos = null
        }
    }

    companion object {
        /**
         * A new map is built on every access. It covers only the six list properties and is keyed
         * by Kotlin property names such as matchedSimilarImages, not by JSON keys.
         */
        val componentTypes: Map<String, Class<*>>
            get() {
                val map = HashMap<String, Class<*>>()
                map["taxonomies"] = TaxonomyName::class.java
                map["children"] = SimpleCmsName::class.java
                map["layouts"] = CmsLayout::class.java
                map["tags"] = CmsTag::class.java
                map["matchedSimilarImages"] = CmsImage::class.java
                map["videos"] = CmsVideo::class.java
                return map
            }

        /**
         * A null input returns an empty list, not null. Each element is converted through jsonMap,
         * which resolves to the no-argument getJsonMap, so null optional fields are dropped from
         * every entry.
         */
        fun getCmsNameJsonArrayMap(array: List<CmsName>?): List<Map<String, Any?>> {
            val jsonList = ArrayList<Map<String, Any?>>()
            if (array != null) {
                for (i in array.indices){
                    jsonList.add(array[i].jsonMap)
                }
            }
           return jsonList
        }
    }
}
