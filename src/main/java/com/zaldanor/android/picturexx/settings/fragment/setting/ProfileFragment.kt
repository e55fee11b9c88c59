/*
 * Builds a read-only profile page with settingsPage from the user map and the VIP state held by
 * AppViewModel. Both are read once, when the view is created, so later changes show only when the
 * view is built again; none of the rows reacts to a tap.
 */
package com.zaldanor.android.picturexx.settings.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.settings.SettingsRow
import com.zaldanor.android.picturexx.settings.settingsPage
import com.zaldanor.base.viewmodel.AppViewModel

/** The profile: the signed-in user's id, how they signed in, and whether they are a member. */
class ProfileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val user = AppViewModel.getInstance().user
        // login_type is read as a number: 1 counts as Google, and any other value, a missing key
        // or no user at all shows as guest.
        val google = (user?.get("login_type") as? Number)?.toInt() == 1
        // A vipInfo with no value yet counts as not a member.
        val vip = AppViewModel.getInstance().vipInfo.value?.isVip() == true
        // A missing user or user_id shows as "-" in the first row.
        return settingsPage(requireActivity(), getString(R.string.settings_profile), listOf(
            SettingsRow(getString(R.string.settings_user_id, user?.get("user_id")?.toString() ?: "-")),
            SettingsRow(getString(R.string.settings_login_type, getString(if (google) R.string.settings_google else R.string.settings_guest))),
            SettingsRow(getString(R.string.settings_premium_state, getString(if (vip) R.string.settings_yes else R.string.settings_no)))
        ))
    }
}
