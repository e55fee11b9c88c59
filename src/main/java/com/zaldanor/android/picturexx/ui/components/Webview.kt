/*
 * Shows a web page inside a Compose Box through the Accompanist WebView, backed by a JsbWebView,
 * with an optional progress bar laid over it. The state is saveable, so the launched effect loads
 * the URL only when no saved view state exists, and a recreated screen keeps its page instead of
 * reloading. When the view is created it is configured and then passed to onCreated. Loading
 * progress read from the state drives the indicator.
 */
package com.zaldanor.android.picturexx.ui.components

import android.graphics.Color
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberSaveableWebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import com.zaldanor.base.widget.webview.JsbWebView

@Composable
fun GlWebview(
    modifier: Modifier = Modifier,
    url: String,
    visibleIndicator: Boolean,
    client: AccompanistWebViewClient = remember {
        AccompanistWebViewClient()
    },
    chromeClient: AccompanistWebChromeClient = remember {
        AccompanistWebChromeClient()
    },
    onCreated: (JsbWebView) -> Unit = {},
) {
    val isDarkTheme = isSystemInDarkTheme()
    val state = rememberSaveableWebViewState()
    val navigator = rememberWebViewNavigator()
    // The effect is keyed on the navigator alone, so a later change of url does not trigger a new
    // load.
    LaunchedEffect(navigator) {
        if (state.viewState == null) {
            navigator.loadUrl(url)
        }
    }
    val loadingState by rememberUpdatedState(state.loadingState)
    Box(modifier) {
        WebView(
            state = state,
            modifier = Modifier.fillMaxSize(),
            navigator = navigator,
            onCreated = {
                it.setBackgroundColor(Color.TRANSPARENT) // Set transparent background
                // 检查系统字体大小并设置WebView文本缩放
                val systemTextZoom = it.settings.textZoom
                val maxFontSize = 125
                if (systemTextZoom > maxFontSize) {
                    // Larger zoom values are clamped: a zoom of 150 becomes 125, while 110 is left
                    // as it is.
                    it.settings.textZoom = maxFontSize
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING) && isDarkTheme) {
                    Log.e("GlWebview", "ALGORITHMIC_DARKENING enable: ")
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(it.settings, true)
                } else {
                    // This branch also runs when the feature is supported but the system theme is
                    // light.
                    Log.e("GlWebview", "ALGORITHMIC_DARKENING disenable: ")
                }
                onCreated(it as JsbWebView)
            },
            client = client,
            chromeClient = chromeClient,
            factory = { context ->
                JsbWebView(context)
            }
        )

        if (visibleIndicator && loadingState is LoadingState.Loading) {
            // The bar disappears once progress reaches 0.8, so at 0.85 nothing is shown even
            // though the page is still loading.
            if ((loadingState as LoadingState.Loading).progress < 0.8f) {
                LinearProgressIndicator(
                    { (loadingState as LoadingState.Loading).progress },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
