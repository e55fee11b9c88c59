package com.zaldanor.reviewpopview

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.reviewpopview.base.RatingDialogListener

/**
 * The rating prompt: asks whether the user likes the app; "Rate" opens the app's store page (the
 * web page when no store app is installed) and closes as complete, "Not now" or a cancel closes as
 * not complete.
 */
object RequestRatingDialog {
    fun showGoogleReviewDialog(activity: Activity, listener: RatingDialogListener) {
        if (activity.isFinishing) {
            listener.onDismiss(false)
            return
        }
        var complete = false
        AlertDialog.Builder(activity)
            .setTitle(R.string.rating_dialog_title)
            .setMessage(R.string.rating_dialog_message)
            .setPositiveButton(R.string.rating_dialog_rate) { _, _ ->
                complete = true
                openStorePage(activity)
            }
            .setNegativeButton(R.string.rating_dialog_later, null)
            .setOnDismissListener { listener.onDismiss(complete) }
            .show()
        listener.onAppDialogShow()
    }

    private fun openStorePage(activity: Activity) {
        val pkg = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg"))
            )
        }
    }
}
