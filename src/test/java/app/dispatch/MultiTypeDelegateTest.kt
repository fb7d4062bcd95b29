/*
 * Builds a MultiTypeDelegate around each target with a kind and checks the effect of each
 * forwarded call on recorded fields. The sendRequest test runs a local HTTP server whose path sets
 * the status and whose API key header switches the reply to gzip. Several checks read static last
 * fields, so they depend on call order.
 */
package app.dispatch

import com.mbridge.msdk.config.component.info.provider.a_2 as Mb
import gd.h_2
import io.appmetrica.analytics.impl.*
import io.appmetrica.analytics.location.impl.u_2 as Loc
import io.bidmachine.ads.networks.gam_dynamic.y_2
import io.bidmachine.protobuf.rendering.Rendering.Phase.*
import io.sentry.*
import io.sentry.android.core.*
import io.sentry.cache.tape.*
import org.junit.Assert.assertEquals as eq
import org.junit.Test
import org.robolectric.*
import yads.*
import java.net.*
import java.util.zip.*

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class MultiTypeDelegateTest {
    // The kind defaults to 0.
    private fun d(t: Any?, k: Int = 0) = MultiTypeDelegate(t, k)

    @Test fun forwards() {
        val (us, lm) = listOf("usagestats", "location").map(RuntimeEnvironment.getApplication()::getSystemService)
        val v = oc2(); val l2 = l2_2(); val u = Loc(); val m = Mb(); val p = P5(); val s = x0_2(); val e = com.appodeal.ads.g3_2()
        // Each call's effect is read back below from its receiver's static last value or got list.
        d(l2, 9).apply(us); d(u, 3).apply(lm); d(m).a(mapOf(1 to 2)); d(p).onWaitFinished(); d(s).i(e)
        eq(listOf(listOf(l2, us), listOf(u, lm), listOf(m, mapOf(1 to 2)), p, listOf(e)), listOf(C2.last, Loc.last, Mb.last, P5.last, s.got))
        // Kinds 0 and 1 record [t, v] in sm0.last; kind 2 records it in vm0.last.
        for ((k, t) in listOf(0 to fr1(), 1 to tg3(), 2 to vk1())) { d(t, k).invoke(v); eq(listOf(t, v), if (k < 2) sm0.last else vm0.last) }
        // getTabs gives back the list target; the three-argument constructor keeps kind 4 and
        // target p.
        eq(listOf("a"), d(arrayListOf("a")).getTabs()); eq(4 to p, MultiTypeDelegate(4, "x", p).run { kind to target })
    }

    @Test fun attachCompleter() {
        val df = ui.f0_2(); val c = t.i()
        // The string is returned and exactly one handler, i1.a_2(0, c, df), is added to df.
        eq("Deferred.asListenableFuture", d(df).attachCompleter(c)); eq(listOf(i1.a_2(0, c, df)), df.handlers)
    }

    @Test fun span() {
        val open = q6_2(); val sp = q6_2(); val tr = m6(a7_2(5, true), l6_2(b = "ok"), mutableListOf(q6_2(b = 1), open), q = m6.L())
        // The first call stores sp as the span of tr.q.
        d(tr).b(sp); eq(sp, tr.q!!.span)
        tr.r.g = false; d(tr).b(sp); tr.r.g = true; open.f = true; d(tr).b(sp)
        // After the four later calls, each made in a different state, status is still "ok" and
        // finished is 3.
        tr.r.h = null; d(tr).b(sp); tr.f.a = true; d(tr).b(sp); eq("ok" to 3, tr.status to tr.finished)
    }

    @Test fun shake() {
        val s = FeedbackShakeIntegration(Robolectric.buildActivity(android.app.Activity::class.java).get())
        // In these three states c() leaves q0_2.last null.
        d(s).c(); s.d = 1; s.f = true; d(s).c(); s.f = false; b0_2.f.e = true; d(s).c(); eq(null, q0_2.last)
        // Only with b0_2.f.e null does c() record an entry whose b is s.
        b0_2.f.e = null; d(s).c(); eq(s, q0_2.last!!.b)
    }

    @Test fun sendRequest() {
        val seen = ArrayList<String>(); val srv = com.sun.net.httpserver.HttpServer.create(InetSocketAddress(0), 0)
        srv.createContext("/") { x ->
            val k = x.requestHeaders.getFirst("X-Goog-Api-Key")
            // The body is always gunzipped; a missing key is concatenated as "null".
            seen += k + GZIPInputStream(x.requestBody).reader().readText()
            // A Location header is added to every reply; a gzip reply is sent only when the key
            // header is present.
            x.responseHeaders.run { add("Location", "http://h"); if (k != null) add("Content-Encoding", "gzip") }
            // The path after "/" sets the status, so "/404" gives 404 and the empty path gives
            // 200; a length of 0 sends the body chunked.
            x.sendResponseHeaders(x.requestURI.path.drop(1).toIntOrNull() ?: 200, 0)
            (if (k != null) GZIPOutputStream(x.responseBody) else x.responseBody).writer().use { it.write("{\"nextRequestWaitMillis\":7}") }
        }
        srv.start(); val ok = h_2(200, null, 7)
        fun send(p: String = "", k: String? = null, e: Any = 5) =
            d(l3.b_2()).sendRequest(f0_2(URL("http://127.0.0.1:${srv.address.port}$p"), m3.m_2(listOf(e)), k))
        // Plain and gzip replies both parse to wait 7; 404 and 400 give 0; an Any() body gives
        // 400.
        eq(listOf(ok, ok, h_2(404, null, 0), h_2(400, null, 0)), listOf(send(k = "k"), send(), send("/404"), send(e = Any())))
        // seen holds three entries because the Any() request never reached the server; the 302
        // result carries the Location value.
        eq(listOf("k[5]", "null[5]", "null[5]"), seen); eq("302 http://h", send("/302").run { "$a $b" })
        // With the server stopped, the failed connection gives h_2(500, null, 0).
        srv.stop(0); eq(h_2(500, null, 0), send())
    }

    @Test fun g() {
        val o = d6_2(serializer = "ser"); val sc = io.sentry.cache.e_2(o); val log = d6_2.Log
        fun q() = d(sc, 21).g()
        // Kind 20 returns the serializer; kind 21 returns a b_2 while cacheDirPath is unset.
        eq("ser", d(io.sentry.cache.b_2(o), 20).g()); eq(true, q() is b_2)
        o.cacheDirPath = kotlin.io.path.createTempDirectory().toString()
        val q = q() as d_2; val f = q.a.file
        // Once cacheDirPath is set, the result is a d_2 whose file is breadcrumbs.json, with sc as
        // the source of b.
        eq("breadcrumbs.json", f.name); eq(sc, (q.b as io.bidmachine.a1_2).source)
        // Unreadable contents still give a d_2.
        f.writeText("junk"); eq(true, q() is d_2)
        // When the file path is a directory, the result is b_2 again, and INFO then ERROR are
        // logged.
        f.delete(); f.resolve("x").mkdirs(); eq(true, q() is b_2); eq(listOf(d5_2.INFO, d5_2.ERROR), log.levels)
        d(log).g(); eq(listOf("androidx.core.app.FrameMetricsAggregator", log), q5.e_2.last)
    }

    // Kinds 7, 28 and 3 turn their targets into these messages.
    @Test fun get() = eq(
        listOf("VideoPlayerActivity started, position: 4", "Unsupported TaskName - SHOW", "Unsupported ViewComponentType - VIDEO"),
        listOf(d(io.bidmachine.nativead.view.VideoPlayerActivity(4), 7).get(), d(Event.Task.TaskName.SHOW, 28).get(),
            d(ViewComponent.ViewComponentType.VIDEO, 3).get()))

    @Test fun h() {
        val s = x0_2(p6(5), "a.b.Scr"); val tr = j1_2(); val gl = io.sentry.android.core.internal.gestures.g_2()
        // Kinds 13 and 17 each add one y_2 to s.got, with codes 3 and 8.
        d(tr, 13).h(s); d(gl, 17).h(s); eq(listOf(y_2(3, tr, s), y_2(8, gl, s)), s.got)
        val t0 = t0_2(); val on = java.util.concurrent.atomic.AtomicBoolean()
        // Kinds 15 and 16 take 5 from s, and 9 from a later screen leaves 5; a default screen
        // gives 0 and false.
        eq(listOf(0L to false, 5L to true, 5L to true), listOf(x0_2(), s, x0_2(p6(9))).map { d(t0, 15).h(it); d(on, 16).h(it); t0.b.get() to on.get() })
        d(io.sentry.android.replay.capture.g_2("r1"), 18).h(s); eq("r1", s.replayId)
        // Kind 0 sets replayId "r2", and the screen "Scr" is the last segment of "a.b.Scr".
        val os = io.sentry.android.replay.capture.o_2("r2"); d(os).h(s); eq("r2" to "Scr", s.replayId to os.screen)
    }

    @Test fun codec() {
        val f = rc.o_2("a", "b")
        fun a(m: String, c: Boolean = true, d: Boolean = true) = d(f).a(hd.o_2(m, c, d))
        // The result is 1 for "b" or "a" with both flags true, and 0 for "x" or when either flag
        // is false.
        eq(listOf(1, 1, 0, 0, 0), listOf(a("b"), a("a"), a("x"), a("a", false), a("a", d = false)))
    }
}
