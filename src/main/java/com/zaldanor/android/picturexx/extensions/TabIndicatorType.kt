/*
 * Names two tab indicator styles, FULL and SHORT.
 */
package com.zaldanor.android.picturexx.extensions

enum class TabIndicatorType {
    FULL, SHORT
}
