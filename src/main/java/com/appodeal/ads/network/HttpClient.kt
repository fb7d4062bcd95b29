/*
 * Posts to the consent server over HttpURLConnection. The base URL (ending with "/") is read from
 * the system property [HttpClient.BASE_URL_PROPERTY], so runs and tests can point it elsewhere.
 */
package com.appodeal.ads.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

sealed class HttpClient {
    val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY, "https://consent.example.com/")

    /** The client of the consent files (check, update, form). */
    object File : HttpClient()

    enum class Method { POST }

    companion object {
        const val BASE_URL_PROPERTY = "consent.server.url"
    }
}

/** How a response body is read: ParseToJson fills [HttpResponse.json], Raw leaves only the bytes. */
enum class NetworkResponseHandler { ParseToJson, Raw }

class HttpResponse(val bytes: ByteArray, val json: JSONObject?)

/** Sends [body] to [path] on IO; a non-2xx status, a network or a parse error gives a failed Result. */
suspend fun HttpClient.enqueue(
    method: HttpClient.Method,
    path: String,
    body: ByteArray,
    connectTimeoutMs: Long,
    readTimeoutMs: Long,
    handler: NetworkResponseHandler,
): Result<HttpResponse> = withContext(Dispatchers.IO) {
    runCatching {
        val connection = URL(URL(baseUrl), path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method.name
            connection.connectTimeout = connectTimeoutMs.toInt()
            connection.readTimeout = readTimeoutMs.toInt()
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code from $path")
            val bytes = connection.inputStream.use { it.readBytes() }
            HttpResponse(bytes, if (handler == NetworkResponseHandler.ParseToJson) JSONObject(String(bytes)) else null)
        } finally {
            connection.disconnect()
        }
    }
}
