/*
 * toView parses the JSON once, builds the frame, the optional background and the scroll view, and
 * then turns the content node into views by recursing through build. The listener passed to toView
 * is kept in a field that every clickable view reads when clicked. rootView and scrollView can
 * only be read after toView has run.
 */
package com.zaldanor.android.uimaker

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zaldanor.android.uimaker.parameter.ClickEnum
import com.zaldanor.android.uimaker.parameter.UiMakerOnClickListener
import com.zaldanor.widget.GlTextView
import com.zaldanor.widget.purchase.policy.GlBasePolicyView
import org.json.JSONObject

/**
 * Builds a page from a JSON description. The page is a full-screen frame holding an optional
 * background image (tag "bg") and a scroll view with the "content" node. A node has a "type"
 * (ConstraintLayout — its children stacked top to bottom —, LinearLayout, FrameLayout, TextView,
 * ImageView, View, GlBasePolicyView), and optionally "tag", "text", "textSize" (sp), "textColor",
 * "width"/"height" (dp, -1 match parent, -2 wrap content; default match × wrap), "padding" (dp),
 * "click" (a [ClickEnum] name) and "children". With [withBackground] the "bg" image is added even
 * when the description does not name one.
 */
class UIMaker(private val context: Context, private val withBackground: Boolean) {
    /**
     * This is lateinit, so reading it before toView throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
        private set
    lateinit var scrollView: ScrollView
        private set
    /**
     * The click lambdas read this field, not a captured copy, so a second toView call also
     * redirects clicks from views built earlier.
     */
    private var listener: UiMakerOnClickListener? = null

    fun toView(json: String, listener: UiMakerOnClickListener): View {
        this.listener = listener
        val page = JSONObject(json)
        val root = FrameLayout(context)
        // The background ImageView is left without a drawable here; it can be found by its tag
        // "bg" through findViewByUiMakerTag.
        if (withBackground || page.has("bg")) {
            root.addView(ImageView(context).apply {
                tag = "bg"
                scaleType = ImageView.ScaleType.CENTER_CROP
            }, FrameLayout.LayoutParams(-1, -1))
        }
        // isFillViewport stretches the content to at least the scroll view's height when it is
        // shorter.
        scrollView = ScrollView(context).apply { isFillViewport = true }
        // A page without a "content" node yields an empty scroll view.
        page.optJSONObject("content")?.let { scrollView.addView(build(it), FrameLayout.LayoutParams(-1, -2)) }
        root.addView(scrollView, FrameLayout.LayoutParams(-1, -1))
        rootView = root
        return root
    }

    /**
     * findViewWithTag checks parent and then its descendants, compares tags with equals and
     * returns the first match or null.
     */
    fun findViewByUiMakerTag(tag: String, parent: View): View? = parent.findViewWithTag(tag)

    /**
     * Negative values pass through unchanged as MATCH_PARENT (-1) or WRAP_CONTENT (-2); otherwise,
     * for example, 16 dp at density 2.0 becomes 32 px, with any fraction truncated.
     */
    private fun dp(value: Int) = if (value < 0) value else
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    private fun build(node: JSONObject): View {
        // A missing or unknown type falls through to a plain View.
        val view = when (node.optString("type")) {
            "ConstraintLayout" -> ConstraintLayout(context)
            "LinearLayout" -> LinearLayout(context).apply {
                orientation = if (node.optString("orientation") == "horizontal") LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            }
            "FrameLayout" -> FrameLayout(context)
            "TextView" -> GlTextView(context)
            "ImageView" -> ImageView(context)
            "GlBasePolicyView" -> GlBasePolicyView(context)
            else -> View(context)
        }
        // Every view gets a fresh id so that a ConstraintLayout child can be anchored below the
        // previous sibling's id.
        view.id = View.generateViewId()
        node.optString("tag").takeIf { it.isNotEmpty() }?.let { view.tag = it }
        // Text fields go to the view itself if it is a TextView, otherwise to a GlBasePolicyView's
        // content view; other types ignore them.
        val textView = (view as? TextView) ?: (view as? GlBasePolicyView)?.getPolicyContentView()
        textView?.let { tv ->
            tv.text = node.optString("text")
            if (node.has("textSize")) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, node.getDouble("textSize").toFloat())
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse.
            if (node.has("textColor")) tv.setTextColor(Color.parseColor(node.getString("textColor")))
        }
        val padding = dp(node.optInt("padding", 0))
        view.setPadding(padding, padding, padding, padding)
        val click = node.optString("click")
        val tag = node.optString("tag")
        // A tag alone is enough to make a view clickable. On a click, a "click" value matching a
        // ClickEnum name goes to onClick; otherwise, including an unknown name, the tag goes to
        // onClickByTag.
        if (click.isNotEmpty() || tag.isNotEmpty()) {
            view.setOnClickListener {
                // Matching is by exact, case-sensitive enum name, so "close" matches and "Close"
                // does not.
                val action = ClickEnum.values().firstOrNull { it.name == click }
                if (action != null) listener?.onClick(action) else listener?.onClickByTag(tag)
            }
            view.isClickable = true
        }
        val children = node.optJSONArray("children")
        // Children listed under a non-ViewGroup type are ignored.
        if (view is ViewGroup && children != null) {
            // above holds the id of the last child added; the first child is pinned to the
            // parent's top.
            var above = ConstraintSet.PARENT_ID
            for (i in 0 until children.length()) {
                val childNode = children.getJSONObject(i)
                val child = build(childNode)
                // The defaults are a width of match parent and a height of wrap content.
                val width = dp(childNode.optInt("width", -1))
                val height = dp(childNode.optInt("height", -2))
                if (view is ConstraintLayout) {
                    // Match parent becomes 0, which ConstraintLayout treats as match constraints
                    // between the parent's start and end. A JSON width of 0 also ends up as 0 and
                    // so also spans the parent.
                    val lp = ConstraintLayout.LayoutParams(if (width == -1) 0 else width, height)
                    lp.startToStart = ConstraintSet.PARENT_ID
                    lp.endToEnd = ConstraintSet.PARENT_ID
                    // With children A, B and C, A is tied to the parent's top, B to A's bottom and
                    // C to B's bottom.
                    if (above == ConstraintSet.PARENT_ID) lp.topToTop = above else lp.topToBottom = above
                    view.addView(child, lp)
                    above = child.id
                } else {
                    // LinearLayout and FrameLayout get plain LayoutParams, and the JSON order is
                    // kept as the add order.
                    view.addView(child, ViewGroup.LayoutParams(width, height))
                }
            }
        }
        return view
    }
}
