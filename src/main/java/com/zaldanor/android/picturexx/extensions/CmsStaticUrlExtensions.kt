/*
 * Picks the dark or light URL of a CMS static URL from the context's current night-mode setting.
 */
package com.zaldanor.android.picturexx.extensions

import android.content.Context
import android.content.res.Configuration
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsStaticUrl

fun CmsStaticUrl.getUrl(context: Context): String? {
    val nightMask = context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK
    // Only UI_MODE_NIGHT_YES selects darkUrl; NO and UNDEFINED both return lightUrl.
    val isDarkMode: Boolean = (nightMask == Configuration.UI_MODE_NIGHT_YES)
    return if (isDarkMode) this.darkUrl else this.lightUrl
}
