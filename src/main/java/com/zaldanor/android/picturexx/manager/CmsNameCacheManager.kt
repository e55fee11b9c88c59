/*
 * Keeps CmsName objects in memory by uid, where adding the same uid replaces the entry and an
 * unknown or null uid returns null.
 */
package com.zaldanor.android.picturexx.manager

import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName

object CmsNameCacheManager {
    private val cache = mutableMapOf<String, CmsName>()

    fun add(cmsName: CmsName) {
        cache[cmsName.uid] = cmsName
    }

    fun get(uid: String?): CmsName? {
        return cache[uid]
    }

    fun remove(uid: String) {
        cache.remove(uid)
    }
}
