package com.zaldanor.android.uimaker.parameter

/** Clicks on UIMaker views: bound actions go to [onClick], any other tagged view to [onClickByTag]. */
interface UiMakerOnClickListener {
    fun onClickByTag(tag: String) {}

    fun onClick(clickEnum: ClickEnum)
}
