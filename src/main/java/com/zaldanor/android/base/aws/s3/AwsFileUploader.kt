package com.zaldanor.android.base.aws.s3

import com.zaldanor.android.app.BuildConfig
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.network.ApiServer
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Uploads a local file into a folder of the app's file storage and reports the address it is served
 * from. The storage here is the backend's upload endpoint (`v1/file/upload`, multipart `file` and
 * `folder`, answer `{"url": ...}`). The listener is called once, on a background thread.
 */
object AwsFileUploader {

    interface ResultListener {
        fun onError(msg: String?)
        fun onSuccess(str: String?)
    }

    fun uploadImageFile(path: String, folder: String, listener: ResultListener) {
        thread {
            val url = runCatching { upload(File(path), folder) }
            url.onSuccess { listener.onSuccess(it) }.onFailure { listener.onError(it.message ?: it.toString()) }
        }
    }

    private fun upload(file: File, folder: String): String {
        val host = AppContext.getConfig("HOST").ifEmpty { BuildConfig.HOST }.let { if (it.endsWith("/")) it else "$it/" }
        val boundary = UUID.randomUUID().toString()
        val connection = URL(host + "v1/file/upload").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        ApiServer.accessToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { out ->
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"folder\"\r\n\r\n$folder\r\n".toByteArray())
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n\r\n".toByteArray())
            out.write(file.readBytes())
            out.write("\r\n--$boundary--\r\n".toByteArray())
        }
        val body = try { connection.inputStream.use { String(it.readBytes()) } } finally { connection.disconnect() }
        val envelope = JSONObject(body)
        if (envelope.optInt("code") != 1) throw java.io.IOException(envelope.optString("message"))
        return envelope.getJSONObject("data").getString("url")
    }
}
