/*
 * Sealed type that MarkDown switches on to decide how each entry renders.
 */
package com.zaldanor.android.picturexx.ui.components

sealed interface MarkDownItem
