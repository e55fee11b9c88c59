/*
 * Shows a FAQ web page in the reader's language under a toolbar with a back arrow, and lets the
 * page's script ask the app to open account deletion. doCreateView builds the page address from
 * the HOST config and a per-language path, registers the fragment as the script object "App", and
 * then loads the page. The page calls sendMessage with a JSON string, and only the "deleteAccount"
 * action does anything. Other screens reach this one through the companion's open, which hosts it
 * in ContainerActivity.
 */
package com.zaldanor.android.picturexx.ui.screens.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.business.databinding.CustomFaqFragmentBinding
import com.zaldanor.android.picturexx.settings.fragment.account.DeleteAccountFragment
import com.zaldanor.android.ui.base.ContainerActivity
import com.zaldanor.base.fragment.BaseFragment
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.zaldanor.utils.stability.LogUtils
import org.json.JSONObject

class CustomFaqFragment : BaseFragment<CustomFaqFragmentBinding>() {
    override fun getLayoutId() = R.layout.custom_faq_fragment
    override fun doCreateView(savedInstanceState: Bundle?) {
        binding.toolBar.toolbar.let {
            it.setTitle(R.string.faq_help_text_title)
            it.setNavigationIcon(R.drawable.arrow_back_black)
            it.setNavigationOnClickListener { activity?.onBackPressed() }
        }
        // Trailing slashes are trimmed because a slash is added when joining at faqUrl, so a HOST
        // ending in "/" would otherwise produce a "//static" path.
        val config = AppContext.getConfig("HOST").trimEnd('/')
        val languageCode = AppViewModel.getInstance().languageCode
        // Only Italian, French, German, Spanish and Portuguese have their own pages. Every other
        // language code falls back to the English page.
        val url = when (languageCode) {
            LanguageCode.Italian -> {
                "static/faq/faq-it-android.html"
            }
            LanguageCode.French -> {
                "static/faq/faq-fr-android.html"
            }
            LanguageCode.German -> {
                "static/faq/faq-de-android.html"
            }
            LanguageCode.Spanish -> {
                "static/faq/faq-es-android.html"
            }
            LanguageCode.Portuguese -> {
                "static/faq/faq-pt-android.html"
            }
            else -> {
                "static/faq/faq-en-android.html"
            }
        }
        val faqUrl = "$config/$url"
        // The object is registered before loadUrl because an injected interface only becomes
        // visible to scripts on the next page load. Only methods annotated with
        // @JavascriptInterface are callable from the page.
        binding.webView.addJavascriptInterface(this, "App")
        binding.webView.loadUrl(faqUrl)
    }

    override fun getLogPageName() = "faq"

    // Called from the FAQ page's JavaScript through the "App" interface
    @JavascriptInterface
    fun sendMessage(data: String) {
        try {
            // Input that isn't valid JSON, or that has no "action" key, throws and lands in the
            // catch below. An unknown action is ignored.
            val jsonObject = JSONObject(data)
            if ("deleteAccount" == jsonObject.getString("action")) {
                // If the fragment is already detached, requireContext throws and the catch below
                // swallows the error.
                ContainerActivity.open(DeleteAccountFragment::class.java).launch(requireContext())
            }
        } catch (e: Exception) {
            // Failures never reach the page or the user, and the stack trace is logged only in
            // debug mode.
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
        }
    }

    companion object {
        fun open(context: Context) {
            ContainerActivity.open(CustomFaqFragment::class.java).launch(context)
        }
    }
}
