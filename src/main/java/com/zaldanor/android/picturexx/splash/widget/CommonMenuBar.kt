/*
 * Shows a menu bar of two tabs and a camera button, routing every tap, and every programmatic
 * onClick, through one listener that updates tab selection and then reports a MENU_ constant to
 * the registered OnClickView. A callback must be set with setOnClickView before any tap or
 * onClick, since the listener dereferences it with !! and throws a NullPointerException otherwise.
 */
package com.zaldanor.android.picturexx.splash.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldanor.android.picturexx.splash.R

class CommonMenuBar : ConstraintLayout {
    private lateinit var tab0: View
    private lateinit var tab3: View
    private lateinit var camera: View
    private var mOnClickView: OnClickView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_common_menu_bar, this)
        tab0 = findViewById<View>(R.id.tab0)!!
        tab3 = findViewById<View>(R.id.tab3)!!
        camera = findViewById<View>(R.id.camera)!!
        initEvents()
    }

    private fun initEvents() {
        tab0.setOnClickListener(menuClickListener);
        camera.setOnClickListener(menuClickListener);
        tab3.setOnClickListener(menuClickListener);
    }

    /**
     * Initialized before the constructor bodies run init, so initEvents attaches a non-null
     * listener.
     */
    private val menuClickListener = View.OnClickListener { view: View ->
        shakeCamera()
        when (view.id) {
            // Selection changes only when the tab is not already selected, but the callback fires
            // on every tap, including repeats.
            R.id.tab0 -> {
                if (!tab0.isSelected) {
                    showMenu(MENU_0);
                }
                mOnClickView!!.onMenuClick(MENU_0);
            }

            // The camera button reports its tap but never changes selection.
            R.id.camera -> {
                mOnClickView!!.onMenuClick(MENU_CAMERA);
            }

            R.id.tab3 -> {
                if (!tab3.isSelected) {
                    showMenu(MENU_3)
                }
                mOnClickView!!.onMenuClick(MENU_3)
            }
        }
    }

    /**
     * For example onClick(3) runs exactly the tab3 tap path; any value other than 0, 3 or 4 does
     * nothing.
     */
    fun onClick(type: Int) {
        if (type == MENU_0) {
            menuClickListener.onClick(tab0);
        } else if (type == MENU_3) {
            menuClickListener.onClick(tab3);
        } else if (type == MENU_CAMERA) {
            menuClickListener.onClick(camera);
        }
    }

    fun selectNone() {
        tab0.setSelected(false);
        tab3.setSelected(false);
        camera.setSelected(false);
    }

    fun setOnClickView(onClickView: OnClickView?) {
        this.mOnClickView = onClickView
    }

    /**
     * Clears all three views first, so passing MENU_CAMERA or an unknown value leaves nothing
     * selected.
     */
    fun showMenu(type: Int) {
        selectNone()
        when (type) {
            MENU_0 -> tab0.isSelected = true
            MENU_3 -> tab3.isSelected = true
        }
    }

    fun shakeCamera() {

    }

    interface OnClickView {
        fun onMenuClick(menu: Int)
    }

    companion object {
        const val MENU_0 = 0
        const val MENU_3 = 3
        const val MENU_CAMERA = 4
    }
}
