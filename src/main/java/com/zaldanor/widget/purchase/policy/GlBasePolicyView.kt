package com.zaldanor.widget.purchase.policy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.zaldanor.widget.GlTextView

/**
 * The policy block at the bottom of a purchase page: one text view holding the subscription terms
 * and the policy links, which the billing handlers make clickable.
 */
open class GlBasePolicyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val policyContentView = GlTextView(context)

    init {
        addView(policyContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getPolicyContentView(): TextView = policyContentView
}
