/*
 * Substitutes skin values while layouts inflate. For each tag, the textColor, background, src and
 * corner-radius attributes are parsed into SkinAttr records. If any record's key is in the
 * SkinManager tables, the view is built here and the mapped values are applied on top. SkinAttr
 * classifies its raw value once, at construction. needReplace then looks the key up in the table
 * for its type, and replaceRes passes the mapped value to the matching setter. The tables are read
 * only while a view is being created.
 */
package com.zaldanor.base.skin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.utils.stability.LogUtils
import com.google.android.material.button.MaterialButton

class SkinLayoutFactory2 constructor(val delegate: AppCompatDelegate) : LayoutInflater.Factory2 {

    /**
     * Never creates a view, so the inflater falls back to its own creation.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return null
    }

    /**
     * Returns null, leaving the inflater's default handling, unless some recognised attribute
     * needs replacing.
     */
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        val attrList: MutableList<SkinAttr> = ArrayList()
        for (i in 0 until attrs.attributeCount) {
            val attrName = attrs.getAttributeName(i)
            val attrValue = attrs.getAttributeValue(i)
            if(name.endsWith("MaterialButton")){
                Log.e("zxj","${attrName}}: ")

            }
            val skinAttr: SkinAttr? = when (attrName) {
                "textColor" -> {
                    SkinAttr(attrValue!!, SkinType.TEXT_COLOR, context)
                }
                "background" -> {
                    SkinAttr(attrValue!!, SkinType.BACKGROUND, context)
                }
                "src" -> {
                    SkinAttr(attrValue!!, SkinType.SRC, context)
                }
                "cornerRadius","cardCornerRadius" -> {
                    SkinAttr(attrValue!!, SkinType.CORNER_RADIUS, context)
                }
                else -> {
                    null
                }
            }

            //如果限定的属性，重新创建view
            skinAttr?.let { attrList.add(it) }

        }
        // Created lazily by the first attribute that needs replacing and then reused, so each tag
        // gets at most one instance; if creation returns null, the next such attribute tries
        // again.
        var view: View? = null
        attrList.forEach {
            if (it.needReplace()) {
                if (view == null){
                    // The view is built with the original attrs, so the original values apply
                    // first and replaceRes overrides them afterwards.
                    view = if (name == "com.google.android.material.button.MaterialButton"){
                        MaterialButton(context, attrs)
                    }else{
                        delegate.createView(parent, name, context, attrs)
                    }
                    Log.e("zxj","replaced: ${name} ${it}")

                }
                view?.let { it1 -> it.replaceRes(it1) }
            }
        }
        return view
    }


    /**
     * A compiled theme reference such as "?2130968577" is resolved, following references, through
     * the current theme; resourceId stays 0 when the attribute does not end in a resource.
     */
    private fun getResIdFromTheme(context: Context, attrId: String): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrId.substring(1).toInt(), typedValue, true)
        return typedValue.resourceId
    }

    private fun getResIdFromReference(attrId: String): Int = attrId.substring(1).toInt()



    /**
     * 读取对应参数，它可能时一个色值，也可能是一个资源引用
     */
    private fun getSrcResId(context: Context, attrId: String): Int? {
        // "@" and "?" values yield a resource id; literal values such as "#FF0000" yield null.
        return if (attrId.startsWith("@")) {
            getResIdFromReference(attrId)
        } else if (attrId.startsWith("?")) {
            getResIdFromTheme(context, attrId)
        } else {
            null
        }
    }

    private fun getColorResId(context: Context, attrId: String): Int? {
        return if (attrId.startsWith("@")) {
            getResIdFromReference(attrId)
        } else if (attrId.startsWith("?")) {
            getResIdFromTheme(context, attrId)
        } else {
            null
        }
    }

    /**
     * All parsing happens in init, so resId or colorValue is already set before needReplace and
     * replaceRes run.
     */
    class SkinAttr constructor(
        val attrValue: String,//attr的值
        val skinType: SkinType,//支持的属性，可以再自行添加
        val context: Context
    ) {
        //attr类型
        var attrValueType: AttrValueType? = null

        //资源id 或者 色值 仅用于表示参数类型为引用时
        var resId: Int? = null

        //参数为色值时表示 色值
        var colorValue: Int? = null

        init {
            attrValueType = readAttrValueType()
        }

        /**
         * 读取对应参数，它可能时一个色值，也可能是一个资源引用
         */
        private fun readAttrValueType(): AttrValueType? {
            // colorValue or resId is filled as a side effect; any exception, such as a malformed
            // color, yields null, and the attribute is then never replaced.
            return try {
                when {
                    attrValue.startsWith("#") -> {
                        // For example, "#FF0000" parses to the ARGB int 0xFFFF0000, the key used
                        // in colorValueMapping.
                        colorValue = Color.parseColor(attrValue)
                        AttrValueType.COLOR_VALUE
                    }

                    attrValue.startsWith("@") -> {
                        resId = getResIdFromReference(attrValue)
                        return getResourceTypeName(resId!!)
                    }
                    attrValue.startsWith("?") -> {
                        resId = getResIdFromTheme(context, attrValue)
                        // A theme attribute that resolves to a literal leaves resId 0, whose type
                        // lookup throws and is caught in getResourceTypeName, giving null.
                        return getResourceTypeName(resId!!)
                    }
                    else -> {
                        Log.e("zxj","readAttrValueType: ${attrValue}")
                        return null
                    }
                }
            } catch (e: Exception) {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(e))
                }
                null
            }
        }

        /**
         * Any resource type other than drawable, color or dimen yields null, so the attribute is
         * not replaceable.
         */
        private fun getResourceTypeName(resId: Int): AttrValueType? {
            return try {
                when (context.resources.getResourceTypeName(resId)) {
                    "drawable" -> {
                        AttrValueType.DRAWABLE_REFERENCE
                    }
                    "color" -> {
                        AttrValueType.COLOR_REFERENCE
                    }
                    "dimen" -> {
                        AttrValueType.DIMEN_REFERENCE
                    }
                    else -> {
                        null
                    }
                }
            } catch (e: Exception) {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(e))
                }
                null
            }
        }

        private fun getResIdFromTheme(context: Context, attrId: String): Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(attrId.substring(1).toInt(), typedValue, true)
            return typedValue.resourceId
        }

        private fun getResIdFromReference(attrId: String): Int = attrId.substring(1).toInt()


        /**
         * The key matches what init stored: the ARGB int for literal colors and the resource id
         * for references.
         */
        fun needReplace(): Boolean {
            return when {
                attrValueType == null -> {
                    false
                }
                attrValueType == AttrValueType.COLOR_VALUE -> {
                    SkinManager.colorValueMapping.containsKey(colorValue)
                }
                attrValueType == AttrValueType.COLOR_REFERENCE -> {
                    SkinManager.colorReferenceMapping.containsKey(resId)
                }
                attrValueType == AttrValueType.DRAWABLE_REFERENCE -> {
                    SkinManager.drawableReferenceMapping.containsKey(resId)
                }
                attrValueType == AttrValueType.DIMEN_REFERENCE -> {
                    SkinManager.radiusMapping.containsKey(resId)
                }
                else -> {
                    false
                }
            }
        }

        /**
         * Only src on an ImageView, textColor on a TextView, background on any view and corner
         * radius on a MaterialButton act. Any other pairing, or a key with no mapping, leaves the
         * view as inflated.
         */
        fun replaceRes(view: View) {
            if (skinType == SkinType.SRC && view is ImageView) {
                SkinManager.drawableReferenceMapping[resId]?.let {
                    // drawableReferenceMapping values are drawable resource ids, since they go to
                    // resource setters.
                    view.setImageResource(it)
                }
            } else if (skinType == SkinType.TEXT_COLOR && view is TextView) {
                if (attrValueType == AttrValueType.COLOR_VALUE) {
                    SkinManager.colorValueMapping[colorValue]?.let {
                        // Color table values are passed on as ARGB ints, not color resource ids.
                        view.setTextColor(it)
                    }
                } else if (attrValueType == AttrValueType.COLOR_REFERENCE) {
                    SkinManager.colorReferenceMapping[resId]?.let {
                        view.setTextColor(it)
                    }
                }

            } else if (skinType == SkinType.BACKGROUND) {
                if (attrValueType == AttrValueType.COLOR_VALUE) {
                    SkinManager.colorValueMapping[colorValue]?.let {
                        view.setBackgroundColor(it)
                    }
                } else if (attrValueType == AttrValueType.COLOR_REFERENCE) {
                    SkinManager.colorReferenceMapping[resId]?.let {
                        view.setBackgroundColor(it)
                    }
                } else if (attrValueType == AttrValueType.DRAWABLE_REFERENCE) {
                    SkinManager.drawableReferenceMapping[resId]?.let {
                        view.setBackgroundResource(it)
                    }
                }
            } else if(skinType == SkinType.CORNER_RADIUS && view is MaterialButton){
               SkinManager.radiusMapping[resId]?.let {
                        // radiusMapping values are dimen resource ids, which the button resolves
                        // itself.
                        view.setCornerRadiusResource(it)
                    }
            }
        }

        override fun toString(): String {
            return "attrType:${skinType},attrValue:${attrValue},attrValueType:${attrValueType},resId:${resId},colorValue:${colorValue}"
        }
    }

    enum class AttrValueType {
        COLOR_VALUE,
        COLOR_REFERENCE,
        DRAWABLE_REFERENCE,
        DIMEN_VALUE,
        DIMEN_REFERENCE,
    }


    enum class SkinType {
        TEXT_COLOR,
        BACKGROUND,
        SRC,
        CORNER_RADIUS
    }

}
