/*
 * Runs one blocking HTTP exchange per message and reports the outcome as a Resource.
 * sendMessageBlocking asks the message for its method, params and files, and builds the URL from
 * the host that baseUrl picks. It sets the headers, writes a form or multipart body for POST, then
 * hands the message either the raw bytes or the envelope's data object. The access token lives in
 * the companion object, so every instance sends the same one; the Builder only picks the host.
 */
package com.zaldanor.network

import com.zaldanor.android.app.BuildConfig
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.route.network.GetAdditionalHttpHeadersRequest
import com.zaldanor.datareceiver.generatedAPI.kotlinAPI.ErrorCodes
import com.zaldanor.network.model.Resource
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/**
 * Sends API messages to the backend and fills them with the answer.
 *
 * A request goes to `<host><api()>`; GET params travel in the query, POST params as a form, or as
 * multipart when the message has files. Lists and maps are sent JSON-encoded. The answer is the
 * envelope `{"code": <ErrorCodes>, "message": "...", "data": {...}}`; `data` fills the message
 * through updateWithJson. Every failure comes back as Status.ERROR, nothing is thrown.
 */
class ApiServer private constructor(private val host: String?) {

    fun <T> sendMessageBlocking(msg: T): Resource<T> where T : APIBase, T : APIDefinition {
        return try {
            val token = accessToken
            // A mustAuth message without a token fails here, before any connection is opened.
            if (msg.mustAuth() && token.isNullOrEmpty()) {
                return Resource.error("not signed in", IllegalStateException("${msg.api()} needs an access token"), msg)
            }
            // Only the first declared method counts. With an empty array firstOrNull gives null,
            // which does not equal "post", so the request goes as GET.
            val post = msg.methods().firstOrNull().equals("post", true)
            val params = msg.getParams().orEmpty()
            val files = msg.getFiles().orEmpty().filterValues { it != null }
            var url = baseUrl(msg.forceHttps()) + msg.api()
            // Example: params {b=[1,2]} on a GET add ?b=%5B1%2C2%5D, the JSON text URL-encoded.
            if (!post && params.isNotEmpty()) url += "?" + formEncode(params)
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.requestMethod = if (post) "POST" else "GET"
            // The extra headers are set before Authorization, so setRequestProperty replaces any
            // Authorization they carry with the bearer one when needAuth holds and a token exists.
            GetAdditionalHttpHeadersRequest(connection.url).toResult()?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            if (msg.needAuth() && !token.isNullOrEmpty()) connection.setRequestProperty("Authorization", "Bearer $token")
            if (post) {
                connection.doOutput = true
                val body: ByteArray
                if (files.isEmpty()) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    // Kotlin's toByteArray uses UTF-8, which matches the declared charset.
                    body = formEncode(params).toByteArray()
                } else {
                    // Each request gets a fresh random UUID as its boundary.
                    val boundary = UUID.randomUUID().toString()
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                    body = multipart(boundary, params, files)
                }
                connection.outputStream.use { it.write(body) }
            }
            val code = connection.responseCode
            // Replies outside 2xx are read from errorStream, which can be null; in that case the
            // body is empty.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            // disconnect runs in finally, so the connection is released even when reading fails.
            val bytes = try { stream?.use { it.readBytes() } ?: ByteArray(0) } finally { connection.disconnect() }
            if (code !in 200..299) {
                return Resource.error("HTTP $code", java.io.IOException("HTTP $code for ${msg.api()}"), msg)
            }
            if (msg.binaryResponse()) {
                msg.updateWithBinary(bytes)
                return Resource.success(msg)
            }
            val envelope = JSONObject(String(bytes))
            // A missing code counts as INTERNAL_ERROR, so a reply without one is never treated as
            // success.
            val result = ErrorCodes.parse(envelope.optInt("code", ErrorCodes.INTERNAL_ERROR.value))
            if (result != ErrorCodes.SUCCESS) {
                val message = envelope.optString("message", result.name)
                return Resource.error(message, ApiException(result, message), msg)
            }
            val data = envelope.opt("data")
            // A missing or non-object data is passed on as an empty object. A message with
            // required fields then throws ParameterCheckFailException, which the catch below turns
            // into an error result.
            msg.updateWithJson(if (data is JSONObject) data else JSONObject())
            Resource.success(msg)
        } catch (e: Throwable) {
            // Throwable is caught, not just Exception, so JSON, cast and I/O failures all come
            // back as Status.ERROR together with the message.
            Resource.error(e.message ?: e.javaClass.simpleName, e, msg)
        }
    }

    private fun baseUrl(forceHttps: Boolean): String {
        // The Builder's host is tried first, then the HOST config value, then BuildConfig.HOST
        // when that value is empty.
        var base = host?.takeIf { it.isNotEmpty() } ?: AppContext.getConfig("HOST").ifEmpty { BuildConfig.HOST }
        if (!base.contains("://")) base = (if (forceHttps) "https://" else "http://") + base
        return if (base.endsWith("/")) base else "$base/"
    }

    /** An answer whose envelope code is not SUCCESS. */
    class ApiException(val code: ErrorCodes, message: String) : Exception(message)

    class Builder {
        private var host: String? = null

        /** The server to talk to; the HOST setting when not given. */
        fun host(host: String?) = apply { this.host = host }

        fun build() = ApiServer(host)
    }

    companion object {
        /**
         * Used as both the connect and the read timeout, so one request can wait up to 30 seconds
         * for each.
         */
        private const val TIMEOUT_MILLIS = 30_000

        /** The token from initialisation or login, sent with needAuth() messages. */
        @Volatile
        var accessToken: String? = null

        /**
         * Collections, maps and arrays become JSON text through JSONObject.wrap, and anything else
         * uses toString. Both callers skip null values before calling it.
         */
        private fun encodeValue(value: Any?): String = when (value) {
            is Collection<*>, is Map<*, *>, is Array<*> -> JSONObject.wrap(value).toString()
            else -> value.toString()
        }

        private fun formEncode(params: Map<String, Any?>): String =
            params.filterValues { it != null }.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(encodeValue(it.value), "UTF-8")
            }

        /**
         * Each part opens with --boundary and CRLF, text fields first and files after;
         * --boundary-- closes the body. The whole body, every file's bytes included, is built in
         * memory.
         */
        private fun multipart(boundary: String, params: Map<String, Any?>, files: Map<String, java.io.File?>): ByteArray {
            val bytes = ByteArrayOutputStream()
            val out = DataOutputStream(bytes)
            for ((key, value) in params) {
                if (value == null) continue
                out.writeBytes("--$boundary\r\nContent-Disposition: form-data; name=\"$key\"\r\n\r\n")
                // Values are written as UTF-8 bytes, since writeBytes keeps only the low byte of
                // each char.
                out.write(encodeValue(value).toByteArray())
                out.writeBytes("\r\n")
            }
            for ((key, file) in files) {
                if (file == null) continue
                out.writeBytes("--$boundary\r\nContent-Disposition: form-data; name=\"$key\"; filename=\"${file.name}\"\r\n")
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n")
                out.write(file.readBytes())
                out.writeBytes("\r\n")
            }
            out.writeBytes("--$boundary--\r\n")
            return bytes.toByteArray()
        }
    }
}
