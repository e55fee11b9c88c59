package com.zaldanor.android.picturexx.business.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * View binding of layout common_toolbar (written by hand, in the form the view binding generator gives).
 */
public final class CommonToolbarBinding {
    private final Toolbar rootView;
    public final Toolbar toolbar;

    private CommonToolbarBinding(Toolbar rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public Toolbar getRoot() {
        return rootView;
    }

    public static CommonToolbarBinding bind(View rootView) {
        Toolbar toolbar = (Toolbar) rootView;
        return new CommonToolbarBinding(toolbar, toolbar);
    }
}
