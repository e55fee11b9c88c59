/*
 * Shows a support page through settingsPage; its second row opens a mail app, addressed to the
 * support address from resources.
 */
package com.zaldanor.android.picturexx.settings.fragment.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.settings.SettingsRow
import com.zaldanor.android.picturexx.settings.settingsPage

/** VIP support (contact us): a short text and a line that writes an email to support. */
class VipSupportFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        settingsPage(requireActivity(), getString(R.string.settings_vip_support), listOf(
            SettingsRow(getString(R.string.settings_vip_support_text)),
            SettingsRow(getString(R.string.settings_email_us)) {
                // A mailto: URI with ACTION_SENDTO lets only apps that handle mailto answer, with
                // the recipient already filled in from settings_support_email.
                val mail = Uri.parse("mailto:" + getString(R.string.settings_support_email))
                // The chooser asks the user which mail app to use each time, and it is titled with
                // the row's own text.
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, mail), getString(R.string.settings_email_us)))
            }
        ))
}
