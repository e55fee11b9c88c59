package com.zaldanor.widget.uitls

import android.util.TypedValue
import android.widget.TextView

object TextSizeUtils {
    /**
     * Gives every text view of a group the size of the smallest one, so lines that were shrunk to
     * fit and lines that were not still read as one block.
     */
    fun smartTextListSize(textViews: List<TextView>) {
        val smallest = textViews.minOfOrNull { it.textSize } ?: return
        textViews.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallest) }
    }
}
