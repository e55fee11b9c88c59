package com.zaldanor.base.handler

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.route.analysis.LogExceptionRequest
import com.zaldanor.android.core.route.analysis.PageEndRequest
import com.zaldanor.android.core.route.analysis.PageStartRequest
import com.zaldanor.android.core.route.analysis.UrlTracking
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.datareceiver.generatedAPI.kotlinAPI.datareceiver.TrackingListMessage
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Sends logged events to the server's tracking list, one event per TrackingListMessage.
 */
class LogEventHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlTracking.URL_LOG_EVENT

    override fun post(request: RouteRequest<Boolean>) {
        if (request is LogEventRequest) {
            TrackingRepository.send(request.eventName, request.eventData)
        }
    }
}

/**
 * Sends a reported exception (type, message, stack) to the server's tracking list as the event
 * "exception".
 */
class LogExceptionHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlTracking.URL_LOG_EXCEPTION

    override fun post(request: RouteRequest<Boolean>) {
        val throwable = (request as? LogExceptionRequest)?.throwable ?: return
        TrackingRepository.send("exception", Bundle().apply {
            putString("type", throwable.javaClass.name)
            putString("message", throwable.message)
            putString("stack", Log.getStackTraceString(throwable))
        })
    }
}

/** Sends a web page's start to the server's tracking list as the event "page_start". */
class PageStartHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlTracking.URL_PAGE_START

    override fun post(request: RouteRequest<Boolean>) {
        if (request is PageStartRequest) {
            TrackingRepository.send("page_start", bundleOf("page_name" to request.pageName))
        }
    }
}

/** Sends a web page's end to the server's tracking list as the event "page_end". */
class PageEndHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlTracking.URL_PAGE_END

    override fun post(request: RouteRequest<Boolean>) {
        if (request is PageEndRequest) {
            TrackingRepository.send("page_end", bundleOf("page_name" to request.pageName))
        }
    }
}

/** Sends tracking events in order on one background thread; a failed send is only logged. */
internal object TrackingRepository : BaseRepository() {
    private val executor = Executors.newSingleThreadExecutor()

    fun send(event: String, params: Bundle?) {
        val item = JSONObject().put("event", event).put("time", System.currentTimeMillis())
            .put("params", JSONObject().apply { params?.keySet()?.forEach { put(it, JSONObject.wrap(params.get(it))) } })
        executor.execute {
            val result = appServer.sendMessageBlocking(TrackingListMessage(JSONArray().put(item).toString()))
            if (result.status != Status.SUCCESS) LogUtils.e("TrackingRepository", "$event not sent: ${result.message}")
        }
    }
}
