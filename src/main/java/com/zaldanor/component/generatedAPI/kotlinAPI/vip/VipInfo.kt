/*
 * Holds whether a user's membership is active, plus its optional expiry, read from JSON and
 * written back as a map. The constructor requires is_vip, which parseBoolean reads, and reads
 * expire_at as seconds since the epoch. getJsonMap writes the flag as 1 or 0 and the expiry back
 * in seconds, leaving the key out when there is none.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.vip

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

/**
 * The user's membership: whether it is active, and until when.
 */
data class VipInfo(private var unused: Int = 0) : APIModelBase<VipInfo>(), Serializable, Cloneable {
    private var vip: Boolean = false
    var expireAt: Date? = null

    // Construct from a json object; is_vip is required.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("is_vip") || obj.isNull("is_vip")) throw ParameterCheckFailException("isVip is missing in model VipInfo")
        vip = parseBoolean(obj, "is_vip")
        // Seconds become milliseconds: an expire_at of 90 gives Date(90000).
        expireAt = if (obj.has("expire_at") && !obj.isNull("expire_at")) Date(obj.getLong("expire_at") * 1000L) else null
    }

    fun isVip(): Boolean = vip

    override fun getJsonMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["is_vip"] = if (vip) 1 else 0
        // Integer division drops the milliseconds below a second, so a Date of 90500 ms is written
        // as 90.
        if (expireAt != null) map["expire_at"] = expireAt!!.time / 1000
        return map
    }

    override fun equals(other: Any?): Boolean = other is VipInfo && vip == other.vip && expireAt == other.expireAt

    override fun hashCode(): Int = 31 * (31 * javaClass.hashCode() + vip.hashCode()) + (expireAt?.hashCode() ?: 0)

    public override fun clone(): Any {
        val model = VipInfo()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as VipInfo
        super.cloneTo(model)
        model.vip = vip
        model.expireAt = cloneField(expireAt)
    }

    override fun toString(): String = "VipInfo(isVip=$vip, expireAt=$expireAt)"
}
