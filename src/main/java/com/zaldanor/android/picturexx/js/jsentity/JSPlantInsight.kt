/*
 * Carries a plant insight with nullable texts, a required PlantInsightType and optional CMS tags.
 * It also has a helper that turns a string resource name into its text.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInsightType

@NotProguard
data class JSPlantInsight(
    val title: String?,
    val subTitle: String?,
    val content: String?,
    val type: PlantInsightType,
    val cmsTags: List<CmsTag>?
) {
    companion object {
        /**
         * Resolves a string resource by its name; null if it is missing.
         */
        fun getText(textResId: String?): String? {
            // A null name yields null before any lookup.
            textResId ?: return null
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws, so the
            // catch turns a missing resource into null.
            return try {
                AppContext.peekContext().resources.let {
                    it.getString(
                        it.getIdentifier(
                            textResId,
                            "string",
                            AppContext.peekContext().packageName
                        )
                    )
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
