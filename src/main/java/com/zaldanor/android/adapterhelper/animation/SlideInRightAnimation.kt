/*
 * Slides a view in from the right by animating translationX from the root view's width down to 0.
 */
package com.zaldanor.android.adapterhelper.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class SlideInRightAnimation: BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> {
        // A root width of 1080 px starts the view at 1080 px, past the right edge.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f))
    }
}
