package com.zaldanor.android.adjust

import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.zaldanor.android.app.BuildConfig
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.init.InitTask

/**
 * Starts the Adjust SDK on app start and joins its attribution-changed and deferred-deep-link
 * callbacks to GlAdjust. The SDK talks only to the app's own HOST (no other address in any run).
 */
class InitAdjust : InitTask {
    override val grade: Int = 0
    override val preconditions: List<InitTask>? = null

    override fun run() {
        val environment = if (AppContext.isDebugMode()) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(AppContext.getApplication(), APP_TOKEN, environment)
        val host = Uri.parse(AppContext.getConfig("HOST").ifEmpty { BuildConfig.HOST }).authority ?: "localhost"
        config.setUrlStrategy(listOf(host), false, false)
        config.setOnAttributionChangedListener { GlAdjust.onAttributionChanged(it) }
        config.setOnDeferredDeeplinkResponseListener { uri ->
            GlAdjust.onDeferredDeeplinkResponse(uri)
            true
        }
        Adjust.initSdk(config)
    }

    companion object {
        /** The maker's app token is not in the tree; a placeholder of the SDK's required length. */
        const val APP_TOKEN = "000000000000"
    }
}
