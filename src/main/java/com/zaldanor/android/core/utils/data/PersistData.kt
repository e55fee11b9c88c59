package com.zaldanor.android.core.utils.data

import android.content.Context
import android.util.Base64
import com.zaldanor.android.core.app.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

/**
 * Values kept across starts: any Serializable value stored under a key (in shared preferences).
 */
object PersistData {
    private const val KEY_DEVICE_ID = "key_device_id"

    private val prefs
        get() = AppContext.getApplication().getSharedPreferences("persist_data", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? {
        val text = prefs.getString(key, null) ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() as T? }
        } catch (e: Exception) {
            null
        }
    }

    fun <T> get(key: String, default: T): T = get<T>(key) ?: default

    /** Stores [value] (a Serializable) under [key]; null removes the key. */
    fun set(key: String, value: Any?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
            return
        }
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(value) } }
        prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }

    fun contains(key: String): Boolean = prefs.contains(key)

    /** An id of this installation, made once and kept. */
    @Synchronized
    fun getDeviceId(): String = get<String>(KEY_DEVICE_ID) ?: UUID.randomUUID().toString().also { set(KEY_DEVICE_ID, it) }
}
