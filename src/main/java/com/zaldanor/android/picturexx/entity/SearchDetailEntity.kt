/*
 * Bundles a CmsName with optional JsStartParams for opening a search detail.
 */
package com.zaldanor.android.picturexx.entity

import com.zaldanor.android.picturexx.js.jsentity.JsStartParams
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName

data class SearchDetailEntity(
    val cmsName: CmsName,
    val startParams: JsStartParams?
)
