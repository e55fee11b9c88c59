package com.zaldanor.android.picturexx.ui.components

/** A paragraph of markdown text, turned into HTML and styled text by MarkDown. */
class MarkDownText(val text: String) : MarkDownItem
