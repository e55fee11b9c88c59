/*
 * Declares a String-typed route request for the premium-center contact-us URL that carries the
 * caller's FragmentManager.
 */
package com.zaldanor.base.routers

import androidx.fragment.app.FragmentManager
import com.zaldanor.android.core.route.RouteRequest

class ClickPremiumCenterContactUsRequest(val fragmentManager: FragmentManager) : RouteRequest<String>(UrlRouter.URL_CLICK_PREMIUM_CENTER_CONTACT_US)
