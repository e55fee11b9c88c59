/*
 * Decides whether to offer a review prompt and shows it through RequestRatingDialog. The dismissal
 * time is saved in GrowItSp so that later checks can enforce the weekly gap. Callers pass one of
 * the source tags below and a callback that runs in both branches.
 */
package com.zaldanor.android.picturexx.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.reviewpopview.RequestRatingDialog
import com.zaldanor.reviewpopview.base.RatingDialogListener
import java.util.Random

object RatingManager {
    val FROM_DETAIL = "detail"
    val FROM_ADD_PLANT = "addplant"
    val FROM_CAPTURE = "capture"

    // Shown at random one time in ten, and at most once a week.
    private fun canShowRating(from: String): Boolean {
        // Only 5 out of the values 0 to 9 passes, so nine calls in ten stop here before any stored
        // value is read.
        if (Random().nextInt(10) != 5) {
            return false
        }
        // The window is 604,800,000 ms, and exactly seven days still blocks.
        if (System.currentTimeMillis() - GrowItSp.getLastRatingVisibleTime() <= 7 * 24 * 60 * 60 * 1000L) {
            return false
        }
        // The detail screen also needs at least three recorded opens.
        if (from == FROM_DETAIL && GrowItSp.getDetailOpenCount() >= 3) {
            return true
        }
        if (from == FROM_ADD_PLANT) {
            return true
        }
        if (from == FROM_CAPTURE) {
            return true
        }
        // Any other tag never shows the prompt.
        return false
    }

    fun showRatingDialogIfCan(from: String, activity: FragmentActivity, onDismiss: () -> Unit) {
        if (canShowRating(from)) {
            RequestRatingDialog.showGoogleReviewDialog(
                activity as Activity,
                object : RatingDialogListener {
                    override fun onGoogleDialogShow() {}

                    override fun onAppDialogShow() {}

                    override fun onDismiss(isComplete: Boolean) {
                        // Saved whether or not isComplete, so a skipped prompt also starts the
                        // weekly gap.
                        GrowItSp.saveLastRatingVisibleTime(System.currentTimeMillis())
                        onDismiss()
                    }
                }
            )
        } else {
            // Callers continue the same way whether or not the dialog appeared.
            onDismiss()
        }
    }
}
