/*
 * The host's part: creates the project's classes as an app would and runs one job of each area,
 * under Robolectric (Android's stand-in here), printing each result. Run by the README's example
 * command; not a test.
 */
package example

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper

import app.dispatch.DispatchTask
import app.dispatch.MultiTypeDelegate
import app.events.EventDispatcher
import app.events.InterstitialRevenueListener

import bootstrap.SdkScope

import com.appodeal.ads.network.HttpClient
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.networking.ConsentLoader
import com.google.android.gms.ads.AdValue
import com.sun.net.httpserver.HttpServer

import common.NetworkTypeMonitor

import consentserver.ConsentServer

import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * The Robolectric application is the Context for every area run below.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // HttpClient.baseUrl reads this property on each access, so setting it to the server's URL
        // sends the consent load below there; use closes the server when the block ends.
        ConsentServer(2, mapOf("example-app" to ("None" to "NotRequired"))).use { server ->
            System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url)
            // The app key matches the key of the server's map above.
            val parameters = ConsentUpdateRequestParameters(app, "example-app", "1.0")
            val result = runBlocking { ConsentLoader().loadConsent(parameters, ConsentCache()) }
            println("Consent load: $result")
        }

        // Constructing the monitor runs its dispatcher step at once, before the broadcast below is
        // sent.
        val monitor = NetworkTypeMonitor(app)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The broadcast is queued on the main looper, and the receiver's work goes to the
        // monitor's main executor; idle() runs both, so networkType is read after the update.
        shadowOf(Looper.getMainLooper()).idle()
        println("Network type: ${monitor.networkType}")

        val revenue = InterstitialRevenueListener { println("Revenue: $it") }
        // 1_250_000 micros is 1.25 USD once divided by 1_000_000, as AdPricing.toRevenue does.
        EventDispatcher(2, revenue, AdValue(1_250_000, "USD", 1)).run()

        DispatchTask(24, io.bidmachine.y1_2(), app).run()
        // started is completed once for the whole process; the 5000 ms timeout throws
        // TimeoutCancellationException instead of hanging if start-up never finishes.
        runBlocking { withTimeout(5000) { SdkScope.started.await() } }
        println("SDK initialization: start-up finished")

        // Port 0 lets the system pick a free port, which is read back below from endpoint.address.
        val endpoint = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The handler gunzips the request body, so the upload must arrive gzip-compressed; the
        // reply states its exact length before the body is written.
        endpoint.createContext("/upload") { exchange ->
            println("Upload body: " + GZIPInputStream(exchange.requestBody).readBytes().decodeToString())
            val body = """{"nextRequestWaitMillis": 3000}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        endpoint.start()
        try {
            val url = URL("http://localhost:${endpoint.address.port}/upload")
            val request = io.sentry.android.core.f0_2(url, m3.m_2(listOf(mapOf("event" to "launch"))), "key")
            println("Upload result: ${MultiTypeDelegate(l3.b_2(), 0).sendRequest(request)}")
        } finally {
            // This runs even when sendRequest throws, so the server is stopped at once in every
            // case.
            endpoint.stop(0)
        }
    }
}
