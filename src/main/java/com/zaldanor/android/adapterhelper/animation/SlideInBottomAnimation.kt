/*
 * Slides a view up into place by animating translationY from its measured height to 0.
 */
package com.zaldanor.android.adapterhelper.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class SlideInBottomAnimation: BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> {
        // When measuredHeight is 0, start and end match and the view does not move.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f))
    }
}
