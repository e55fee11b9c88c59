/*
 * Formats a date for display: the localized "today" string when isSameDay matches the current
 * time, otherwise month/day in the default locale.
 */
package com.zaldanor.android.picturexx.extensions

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatMonthAndDay(): String {
    return if (GrowItDateUtils.isSameDay(this, Date())) {
        AppContext.peekContext().getString(R.string.growit_detailpage_plantingcalendar_today)
    } else {
        // For example, March 5 becomes "03/05". A new formatter is built on each call.
        SimpleDateFormat("MM/dd", Locale.getDefault()).format(this)
    }
}
