/*
 * Holds a login's type and optional id token, read from JSON and written back as a map. The JSON
 * constructor requires login_type and throws ParameterCheckFailException when it is missing or
 * null; id_token is optional. loginType is lateinit, so on a model made with the no-argument
 * constructor it must be assigned before getJsonMap, equals, hashCode, toString or cloneTo runs.
 * Reading it earlier throws UninitializedPropertyAccessException. clone avoids this because
 * cloneTo assigns it first.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.user

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LoginType
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * LoginInfo model
 */
data class LoginInfo(private var unused: Int = 0) : APIModelBase<LoginInfo>(), Serializable, Cloneable {
    lateinit var loginType: LoginType
    var idToken: String? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("login_type") || obj.isNull("login_type")) throw ParameterCheckFailException("loginType is missing in model LoginInfo")
        // The type is stored as the enum that LoginType.fromValue returns for the integer code; a
        // value that is not a number makes getInt throw.
        loginType = LoginType.fromValue(obj.getInt("login_type"))
        idToken = if (obj.has("id_token") && !obj.isNull("id_token")) obj.getString("id_token") else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // login_type is always written, as the enum's value; only id_token depends on keepNull.
        map["login_type"] = loginType.value
        if (idToken != null) map["id_token"] = idToken else if (keepNull) map["id_token"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is LoginInfo) return false
        return loginType == other.loginType && idToken == other.idToken
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (loginType?.hashCode() ?: 0)
        result = 31 * result + (idToken?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = LoginInfo()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as LoginInfo
        super.cloneTo(model)
        // The enum is copied by reference, and the token passes through cloneField.
        model.loginType = loginType
        model.idToken = cloneField(idToken)
    }

    override fun toString(): String = "LoginInfo(" + "loginType=$loginType" + ", " + "idToken=$idToken" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getLoginInfoJsonArrayMap(models: List<LoginInfo>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
