/*
 * Boolean-typed route request for the report fragment URL; all three report fields are required
 * and non-null.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenReportFragmentRequest(val reportTitle: String, val reportType: Int, val itemId: Long) :
    RouteRequest<Boolean>(UrlRouter.URL_OPEN_REPORT_FRAGMENT)
