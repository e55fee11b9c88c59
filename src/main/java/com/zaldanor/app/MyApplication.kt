/*
 * Sets up the application process. onCreate registers SKU configs, then sets up crash reporting,
 * network tracking, screen-width scaling, WebView debugging and activity callbacks, and reads the
 * app's signing signature. attachBaseContext and onConfigurationChanged both clear the stored
 * language and country preferences. When the system language is not in SUPPORT_LANGUAGE, they fall
 * back to English and keep the device country. getBuildConfig turns the generated BuildConfig into
 * JSON, and getCameraXConfig gives CameraX the default Camera2 backend.
 */
package com.zaldanor.app

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.util.Log
import android.webkit.WebView
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.analysis.LogExceptionRequest
import com.zaldanor.android.picturexx.lifecyclecallbacks.UiActivityLifecycleCallbacks
import com.zaldanor.android.picturexx.skumanager.SkuConfig
import com.zaldanor.android.ui.base.LocaleManager
import com.zaldanor.android.ui.util.ResolutionManager
import com.zaldanor.base.BaseApplication
import com.zaldanor.network.NetworkTracker
import com.zaldanor.network.RetryPolicy
import com.zaldanor.utils.app.AppUtils
import com.zaldanor.utils.stability.CrashHelper
import com.zaldanor.utils.stability.LogUtils
import com.zaldanor.utils.store.PathUtils
import com.google.android.gms.security.ProviderInstaller
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.Modifier
import java.util.Locale
import javax.net.ssl.SSLContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyApplication : BaseApplication(), CameraXConfig.Provider {
    /**
     * Compared against Locale.language. Any other language is swapped for English with the country
     * kept, so ja_JP becomes en_JP.
     */
    val SUPPORT_LANGUAGE = listOf<String>("en", "de", "es", "fr", "it", "pt")
        
    override fun onCreate() {
        // Called before super.onCreate(), so the configs are registered before BaseApplication's
        // own startup runs.
        SkuConfig().registerConfigs()
        super.onCreate()
        installSSLProviderIfNeeded()

        // Crash files are kept in a "crash" folder under internal app data. Each reported crash is
        // posted as a LogExceptionRequest and its message is logged.
        CrashHelper.init(this, File(PathUtils.getInternalAppDataPath(), "crash").path) { message, throwable ->
            LogExceptionRequest(throwable).post()
            LogUtils.e(message)
        }

        NetworkTracker.Builder().retryPolicy(RetryPolicy.INCREASE).build().start()

        // Widths up to 480dp are used as they are, 481 to 719dp map to 420, and 720dp or more map
        // to 480. For example, a 600dp tablet gets 420.
        val maxSw = when {
            resources.configuration.smallestScreenWidthDp <= 480 -> resources.configuration.smallestScreenWidthDp
            resources.configuration.smallestScreenWidthDp in 481..719 -> 420
            else -> 480
        }
        ResolutionManager.enable(true, object : ResolutionManager.ResolutionPageCallback {
            // Every activity takes part in the max-width adaptation.
            override fun isAdapterMaxSw(activity: Activity): Boolean = true
        }, maxSw)

        var signature = ""
        val signingInfoFlags = PackageManager.GET_SIGNATURES
        var packageInfo: PackageInfo? = null
        var sigs = arrayOf<Signature?>()
        try {
            packageInfo = packageManager.getPackageInfo(packageName, signingInfoFlags)
            // A null signatures array keeps the empty array, so firstOrNull below returns null.
            sigs = packageInfo.signatures ?: sigs
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Reads only the first signature; a lookup failure leaves signature empty.
        signature = sigs.firstOrNull()?.toCharsString() ?: ""

        Log.d("signatureeee", signature)
        // Remote WebView debugging is turned on only when the ENV config value is "stage".
        WebView.setWebContentsDebuggingEnabled(AppContext.getConfig("ENV") == "stage")
        registerActivityLifecycleCallbacks(UiActivityLifecycleCallbacks())
        
    }

    override fun getBuildConfig(): JsonObject {
        // Gson skips static and transient fields by default; this setting skips only transient
        // ones, so BuildConfig's static constants are serialized as well.
        val result = GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .create().toJson(com.zaldanor.android.app.BuildConfig())
        // The JSON string is parsed again so callers get a JsonObject tree.
        return JsonParser().parse(result).asJsonObject
    }

    /**
     * 安装 Google Play 安全提供程序并检查 TLSv1.2 是否可用
     */
    private fun installSSLProviderIfNeeded() {
        // Returns early when AppUtils.isLollipop() is true. Otherwise the work runs on a
        // GlobalScope coroutine and does not block onCreate.
        if (AppUtils.isLollipop()) {
            return
        }
        GlobalScope.launch {
            try {
                Log.d("CheckInstallSSLProvider", "start..")
                ProviderInstaller.installIfNeeded(this@MyApplication)
                val context: SSLContext = SSLContext.getInstance("TLSv1.2")
                // Null key managers, trust managers and random source select the platform
                // defaults. An exception from the install, getInstance or init is caught below and
                // only logged.
                context.init(null, null, null)
                context.createSSLEngine()
            } catch (e: Exception) {
                Log.d("CheckInstallSSLProvider", "error. msg:" + e.message)
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                }
            }
            Log.d("CheckInstallSSLProvider", "success..")
        }

    }

    override fun attachBaseContext(base: Context) {
        var base = base
        LocaleManager.init(base)
        // 不支持的语言默认使用英文
        val sp = PreferenceManager.getDefaultSharedPreferences(base)
        val editor: SharedPreferences.Editor = sp.edit()
        editor.remove("language_key")
        editor.remove("country_key")
        // commit() writes synchronously, so both keys are removed before the locale is read and
        // applied.
        editor.commit()
        val locale = Locale.getDefault()

        if (!SUPPORT_LANGUAGE.contains(locale.language)) {
            base = LocaleManager.getInstance().setNewLocale(base, Locale(Locale.ENGLISH.language, locale.country))
        }

        LocaleManager.getInstance().setLocale(base)
        // super receives the replaced context when a fallback was made, so the application is
        // attached with the adjusted locale.
        super.attachBaseContext(base)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val editor: SharedPreferences.Editor = sp.edit()
        editor.remove("language_key")
        editor.remove("country_key")
        editor.commit()
        val locale = Locale.getDefault()

        // Uses the same fallback as attachBaseContext, but here the result only goes to setLocale,
        // and the application's base context stays as it is.
        val c = if (!SUPPORT_LANGUAGE.contains(locale.language)) {
            LocaleManager.getInstance()
                .setNewLocale(this, Locale(Locale.ENGLISH.language, locale.country))
        } else {
            this
        }

        LocaleManager.getInstance().setLocale(c)

    }

    override fun getCameraXConfig(): CameraXConfig {
        // Builds on Camera2Config.defaultConfig() with no further options.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig()).build()
    }
}
