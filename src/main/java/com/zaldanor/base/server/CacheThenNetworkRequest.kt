package com.zaldanor.base.server

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.network.ApiServer
import com.zaldanor.network.model.Status
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Answers a message from the cache first (when an earlier answer to the same request is kept),
 * then from the network. This one keeps answers in memory for the run of the app.
 */
open class CacheThenNetworkRequest<T>(protected val message: T) where T : APIBase, T : APIDefinition {

    /** One emission: the filled message, or error when the network request failed. */
    class ResultData<T>(val error: Boolean, val result: T?)

    /** The cache key: the message class and its request parameters. */
    protected val cacheKey: String
        get() = message.javaClass.name + message.getParams().orEmpty().toSortedMap()

    @Suppress("UNCHECKED_CAST")
    protected open fun readCache(): T? = memory[cacheKey] as T?

    protected open fun writeCache(message: T) {
        memory[cacheKey] = message
    }

    fun doRequest(): LiveData<ResultData<T>> {
        val liveData = MutableLiveData<ResultData<T>>()
        executor.execute {
            readCache()?.let { liveData.postValue(ResultData(false, it)) }
            val resource = server.sendMessageBlocking(message)
            if (resource.status == Status.SUCCESS) {
                writeCache(message)
                liveData.postValue(ResultData(false, message))
            } else {
                liveData.postValue(ResultData(true, null))
            }
        }
        return liveData
    }

    companion object {
        private val server = ApiServer.Builder().build()
        private val executor = Executors.newCachedThreadPool()
        private val memory = ConcurrentHashMap<String, Any>()
    }
}
