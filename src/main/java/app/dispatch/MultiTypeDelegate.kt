/*
 * Routes calls from many unrelated interfaces through one object that holds an integer kind and a
 * target. Each override casts target to the type its interface expects and forwards the call to
 * it. Where several kinds share a method, a when on kind picks the branch. Both fields are set
 * once in a constructor and never change, so each kind must be paired with a target of the
 * matching type or the cast in the chosen branch throws ClassCastException. The larger bodies
 * build a file-backed breadcrumbs queue, decide whether a tracer may complete, and post a
 * gzip-compressed request over HTTP, then read back its status.
 */
package app.dispatch

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.location.LocationManager
import android.util.Log

import b5.t1_2

import com.appodeal.ads.g3_2
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.C2
import io.appmetrica.analytics.impl.P5
import io.appmetrica.analytics.impl.l2_2
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.protobuf.rendering.Rendering
import io.sentry.ILogger
import io.sentry.a7_2
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.d5_2
import io.sentry.d6_2
import io.sentry.l6_2
import io.sentry.m6
import io.sentry.p6
import io.sentry.q6_2
import io.sentry.s3_2
import io.sentry.s6_2
import io.sentry.x3_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import yads.di3
import yads.fr1
import yads.jn2
import yads.oc2
import yads.sm0
import yads.tg3
import yads.vk1
import yads.vm0
import yads.xd1

