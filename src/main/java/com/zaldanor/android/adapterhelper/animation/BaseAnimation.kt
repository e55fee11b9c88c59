package com.zaldanor.android.adapterhelper.animation

import android.animation.Animator
import android.view.View

/** An item appearance animation: the animators to run on an item view when it is shown. */
interface BaseAnimation {
    fun getAnimators(view: View): Array<Animator>
}
