/*
 * Supplies extra HTTP headers for outgoing network calls through the router. execute builds a
 * fresh map for each GetAdditionalHttpHeadersRequest and passes it, with the URL path, to
 * putRecognizeDetailHeadersIfNeeded. That helper fills the map only when the ENV config is stage
 * and the path ends with the diagnose or recognize API suffix.
 */
package com.zaldanor.android.picturexx.handler

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.network.GetAdditionalHttpHeadersRequest
import com.zaldanor.android.core.route.network.UrlNetwork
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiagnoseMessage
import com.evberia.generatedAPI.kotlinAPI.recognize.RecognizeMessage

class GetAdditionalHttpHeadersHandler : RouteHandler<Map<String, String>> {
    override fun getUrl() = UrlNetwork.URL_GET_ADDITIONAL_HTTP_HEADERS

    override fun execute(request: RouteRequest<Map<String, String>>): Map<String, String>? {
        if (request is GetAdditionalHttpHeadersRequest) {
            return mutableMapOf<String, String>().also {
                // The path must be non-null, because the !! throws otherwise. Outside the stage
                // case the map comes back empty, not null.
                putRecognizeDetailHeadersIfNeeded(request.url.path!!, it)
            }
        }
        // Null is returned only for requests of other types.
        return null
    }

    /**
     * On the stage environment, routes diagnose and recognize calls to the test engines.
     */
    private fun putRecognizeDetailHeadersIfNeeded(
        url: String,
        headers: MutableMap<String, String>
    ) {
        val config = AppContext.getConfig("ENV")
        // This is an exact, case-sensitive comparison, so any other or missing ENV value adds
        // nothing.
        if (config == "stage") {
            // The path is matched by suffix, so any leading segments before the API string still
            // qualify.
            if (url.endsWith(DiagnoseMessage.api)) {
                headers.apply {
                    put(
                        "ENGINE-ABTESTING-DISEASE",
                        "disease-global=http://disease-engine-v1.example"
                    )
                    put(
                        "ENGINE-ABTESTING-MAIN",
                        "category-global=http://category-engine-v1.example"
                    )
                    put(
                        "ENGINE-ABTESTING-TAG",
                        "tag-global=http://tag-engine-v1.example"
                    )
                }
            } else if (url.endsWith(RecognizeMessage.api)) {
                // Adds the same three engine headers as the diagnose branch.
                headers.apply {
                    put(
                        "ENGINE-ABTESTING-DISEASE",
                        "disease-global=http://disease-engine-v1.example"
                    )
                    put(
                        "ENGINE-ABTESTING-MAIN",
                        "category-global=http://category-engine-v1.example"
                    )
                    put(
                        "ENGINE-ABTESTING-TAG",
                        "tag-global=http://tag-engine-v1.example"
                    )
                }
            }
        }
    }
}
