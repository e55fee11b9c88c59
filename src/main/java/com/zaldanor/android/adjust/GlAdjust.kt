/*
 * Connects app code to the Adjust SDK, caching the adid and attribution in PersistData and turning
 * SDK attribution into the Serializable GlAdjustAttribution. getAdid reads the stored adid first
 * and only queries the SDK, with a 500 ms limit, when none is stored, then stores the result.
 * getAttribution answers from the cached attribution or, on the first fetch, stores the SDK result
 * and seeds media-source data before calling back. The internal onDeferredDeeplinkResponse and
 * onAttributionChanged hand SDK events to the single callback registered for each.
 */
package com.zaldanor.android.adjust

import android.net.Uri
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAdidReadListener
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.core.utils.mediaSource.MediaSourceUtils
import com.zaldanor.utils.stability.LogUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object GlAdjust {

    private const val KEY_ADID = "adjust_adid"
    private const val KEY_ADJUST_ATTRIBUTION = "adjust_attribution"

    /**
     * Backed by PersistData under KEY_ADID; the getter logs an error for a null or empty value but
     * still returns it.
     */
    internal var adid: String?
        get() {
            val adid = PersistData.get(KEY_ADID) as String?
            if (adid.isNullOrEmpty()) {
                LogUtils.e("adid is null or empty")
            }
            return adid
        }
        set(adid) {
            PersistData.set(KEY_ADID, adid)
        }

    internal var adjustAttribution: GlAdjustAttribution?
        get() {
            val attribution = PersistData.get(KEY_ADJUST_ATTRIBUTION) as GlAdjustAttribution?
            return attribution
        }
        set(attribution) {
            PersistData.set(KEY_ADJUST_ATTRIBUTION, attribution)
        }

    // Only fills in the media source when none has been recorded yet
    internal fun setMediaSource(attribution: AdjustAttribution) {
        if (MediaSourceUtils.getMediaSources().isEmpty() && MediaSourceUtils.getMediaSourceControlValue() == 0) {
            MediaSourceUtils.setMediaSourceFrom(2)
            // Null network, campaign or install-referrer values are stored as empty strings.
            MediaSourceUtils.setMediaSources(attribution.network ?: "")
            MediaSourceUtils.setCampaign(attribution.campaign ?: "")
            MediaSourceUtils.setFbInstallReferrer(attribution.fbInstallReferrer ?: "")
        }
    }

    /**
     * Guards the read and the write of the stored adid; the SDK wait between them runs outside the
     * lock, so it is never held across a suspension.
     */
    private val adidLock = Any()
    suspend fun getAdid(): String? {
        val adid = synchronized(adidLock) { adid }
        if (adid != null) {
            return adid
        }
        // An exception from the SDK query becomes null, with its stack trace logged only in debug
        // mode; a timeout also yields null.
        val newAdid = try {
            getAdidSync()
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
            null
        }
        // A null result is written as well.
        synchronized(adidLock) {
            this.adid = newAdid
        }
        return newAdid
    }

    /**
     * Adapts the listener-based SDK call into a suspend function that resumes with whatever adid
     * the listener reports, null included. The SDK answers only once it has an adid, so after
     * 500 ms without an answer the result is null.
     */
    private suspend fun getAdidSync() = withTimeoutOrNull(500) { suspendCancellableCoroutine<String?> { continuation ->
        Adjust.getAdid(object : OnAdidReadListener {
            override fun onAdidRead(adid: String?) {
                try {
                    continuation.resume(adid)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        })
    } }

    fun getAttribution(callback: AttributionCallback) {
        val cachedAttr = adjustAttribution
        if (cachedAttr != null) {
            callback.callback(adjustAttribution)
        } else {
            // On the first fetch the converted attribution is persisted and the media source is
            // seeded if unset, and the callback gets the newly stored copy.
            Adjust.getAttribution {
                adjustAttribution = it.toGlAdjustAttribution()
                setMediaSource(it)
                callback.callback(adjustAttribution)
            }
        }
    }

    /**
     * Only one pending deeplink callback is kept; registering another before the response arrives
     * replaces the first.
     */
    private var deferredDeepLinkCallback: DeferredDeepLinkCallback? = null
    private var deferredDeeplink: Uri? = null
    internal fun onDeferredDeeplinkResponse(uri: Uri?) {
        // The uri is cached even when no callback is waiting, so later getDeferredDeeplink calls
        // answer at once; a waiting callback fires once and is then cleared.
        deferredDeeplink = uri
        deferredDeepLinkCallback?.let { callback ->
            callback.callback(uri)
            deferredDeepLinkCallback = null
        }
    }

    fun getDeferredDeeplink(callback: DeferredDeepLinkCallback) {
        val cachedDeeplink = deferredDeeplink
        // A cached null deeplink counts as not yet received, so the callback waits for the next
        // response.
        if (cachedDeeplink != null) {
            callback.callback(cachedDeeplink)
        } else {
            deferredDeepLinkCallback = callback
        }
    }

    /**
     * Single listener; setting a new one replaces the previous one.
     */
    private var attributionChangeCallback: AttributionCallback? = null
    fun setOnAttributionChangedListener(callback: AttributionCallback) {
        attributionChangeCallback = callback
    }

    /**
     * Changed attributions are converted and forwarded, but the cached adjustAttribution is not
     * updated.
     */
    internal fun onAttributionChanged(attribution: AdjustAttribution?) {
        attributionChangeCallback?.let {
            it.callback(attribution?.let { it.toGlAdjustAttribution() })
        }
    }

    /**
     * Returns an empty map when no attribution is cached; otherwise the five tags from
     * toAbTestTags.
     */
    fun getCachedAttrAbTestTags(): Map<String, String> {
        return adjustAttribution?.toAbTestTags() ?: emptyMap()
    }

    interface AttributionCallback {
        fun callback(attribution: GlAdjustAttribution?)
    }

    interface DeferredDeepLinkCallback {
        fun callback(deeplink: Uri?)
    }

}
