package com.zaldanor.android.base.agreement

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.utils.data.PersistData

/**
 * The user agreement (terms of use, privacy policy): its pages, whether the user agreed, and the
 * agreement version the user last saw. A user who agreed to an older version than this build
 * carries must agree again.
 */
object AgreementManager {
    /** The version of the agreement this build carries. */
    const val AGREEMENT_VERSION = 1
    private const val KEY_LOCAL_VERSION = "agreement_local_version"
    private const val KEY_AGREED = "agreement_agreed"
    const val KEY_COOKIE_CONTROL_ENABLED = "agreement_cookie_control_enabled"

    private fun pageUrl(path: String) = AppContext.getConfig("HOST").trimEnd('/') + "/" + path.trimStart('/')

    /** The terms of use page. */
    fun getAgreementUrl(): String = pageUrl("static/agreement/terms_of_use.html")

    fun getPrivacyPolicyUrl(): String = pageUrl("static/agreement/privacy_policy.html")

    fun getSubscriptionTermsUrl(urlPath: String?): String = pageUrl(urlPath ?: "static/agreement/subscription_terms.html")

    fun getLocalAgreementVersion(): Int? = PersistData.get(KEY_LOCAL_VERSION)

    fun setLocalAgreementVersion(version: Int?) = PersistData.set(KEY_LOCAL_VERSION, version)

    fun updateLocalAgreementVersion() = setLocalAgreementVersion(AGREEMENT_VERSION)

    fun isAgreed(): Boolean = PersistData.get(KEY_AGREED, false)

    /** The user agreed to the agreement of this build. */
    fun agree() {
        PersistData.set(KEY_AGREED, true)
        updateLocalAgreementVersion()
    }

    /** True when the user agreed to an older agreement version than this build carries. */
    val needUpdateAgreement: Boolean
        get() = isAgreed() && (getLocalAgreementVersion() ?: 0) < AGREEMENT_VERSION
}
