/*
 * Builds a list of similar plant types from a CMS name's Plant:GroupPlants tag and puts the name
 * itself first.
 */
package com.zaldanor.android.picturexx.extensions

import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.entity.SimilarTypeEntity
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.utils.stability.LogUtils
import org.json.JSONObject

/**
 * Returns null when the tag or its values are missing. Returns an empty list when every entry
 * fails to parse. The current type is prepended only when at least one similar type parsed.
 */
fun CmsName.getSimilarTypes(): MutableList<SimilarTypeEntity>? {
    // Get the list of similar types
    val types = this.tags?.firstOrNull { it.tagName == "Plant:GroupPlants" }
        ?.tagValues
        ?.map { v ->
            try {
                // A missing key or a value of the wrong type throws, and that entry becomes null
                // and is dropped; stack traces are logged only in debug mode.
                val uid = v["uid"] as String
                val name = (v["name"] as JSONObject).getString("preferred_name")
                val image = (v["main_image"] as JSONObject).getString("image_url")
                SimilarTypeEntity(image, name, uid)
            } catch (ex: Exception) {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(ex))
                }
                null
            }

        }?.filterNotNull()?.toMutableList()
    // Add the current type to first position
    if (types != null && types.isNotEmpty()) {
        // Uses an empty image URL when this name has no main image.
        val currentType = SimilarTypeEntity(
            this.mainImage?.imageUrl ?: "",
            this.name.preferredName,
            this.uid,
        )
        types.add(0, currentType)
    }

    return types
}
