/*
 * Navigates by route while still delivering a Bundle, and passes results back between pages
 * through SavedStateHandle in two ways. In the callback mode, page A stores a lambda on its own
 * back-stack entry, and page B later finds it as the previous entry and invokes it. In the
 * LiveData mode, A gets LiveData keyed by a requestCode before navigating, and B writes the value
 * into A's handle under that key. Both modes depend on call order relative to navigation, because
 * "current" and "previous" shift when the stack changes.
 */
package com.zaldanor.android.picturexx.extensions

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * NavController扩展：按route匹配目标页面，并通过Bundle传递参数；匹配不到时按route直接导航
 * eg: navController.navigate(route: "PlantDetailsPage/{native_id}", args:Bundle{putString("native_id", "xxx")})
 */
fun NavController.navigate(
    route: String,
    args: Bundle,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // createRoute turns the route string into the URI form that route destinations are matched
    // against as deep links.
    val request = NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(NavDestination.createRoute(route)))
        .build()

    // Navigation 2.8 keeps a destination's own route out of matchDeepLink, so a destination registered
    // by route is found by findNode (which matches route patterns too); else the args were dropped.
    val destination = graph.matchDeepLink(request)?.destination ?: graph.findNode(route)
    if (destination != null) {
        navigate(
            resId = destination.id,
            args = args,
            navOptions = navOptions,
            navigatorExtras = navigatorExtras
        )
    } else {
        // The Bundle is not forwarded on this path, so arguments have to be written into the route
        // string itself.
        navigate(route = route, navOptions, navigatorExtras)
    }
}


/**
 * One key is shared by the setter and both readers, so each back-stack entry holds at most one
 * callback and a later set replaces it.
 */
private const val NavResultCallbackKey = "NavResultCallbackKey"

/**
 * 获取上一页设置的callback
 */
private fun <T> NavController.getNavResultCallback(): ((T) -> Unit)? {
    // The stored value is cast to (T) -> Unit without a check, and it is read without being
    // removed.
    return previousBackStackEntry?.savedStateHandle?.get(NavResultCallbackKey)
}

/**
 * 用于A页面设置回调，让B页面可以Callback，最适用于跨Nav页面的数据交互
 */
fun <T> NavController.setNavResultCallback(callback: (T) -> Unit) {
    // This must run on page A before navigating, so that page B sees this entry as its
    // previousBackStackEntry.
    currentBackStackEntry?.savedStateHandle?.set(NavResultCallbackKey, callback)
}

/**
 * 用于B页面返回到A页面，并将结果回调给A页面设置的callback，最适用于跨Nav页面的数据交互
 */
fun <T> NavController.popBackStackWithResult(result: T) {
    // Remove-then-invoke runs the callback at most once. It must happen before popping, because
    // afterwards previousBackStackEntry points elsewhere. If no callback is stored, the pop still
    // happens.
    previousBackStackEntry?.savedStateHandle?.remove<((T) -> Unit)>(NavResultCallbackKey)?.invoke(result)
    popBackStack()
}

/**
 * 用于A页面导航到B页面获取返回数据，此方法先导航，然后返回获取数据的观察者，最适用于跨Nav页面的数据交互
 */
fun <T> NavController.navigateForResult(
    route: String,
    requestCode: String,
    args: Bundle = Bundle(),
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
): MutableLiveData<T?>? {
    // The LiveData is fetched before navigate because, after navigation, currentBackStackEntry is
    // page B's. It is null when there is no current entry.
    val liveData = currentBackStackEntry?.savedStateHandle?.getLiveData<T?>(requestCode)
    this.navigate(route, args, navOptions, navigatorExtras)
    return liveData
}

/**
 * 用于B页面返回到A页面并且返回数据，最适用于跨Nav页面的数据交互
 */
fun <T> NavController.setResult(result: T, requestCode: String) {
    // This only publishes to page A's LiveData for requestCode and does not pop, so the caller
    // still has to navigate back.
    previousBackStackEntry?.savedStateHandle?.set(requestCode, result)
}
