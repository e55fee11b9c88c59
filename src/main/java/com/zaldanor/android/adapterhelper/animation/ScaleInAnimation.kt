/*
 * Builds the animators that make a view grow in on both axes from a starting scale up to full
 * size.
 */
package com.zaldanor.android.adapterhelper.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * With the default 0.5 the view starts at half its width and height and ends at 1.
 */
class ScaleInAnimation(private val mFrom: Float = DEFAULT_SCALE_FROM) : BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
        return arrayOf(scaleX, scaleY)
    }

    companion object {
        private const val DEFAULT_SCALE_FROM = 0.5f
    }

}
