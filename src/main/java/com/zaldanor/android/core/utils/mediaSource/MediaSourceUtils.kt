package com.zaldanor.android.core.utils.mediaSource

import com.zaldanor.android.core.utils.data.PersistData

/**
 * Where the install came from (attribution network, campaign, referrer), kept in PersistData.
 */
object MediaSourceUtils {
    private const val KEY_MEDIA_SOURCES = "media_sources"
    private const val KEY_MEDIA_SOURCE_FROM = "media_source_from"
    private const val KEY_CAMPAIGN = "media_source_campaign"
    private const val KEY_FB_INSTALL_REFERRER = "media_source_fb_install_referrer"

    fun getMediaSources(): String = PersistData.get(KEY_MEDIA_SOURCES, "")

    fun setMediaSources(mediaSources: String) = PersistData.set(KEY_MEDIA_SOURCES, mediaSources)

    /** Which source set the media source; 0 when none did yet. */
    fun getMediaSourceControlValue(): Int = PersistData.get(KEY_MEDIA_SOURCE_FROM, 0)

    fun setMediaSourceFrom(from: Int) = PersistData.set(KEY_MEDIA_SOURCE_FROM, from)

    fun setCampaign(campaign: String) = PersistData.set(KEY_CAMPAIGN, campaign)

    fun setFbInstallReferrer(referrer: String) = PersistData.set(KEY_FB_INSTALL_REFERRER, referrer)
}
