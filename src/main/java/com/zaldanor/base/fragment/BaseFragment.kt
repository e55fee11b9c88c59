package com.zaldanor.base.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

/**
 * A fragment drawn from the layout [getLayoutId], bound to the generated binding class [T] (its
 * static `bind(View)`), then filled in by [doCreateView].
 */
abstract class BaseFragment<T : Any> : Fragment() {
    protected lateinit var binding: T

    abstract fun getLayoutId(): Int

    abstract fun doCreateView(savedInstanceState: Bundle?)

    /** The page name logged when the page shows. */
    abstract fun getLogPageName(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T
        doCreateView(savedInstanceState)
        return view
    }

    override fun onResume() {
        super.onResume()
        Log.d("Page", getLogPageName())
    }
}
