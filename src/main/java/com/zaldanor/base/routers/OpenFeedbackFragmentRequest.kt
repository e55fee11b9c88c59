/*
 * Boolean-typed route request for the feedback fragment URL, with a nullable title and a Tag.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenFeedbackFragmentRequest(val title: String?, val tag: Tag = Tag.SUGGESTION) :
    RouteRequest<Boolean>(UrlRouter.URL_OPEN_FEEDBACK_FRAGMENT) {
    /**
     * Each tag holds a lowercase type string; tag defaults to SUGGESTION when only a title is
     * passed.
     */
    enum class Tag(val type: String) {
        ISSUES("issues"),
        SUGGESTION("suggestion"),
        REPORT("report")
    }
}