// One callback object serving many interfaces; [kind] selects the behaviour where an interface is shared.
class MultiTypeDelegate :
    xd1,
    jn2,
    di3,
    com.mbridge.msdk.config.component.info.provider.listener.a_2,
    hd.v_2,
    oh.b_2,
    t.j_2,
    FunctionWithThrowable<Any?, Any?>,
    ActivationBarrierCallback,
    s6_2,
    x3_2,
    io.sentry.android.core.e1_2,
    io.sentry.util.d_2,
    s3_2,
    BaseDivTabbedCardUi.Input {

    /**
     * Selects the branch in apply, g, get, h and invoke. Values not matched by a listed case fall
     * to each when's else branch, so an unknown kind is handled as the last case rather than
     * rejected.
     */
    val kind: Int
    /**
     * Receiver for every forwarded call; its runtime type must match the cast in whichever method
     * and kind are used.
     */
    val target: Any?

    // The second argument is not stored.
    constructor(kind: Int, ignored: Any?, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Same result as the three-argument form, with the argument order swapped and no ignored slot.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Passes the target and the map together to a helper called on the target's class.
     */
    override fun a(map: Map<*, *>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            target as com.mbridge.msdk.config.component.info.provider.a_2,
            map
        )
    }

    /**
     * Kind 9 treats the input as a UsageStatsManager and every other kind treats it as a
     * LocationManager, so passing the wrong service for the kind throws ClassCastException before
     * either helper runs.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            9 -> C2.c(target as l2_2, input as UsageStatsManager)
            else -> io.appmetrica.analytics.location.impl.u_2.a(
                target as io.appmetrica.analytics.location.impl.u_2,
                input as LocationManager
            )
        }
    }

    /**
     * Registers a callback built from the completer and the deferred target on that target, then
     * returns a fixed label string.
     */
    override fun attachCompleter(completer: t.i): Any {
        val deferred: ui.k1_2 = target as ui.f0_2
        deferred.m(i1.a_2(0, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    /**
     * Notifies the tracer's optional listener q first. It then calls n() when options.h is set,
     * unless options.g is true and some child is still open. When options.h is null, it calls r
     * only if finishStatus.a is set.
     */
    override fun b(span: q6_2) {
        val tracer = target as m6
        val listener = tracer.q
        listener?.a(span)
        val finishStatus: l6_2 = tracer.f
        val options: a7_2 = tracer.r
        if (options.h != null) {
            if (options.g) {
                // Wait until every child span has finished.
                val iterator = tracer.c.listIterator()
                while (iterator.hasNext()) {
                    val child = iterator.next()
                    // A single child with f false and b still null ends the call early, so n() is
                    // skipped until a later call finds no such child.
                    if (!child.f && child.b == null) {
                        return
                    }
                }
            }
            tracer.n()
            return
        }
        // Reached only when options.h is null; if finishStatus.a is false, nothing further
        // happens.
        if (finishStatus.a) {
            tracer.r(finishStatus.b, null)
        }
    }

    /**
     * Posts work to the UI thread only when a live activity is held, d is set, f is false and the
     * debugger flag is not true. A null flag counts as not connected, so the post still happens
     * when it is unknown.
     */
    override fun c() {
        val self = target as FeedbackShakeIntegration
        val currentActivity: Reference<*>? = self.e
        // The reference may have been cleared, which gives a null activity and skips the post.
        val activity = currentActivity?.get() as Activity?
        val isDebuggerConnected: Boolean? = io.sentry.android.core.b0_2.f.e
        if (activity != null &&
            self.d != null &&
            !self.f &&
            isDebuggerConnected != true
        ) {
            activity.runOnUiThread(io.sentry.android.core.q0_2(0, self, activity))
        }
    }

    /**
     * Posts one request and returns a gd.h_2 built from a status code, an optional redirect URL
     * and a long. Connection and encoding failures come back as codes 500 and 400 instead of being
     * thrown. An IOException from reading the response still propagates.
     */
    @Throws(IOException::class)
    fun sendRequest(request: io.sentry.android.core.f0_2): gd.h_2 {
        val backend = target as l3.b_2
        val url = request.c
        val tag = t1_2.i0("CctTransportBackend")
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from
        // backend.g.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed here, so 301, 302 and 307 reach the check below and return
        // with their Location header.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is sent only when request.e is non-null.
        val apiKey = request.e
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream before the connection stream, so the
            // gzip trailer is written before the body is complete.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val dataEncoder = backend.a
                    val logRequest = request.d as m3.m_2
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val encoderConfig = dataEncoder.c as n5.d_2
                    val encoder = n5.e_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d)
                    encoder.h(logRequest)
                    encoder.j()
                    encoder.b.flush()
                }
            }
        } catch (e: ConnectException) {
            t1_2.b0("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return gd.h_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (e: UnknownHostException) {
            t1_2.b0("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return gd.h_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (e: l5.b_2) {
            t1_2.b0("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return gd.h_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        } catch (e: IOException) {
            t1_2.b0("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return gd.h_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = t1_2.i0("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        t1_2.a0("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        t1_2.a0("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // For example, a 404 returns (404, null, 0) without reading the body. A 200 parses the
        // body for its long value. A 302 skips both and uses the Location header.
        if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != 307) {
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return gd.h_2(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val body: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                body.use {
                    val nextRequestMillis = m3.u_2.a(BufferedReader(InputStreamReader(it))).a
                    gd.h_2(responseCode, null, nextRequestMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        return gd.h_2(responseCode, URL(location), 0L)
    }

    /**
     * Kind 20 returns the target's serializer and kind 21 builds a breadcrumbs queue. Any other
     * kind passes a class name and the target, as a logger, to q5.e_2.m.
     */
    override fun g(): Any? {
        return when (kind) {
            20 -> (target as io.sentry.cache.b_2).b.serializer
            21 -> {
                val scopeCache = target as io.sentry.cache.e_2
                val options: d6_2 = scopeCache.a
                val cacheDir = io.sentry.cache.a_2.b(options, ".scope-cache")
                val queue: io.sentry.cache.tape.f_2
                // Without a cache directory, the method logs at INFO and uses the b_2() queue
                // instead of a file-backed one.
                if (cacheDir == null) {
                    options.logger.o(d5_2.INFO, "Cache dir is not set, cannot store in scope cache")
                    queue = io.sentry.cache.tape.b_2()
                } else {
                    val breadcrumbsFile = File(cacheDir, "breadcrumbs.json")
                    val queueFile: io.sentry.cache.tape.i = try {
                        val maxBreadcrumbs = options.maxBreadcrumbs
                        // If the constructor throws after the file was opened, raf is closed
                        // before the error is rethrown, so the handle is not left open.
                        val raf: RandomAccessFile = io.sentry.cache.tape.i.e(breadcrumbsFile)
                        try {
                            io.sentry.cache.tape.i(breadcrumbsFile, raf, maxBreadcrumbs)
                        } catch (e: Throwable) {
                            raf.close()
                            throw e
                        }
                    } catch (e: IOException) {
                        // The file may be corrupt; start over with a fresh one.
                        try {
                            // There is only one retry: the old file is deleted and recreated with
                            // the same limit. A second IOException logs an error and returns a
                            // b_2() queue instead.
                            breadcrumbsFile.delete()
                            val maxBreadcrumbs = options.maxBreadcrumbs
                            val raf: RandomAccessFile = io.sentry.cache.tape.i.e(breadcrumbsFile)
                            try {
                                io.sentry.cache.tape.i(breadcrumbsFile, raf, maxBreadcrumbs)
                            } catch (e1: Throwable) {
                                raf.close()
                                throw e1
                            }
                        } catch (e1: IOException) {
                            options.logger.j(d5_2.ERROR, "Failed to create breadcrumbs queue", e1)
                            return io.sentry.cache.tape.b_2()
                        }
                    }
                    // The file queue is wrapped together with a converter built from scopeCache to
                    // form the returned d_2 queue.
                    val converter = io.bidmachine.a1_2(scopeCache)
                    queue = io.sentry.cache.tape.d_2(queueFile, converter)
                }
                queue
            }
            else -> q5.e_2.m("androidx.core.app.FrameMetricsAggregator", target as ILogger)
        }
    }

    /**
     * Returns a text chosen by kind. Kind 7 includes the activity's b field, kind 28 names an
     * unsupported task name, and any other kind names an unsupported view component type.
     */
    override fun get(): Any {
        return when (kind) {
            7 -> {
                val activity = target as VideoPlayerActivity
                "VideoPlayerActivity started, position: " + activity.b
            }
            28 -> "Unsupported TaskName - " + (target as Rendering.Phase.Event.Task.TaskName).name
            else -> "Unsupported ViewComponentType - " + (target as Rendering.Phase.ViewComponent.ViewComponentType).name
        }
    }

    override fun getTabs(): List<*> {
        // The tab list comes from passing the target to DivTabsBinder.a, so the target must be an
        // ArrayList.
        return DivTabsBinder.a(target as ArrayList<*>)
    }

    /**
     * The action depends on kind. Kinds 13 and 17 hand scope.E a new y_2 holding the target and
     * scope, while the other kinds read or update state held by the target.
     */
    override fun h(scope: io.sentry.x0_2) {
        when (kind) {
            13 -> {
                val transaction = target as io.sentry.j1_2
                scope.E(io.bidmachine.ads.networks.gam_dynamic.y_2(3, transaction, scope))
            }
            15 -> {
                val sessionStart: AtomicLong = (target as io.sentry.android.core.t0_2).b
                // The value is recorded only once: a non-zero value is kept, and a session without
                // c() leaves it at 0 for a later call.
                if (sessionStart.get() == 0L) {
                    val session: p6? = scope.session
                    if (session != null && session.c() != null) {
                        sessionStart.set(session.c().time)
                    }
                }
            }
            16 -> {
                // This only ever sets the flag and never clears it, so once a scope with a dated
                // session is seen, the flag stays true.
                val hasSession = target as AtomicBoolean
                val session: p6? = scope.session
                if (session != null && session.c() != null) {
                    hasSession.set(true)
                }
            }
            17 -> {
                val gestureListener = target as io.sentry.android.core.internal.gestures.g_2
                scope.E(io.bidmachine.ads.networks.gam_dynamic.y_2(8, gestureListener, scope))
            }
            18 -> {
                val strategy: io.sentry.android.replay.capture.d_2 = target as io.sentry.android.replay.capture.g_2
                scope.i(strategy.h())
            }
            else -> {
                val strategy: io.sentry.android.replay.capture.d_2 = target as io.sentry.android.replay.capture.o_2
                scope.i(strategy.h())
                val breadcrumb = scope.r()
                val value = if (breadcrumb != null) {
                    breadcrumb.substringAfterLast('.')
                } else null
                strategy.l.setValue(strategy, io.sentry.android.replay.capture.d_2.s[2], value)
            }
        }
    }

    override fun i(event: g3_2) {
        (target as io.sentry.x0_2).u(event)
    }

    /**
     * Kinds 0 and 1 call sm0.a with differently typed targets, and any other kind calls vm0.a. In
     * all three cases the value must be an oc2.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> sm0.a(target as fr1, value as oc2)
            1 -> sm0.a(target as tg3, value as oc2)
            else -> vm0.a(target as vk1, value as oc2)
        }
    }

    /**
     * Forwards the target to P5.a when the wait ends.
     */
    override fun onWaitFinished() {
        P5.a(target as P5)
    }

    /**
     * Returns 1 only when other.b equals self.n or the value hd.w_2.b gives for self, and both
     * other.c(self, false) and other.d(self) hold. Every other case returns 0.
     */
    override fun a(codec: Any?): Int {
        val self = target as rc.o_2
        val other = codec as hd.o_2
        val status = other.b
        if (status.equals(self.n) || status.equals(hd.w_2.b(self))) {
            return if (other.c(self, false) && other.d(self)) 1 else 0
        }
        return 0
    }
}
