// Stands in for the consent server (consent_manager/check, /update and the privacy options form):
// a JDK HttpServer on a free localhost port whose answers are computed from what is posted.
package consentserver

import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

/**
 * [version] is the server's current consent version; [apps] maps an app key to its CMP type and
 * privacy options requirement, as the server sends them. An unknown app key gets 404.
 */
class ConsentServer(private val version: Int, private val apps: Map<String, Pair<String, String>>) : AutoCloseable {
    /** When set, update answers without a `consent` object. */
    @Volatile var omitConsent = false

    /** Every request: its path and posted body. */
    val posted = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    /** The base URL to put in HttpClient's system property. */
    val url get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            val body = JSONObject(exchange.requestBody.readBytes().decodeToString().ifEmpty { "{}" })
            posted += path to body
            val key = body.optJSONObject("app")?.optString("app_key")
            val app = apps[key]
            val consent = body.optJSONObject("consent") ?: JSONObject()
            val strings = consent.keys().asSequence().filter { it != "version" }.toList()
            val (code, answer) = when {
                app == null -> 404 to "unknown app"
                path == "consent_manager/check" -> 200 to JSONObject()
                    .put("status", if (strings.any { consent.optString(it).isNotEmpty() }) "Obtained" else "Required")
                    .put("force_update", (consent.optString("version").toIntOrNull() ?: 0) < version)
                    .put("cmp", app.first)
                    .put("privacy_options", app.second)
                    .toString()
                path == "consent_manager/update" -> 200 to JSONObject().apply {
                    if (!omitConsent) put("consent", JSONObject().put("version", "$version").apply {
                        strings.forEach { put(it, consent.optString(it).substringBefore('#') + "#$version") }
                    })
                }.toString()
                path == "consent_manager/form" -> 200 to "<html><body>Privacy options of $key</body></html>"
                else -> 404 to "not found"
            }
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
