package com.zaldanor.android.picturexx.settings.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.settings.SettingsRow
import com.zaldanor.android.picturexx.settings.settingsPage
import com.zaldanor.base.viewmodel.AppViewModel

/** Delete account: what deleting means, and the line that deletes. */
class DeleteAccountFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        settingsPage(requireActivity(), getString(R.string.settings_delete_account), listOf(
            SettingsRow(getString(R.string.settings_delete_account_text)),
            SettingsRow(getString(R.string.settings_delete_account)) { deleteAccount() }
        ))

    // The API layer has no delete-account message (shared/survey/api.md lists none), so only this
    // device's user and token are dropped; the next start begins a new guest session.
    private fun deleteAccount() {
        AppViewModel.getInstance().updateUserAndToken(null, null, null)
        Toast.makeText(requireContext(), R.string.settings_delete_account_done, Toast.LENGTH_SHORT).show()
        requireActivity().finish()
    }
}
