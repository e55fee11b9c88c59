/*
 * Keeps the answers of CacheThenNetworkRequest in shared preferences, so they outlive the run:
 * each message is Java-serialized, Base64-encoded and stored as one string under cacheKey, then
 * read back the same way.
 */
package com.zaldanor.base.server

import android.content.Context
import android.util.Base64
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * A CacheThenNetworkRequest whose cache is kept in shared preferences, so it outlives the run.
 */
class SpCacheThenNetworkRequest<T>(message: T) : CacheThenNetworkRequest<T>(message) where T : APIBase, T : APIDefinition {

    private val prefs
        get() = AppContext.getApplication().getSharedPreferences("cache_then_network", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun readCache(): T? {
        val text = prefs.getString(cacheKey, null) ?: return null
        return try {
            // Text that does not decode or deserialize, or an object of another class, counts as
            // no cached answer.
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() as T }
        } catch (e: Exception) {
            null
        }
    }

    override fun writeCache(message: T) {
        // use closes the stream, which flushes it, before toByteArray reads the bytes; the message
        // must be Serializable or writeObject throws.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(message) } }
        prefs.edit().putString(cacheKey, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }
}
