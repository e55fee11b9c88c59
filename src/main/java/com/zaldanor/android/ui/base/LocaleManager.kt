package com.zaldanor.android.ui.base

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/**
 * The app's language: a chosen locale kept in the default preferences ("language_key",
 * "country_key"), else the system locale, applied to a context's resources.
 */
class LocaleManager private constructor(private val prefs: SharedPreferences) {

    private val locale: Locale
        get() {
            val language = prefs.getString(LANGUAGE_KEY, null) ?: return Locale.getDefault()
            return Locale(language, prefs.getString(COUNTRY_KEY, null) ?: "")
        }

    /** The country of the app's locale, e.g. "DE". */
    val country: String
        get() = locale.country

    /** Whether the country is in the European Economic Area, Switzerland or the UK. */
    val isEurope: Boolean
        get() = country.uppercase() in EUROPE

    /** Keeps [locale] as the app's locale and applies it to [context]. */
    fun setNewLocale(context: Context, locale: Locale): Context {
        prefs.edit().putString(LANGUAGE_KEY, locale.language).putString(COUNTRY_KEY, locale.country).commit()
        return updateResources(context, locale)
    }

    /** Applies the app's locale to [context]. */
    fun setLocale(context: Context): Context = updateResources(context, locale)

    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    companion object {
        const val LANGUAGE_KEY = "language_key"
        const val COUNTRY_KEY = "country_key"
        private val EUROPE = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "CH", "GB"
        )
        private var instance: LocaleManager? = null

        fun init(context: Context) {
            instance = LocaleManager(PreferenceManager.getDefaultSharedPreferences(context))
        }

        fun getInstance(): LocaleManager = instance!!
    }
}
