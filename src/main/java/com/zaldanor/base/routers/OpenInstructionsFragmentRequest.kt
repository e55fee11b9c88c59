/*
 * Argument-free, String-typed route request keyed to the instructions fragment URL.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenInstructionsFragmentRequest() : RouteRequest<String>(UrlRouter.URL_OPEN_INSTRUCTIONS_FRAGMENT)
