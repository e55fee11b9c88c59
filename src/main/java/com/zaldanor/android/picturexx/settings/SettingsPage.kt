package com.zaldanor.android.picturexx.settings

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zaldanor.android.picturexx.business.R

/** One line of a settings page: its text, and what a tap does (nothing when null). */
internal class SettingsRow(val text: String, val onClick: (() -> Unit)? = null)

/**
 * A settings page built in code: a toolbar with [title] and a back arrow that finishes [activity],
 * above the [rows], one text line each.
 */
internal fun settingsPage(activity: Activity, title: String, rows: List<SettingsRow>): View {
    val context: Context = activity
    val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    list.addView(Toolbar(context).apply {
        this.title = title
        setNavigationIcon(R.drawable.arrow_back_black)
        setNavigationOnClickListener { activity.finish() }
    })
    val pad = (16 * context.resources.displayMetrics.density).toInt()
    for (row in rows) {
        list.addView(TextView(context).apply {
            text = row.text
            textSize = 16f
            setPadding(pad, pad, pad, pad)
            row.onClick?.let { action -> setOnClickListener { action() } }
        })
    }
    return ScrollView(context).apply { addView(list) }
}
