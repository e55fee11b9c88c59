package com.zaldanor.android.uimaker.parameter

/** The actions a UIMaker view can be bound to with its "click" field. */
enum class ClickEnum { restore, close }
