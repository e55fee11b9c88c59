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
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.network.model.Status

/** Delete account: what deleting means, and the line that deletes. */
class DeleteAccountFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        settingsPage(requireActivity(), getString(R.string.settings_delete_account), listOf(
            SettingsRow(getString(R.string.settings_delete_account_text)),
            SettingsRow(getString(R.string.settings_delete_account)) { deleteAccount() }
        ))

    // The server deletes the account with its data; then this device's user and token are dropped
    // (UserRepository) and the next start begins a new guest session.
    private fun deleteAccount() {
        UserRepository.getInstance().deleteAccountMethod().observe(viewLifecycleOwner) {
            if (it.status == Status.LOADING) return@observe
            val done = it.status == Status.SUCCESS
            Toast.makeText(requireContext(), if (done) R.string.settings_delete_account_done else R.string.error_text_try_again, Toast.LENGTH_SHORT).show()
            if (done) requireActivity().finish()
        }
    }
}
