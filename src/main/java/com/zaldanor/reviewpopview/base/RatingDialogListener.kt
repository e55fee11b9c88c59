package com.zaldanor.reviewpopview.base

/** Callbacks of the rating prompt. */
interface RatingDialogListener {
    /** The store's own review sheet was shown. */
    fun onGoogleDialogShow()

    /** The app's rating dialog was shown. */
    fun onAppDialogShow()

    /** The prompt closed; [isComplete] tells whether the user went on to rate. */
    fun onDismiss(isComplete: Boolean)
}
