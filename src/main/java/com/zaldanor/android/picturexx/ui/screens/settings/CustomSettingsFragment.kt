/*
 * Builds the settings screen as a view from a titled list of rows, each pairing a label with the
 * action that opens its page. Most rows post a route request; the FAQ row instead opens
 * CustomFaqFragment directly with the fragment's context, and the premium row tags its billing
 * request "settings". open starts the container activity that hosts this fragment.
 */
package com.zaldanor.android.picturexx.ui.screens.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.OpenDeleteAccountPageRequest
import com.zaldanor.android.core.route.agreement.OpenPrivacyPolicyPageRequest
import com.zaldanor.android.core.route.agreement.OpenTermsOfUsePageRequest
import com.zaldanor.android.core.route.membership.UrlMembership
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.settings.SettingsRow
import com.zaldanor.android.picturexx.settings.settingsPage
import com.zaldanor.android.ui.base.ContainerActivity
import com.zaldanor.base.routers.OpenAccountActivityRequest
import com.zaldanor.base.routers.OpenBillingActivityRequest
import com.zaldanor.base.routers.OpenProfileFragmentRequest

/** The settings list; each entry posts the route request of its page. */
class CustomSettingsFragment : Fragment() {
    /**
     * requireActivity(), requireContext() and getString need an attached fragment, which holds
     * during onCreateView and when a row is tapped on the shown view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        settingsPage(requireActivity(), getString(R.string.settings_title), listOf(
            SettingsRow(getString(R.string.settings_profile)) { OpenProfileFragmentRequest().post() },
            SettingsRow(getString(R.string.settings_account)) { OpenAccountActivityRequest().post() },
            SettingsRow(getString(R.string.settings_premium)) { OpenBillingActivityRequest("settings").post() },
            SettingsRow(getString(R.string.settings_contact_us)) { RouteRequest<Any>(UrlMembership.URL_CONTACT_US).post() },
            SettingsRow(getString(R.string.settings_faq)) { CustomFaqFragment.open(requireContext()) },
            SettingsRow(getString(R.string.agreement_protocol_termsofuse)) { OpenTermsOfUsePageRequest().post() },
            SettingsRow(getString(R.string.agreement_protocol_privacypolicy)) { OpenPrivacyPolicyPageRequest().post() },
            SettingsRow(getString(R.string.settings_delete_account)) { OpenDeleteAccountPageRequest().post() }
        ))

    companion object {
        // Hands only this fragment's class to ContainerActivity, with no arguments, and launches
        // it from the given context.
        fun open(context: Context) {
            ContainerActivity.open(CustomSettingsFragment::class.java).launch(context)
        }
    }
}
