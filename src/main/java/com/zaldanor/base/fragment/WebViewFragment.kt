/*
 * Shows a web page below a toolbar inside ContainerActivity. open packs the url, title, id, log
 * name, headers and cache flag into the fragment's arguments. onCreateView reads them back to
 * build the toolbar and a WebView that loads the url. onResume and onPause post page start and end
 * tracking requests when a log name was given.
 */
package com.zaldanor.base.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zaldanor.android.core.route.analysis.PageEndRequest
import com.zaldanor.android.core.route.analysis.PageStartRequest
import com.zaldanor.android.ui.base.ContainerActivity

/**
 * A web page with a title bar: loads its url with the given extra headers.
 */
class WebViewFragment : Fragment() {
    /**
     * This is read from the arguments on each access, and a missing value gives an empty name,
     * which turns tracking off.
     */
    private val logName: String
        get() = requireArguments().getString(ARG_LOG_NAME).orEmpty()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val toolbar = Toolbar(context).apply {
            title = args.getString(ARG_TITLE)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            // The back arrow goes through the back dispatcher, so it behaves like the system back
            // action.
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        val webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // When the cache flag is false, LOAD_NO_CACHE makes the page load from the network
            // every time.
            settings.cacheMode = if (args.getBoolean(ARG_CACHE)) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            @Suppress("UNCHECKED_CAST")
            val headers = args.getSerializable(ARG_HEADERS) as? Map<String, String> ?: emptyMap()
            // The extra headers apply only to this first load, not to pages reached by links.
            loadUrl(args.getString(ARG_URL).orEmpty(), headers)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // A height of 0 with weight 1 gives the web view all the space left under the toolbar.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onResume() {
        super.onResume()
        // Start here and end in onPause pair up, so each stretch on screen posts one start and one
        // end.
        if (logName.isNotEmpty()) PageStartRequest(logName).post()
    }

    override fun onPause() {
        super.onPause()
        if (logName.isNotEmpty()) PageEndRequest(logName).post()
    }

    companion object {
        private const val ARG_URL = "web_url"
        private const val ARG_TITLE = "title"
        private const val ARG_ID = "id"
        private const val ARG_LOG_NAME = "log_name"
        private const val ARG_HEADERS = "headers"
        private const val ARG_CACHE = "cache"

        fun open(
            activity: Activity,
            webUrl: String,
            title: String,
            id: String,
            logName: String,
            headers: Map<String, String>,
            cache: Boolean
        ) {
            // The headers are copied into a HashMap because bundleOf throws
            // IllegalArgumentException on a Map type that is not Serializable.
            ContainerActivity.open(WebViewFragment::class.java).arguments(
                bundleOf(
                    ARG_URL to webUrl, ARG_TITLE to title, ARG_ID to id, ARG_LOG_NAME to logName,
                    ARG_HEADERS to HashMap(headers), ARG_CACHE to cache
                )
            ).launch(activity)
        }
    }
}
