/*
 * Holds typed references to the views of custom_faq_fragment. bind looks up the toolbar and the
 * web view by id in an inflated root and wraps the toolbar in its own CommonToolbarBinding.
 */
package com.zaldanor.android.picturexx.business.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaldanor.android.picturexx.business.R;

/**
 * View binding of layout custom_faq_fragment (written by hand, in the form the view binding generator gives).
 */
public final class CustomFaqFragmentBinding {
    private final LinearLayout rootView;
    public final CommonToolbarBinding toolBar;
    public final WebView webView;

    private CustomFaqFragmentBinding(LinearLayout rootView, CommonToolbarBinding toolBar, WebView webView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomFaqFragmentBinding bind(View rootView) {
        // The view with id toolBar must itself be a Toolbar, because CommonToolbarBinding.bind
        // casts it directly. A view of another type makes that cast throw.
        CommonToolbarBinding toolBar = CommonToolbarBinding.bind(rootView.findViewById(R.id.toolBar));
        WebView webView = rootView.findViewById(R.id.webView);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CustomFaqFragmentBinding((LinearLayout) rootView, toolBar, webView);
    }
}
