/*
 * Hosts one fragment chosen at run time. Launcher puts the fragment's class name and an optional
 * argument bundle into an intent, and onCreate instantiates that class through the fragment
 * manager's factory and puts it in the content view.
 */
package com.zaldanor.android.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * An activity that shows one fragment, named in its intent.
 */
open class ContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return
        // Without a class name there is nothing to show, so the activity closes at once.
        val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = intent.getBundleExtra(EXTRA_ARGUMENTS)
        // The fragment replaces android.R.id.content, so the activity needs no layout of its own.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /** Opens a fragment in a ContainerActivity. */
    class Launcher(private val fragmentClass: Class<out Fragment>) {
        private var arguments: Bundle? = null

        fun arguments(arguments: Bundle) = apply { this.arguments = arguments }

        fun launch(context: Context?) {
            context ?: return
            val intent = Intent(context, ContainerActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragmentClass.name)
                .putExtra(EXTRA_ARGUMENTS, arguments)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "container_fragment"
        private const val EXTRA_ARGUMENTS = "container_arguments"

        fun open(fragmentClass: Class<out Fragment>) = Launcher(fragmentClass)
    }
}
