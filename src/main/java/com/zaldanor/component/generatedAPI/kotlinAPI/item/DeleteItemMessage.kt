/*
 * Describes an authenticated POST request that deletes one item by its id, sent over HTTPS. The
 * request carries only the item_id parameter and no files. The JSON reply is not parsed beyond
 * recording when it arrived, and a binary reply is rejected with ParameterCheckFailException.
 * Equality, hashing and requestEquals all depend on itemId alone.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.item

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class DeleteItemMessage(
    protected var itemId: Long,
) : APIBase(), APIDefinition, Serializable {
    companion object {
        fun getApi(): String = "v3/item/delete_item"
    }

    /**
     * The body is ignored; only the current time is stored in _response_at.
     */
    override fun updateWithJson(obj: JSONObject) {
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    /**
     * A fresh map is built on each call, so callers may modify it; for example itemId 42 gives
     * {item_id=42}.
     */
    override fun getParams(): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map["item_id"] = itemId

        return map
    }

    override fun getFiles(): MutableMap<String, File> {
        val map = hashMapOf<String, File>()

        return map
    }

    /**
     * Null or any other type counts as a different request; two messages with the same itemId are
     * equal.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is DeleteItemMessage) {
            return false
        }

        return itemId == other.itemId
    }

    override fun api(): String = Companion.getApi()

    override fun methods(): Array<String> {
        return arrayOf("post")
    }

    override fun equals(other: Any?): Boolean {
        if (other != null && other is DeleteItemMessage) {
            return itemId == other.itemId
        }

        return false
    }

    /**
     * Hashing mixes the class hash with itemId, so equal messages, which share an itemId, hash
     * alike.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode() * 31 + itemId.hashCode()
    }

    override fun binaryResponse(): Boolean = false

    override fun forceHttps(): Boolean = true;

    override fun mustAuth(): Boolean = true;

    override fun needAuth(): Boolean = true;
}
