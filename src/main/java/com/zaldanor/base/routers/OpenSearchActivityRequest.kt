/*
 * Route request for the search activity URL. Its searchHint and json must both be empty or both be
 * non-empty. Its type and from fields are nullable.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest
import java.io.Serializable

class OpenSearchActivityRequest(

    var searchHint: String = "",
    var json: String = "",
    val type: SearchType?,
    val from: String?,
) :
    RouteRequest<String>(UrlRouter.URL_OPEN_SEARCH_ACTIVITY) {
    /**
     * This is checked only at construction. For example, hint "" with json "{}" throws, while ""
     * with "" passes. Reassigning either var later is not rechecked.
     */
    init {
        if (searchHint.isEmpty() != json.isEmpty()) {
            throw ExceptionInInitializerError("searchHint and json should be both {empty or Null} or {not empty")
        }
    }

    enum class SearchType : Serializable {
        HealingCrystals,
        TumbledStones
    }
}
