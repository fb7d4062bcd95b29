/*
 * Runs DispatchTask with each type number and checks what the target, or another recording object,
 * received. Types 0 to 22, 27 and 99 are checked through forwarding; types 23 to 26 and 28 are
 * checked through the state and calls they leave behind. Some checks read shared static fields, so
 * their results depend on order within a run.
 */
package app.dispatch

import io.appmetrica.analytics.idsync.impl.p_2
import io.appmetrica.analytics.idsync.impl.y_2
import io.appmetrica.analytics.impl.*
import io.bidmachine.*
import io.bidmachine.ads.networks.gam_dynamic.*
import io.bidmachine.ads.networks.gam_dynamic.f0_2
import io.bidmachine.protobuf.*
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit
import io.sentry.*
import io.sentry.android.core.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import yads.*

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val skip = Waterfall.Result.AdUnit.Status.STATUS_SKIPPED

    // Builds and runs a task at once; the result is discarded, and the checks read recorded state.
    private fun run(type: Int, t: Any?, a: Any?) = DispatchTask(type, t, a).run()

    // Calls getGot reflectively on h (the target by default) and expects exactly [t, a] to have
    // been recorded.
    private fun fwd(type: Int, t: Any?, a: Any?, h: Any? = t) =
        assertEquals(listOf(t, a), run(type, t, a).let { h!!.javaClass.getMethod("getGot").invoke(h) })

    @Test fun forwardsEachType() {
        // For types 3, 10 and 11 the target cannot record the call (a view, an Int, null), so
        // these fixed objects are read instead.
        val m = mapOf(3 to th3, 10 to com.unity3d.services.store.core.api.Store, 11 to com.vungle.ads.internal.z2_2)
        // A pair's index is its type, so these 23 pairs cover types 0 to 22; inserting or removing
        // a pair shifts every later type.
        listOf(ri2() to ko2(), ri2() to i5_2(), ri2() to l7_2(), android.widget.FrameLayout(app) to null,
            ub1() to null, uk() to "s", up() to null, vm0() to ym0(), yo2() to null, zh2() to nu2(), 7 to "s",
            null to token.BidTokenData("t"), io.appmetrica.analytics.billing.impl.j_2() to null,
            com.mbridge.msdk.config.component.pipeline.a_2() to com.mbridge.msdk.config.component.base.b_2(),
            p_2() to null, y_2() to p_2(), J0() to null, Kb() to V(), jd_2() to listOf<Nothing>(),
            ng_2() to xg_2(), xg_2() to Error(), y1_2() to null, SessionManager() to app,
        ).forEachIndexed { type, (t, a) -> fwd(type, t, a, m[type] ?: t) }
        fwd(27, h1_2(), h1_2())
        fwd(99, b0_2(), null)
        val (r, l, h) = Triple(ri2(), l7_2(), h1_2())
        // The two-argument form takes the argument first and the target second: r records [r, l].
        DispatchTask(l, r).run()
        // A null first argument still forwards: h records [h, null].
        DispatchTask(null, h, null).run()
        assertEquals(listOf(listOf(r, l), listOf(h, null)), listOf(r.got, h.got))
    }

    // Each task starts with one InternalAd for AdUnit(1.5, "o") stored under its key e, so the
    // runs below start with an ad already held.
    private fun task(n: Int, f: f0_2.Factory = f0_2.Factory()) =
        f0_2(app.baseContext, f, "w", n).also { it.g.ads[it.e] = mutableListOf(InternalAd(AdUnit(1.5, "o"))) }

    @Test fun waterfallUnit() {
        val (t, u, q) = Triple(task(1), AdUnit(1.5, "u"), AdUnit(1.0, "q"))
        t.l += q
        run(23, t, u)
        // With n 1, both u and the queued q are reported as skipped with a null message, a "d"
        // call follows, and q stays in l.
        assertEquals(listOf(listOf(u, skip, null), listOf(q, skip, null), listOf("d"), listOf(q)),
            t.calls + listOf(t.l.toList()))
        val (d, v) = task(1) to AdUnit(1.8, "v")
        run(23, d, v)
        val ad = d.calls[0][2] as InternalAd
        Shadows.shadowOf(app.mainLooper).idle()
        // Scheduler runs tasks one at a time in order, so waiting on this no-op task waits for
        // every task queued before it.
        java.util.concurrent.FutureTask({}, 0).also { util.Scheduler.execute(it) }.get()
        val (_, c, l) = com.unity3d.ads.d_2.got as List<*>
        // AdUnit 1.8 first records a load start with a new ad; the ad then carries the waterfall
        // id "w" and the unit id "v".
        assertEquals(listOf(listOf(TrackEventType.AdUnitLoadStart, v, ad), listOf(ad, 1), app, d,
            mapOf("gam_waterfall_id" to "w", "gam_ad_unit_id" to "v")),
            listOf(d.calls[0], c_2.got, c, (l as e0_2).c, ad.g))
        for ((i, s) in listOf("Can't create InternalAd", "Exception loading InternalAd object").withIndex()) {
            // A factory returning null and one throwing give the two messages in turn; each gives
            // a skip report, then ["c", null].
            val (w, z) = task(9, f0_2.Factory { if (i == 0) null else error("x") }) to AdUnit(1.0, "z")
            run(23, w, z)
            assertEquals(listOf(listOf(z, skip, s), listOf("c", null)), w.calls)
        }
    }

    @Test fun initialization() {
        // This executor runs each task on the calling thread, so type 24's background work has
        // finished when run returns.
        c2_2.provider = concurrency.ExecutorProvider { it.run() }
        val (s, o, p) = Triple(y1_2(), y1_2(), storage.AppPreferences.get(app))
        run(24, s, app)
        run(24, s, app)
        // Two runs on s store one launch time, which equals s.z; n.ran stays 1.
        val f = p.getLong("first_app_launch_ms", 0)
        // commit writes synchronously, so o's run sees 42 and keeps it rather than replacing it.
        p.edit().putLong("first_app_launch_ms", 42).commit()
        run(24, o, app)
        assertEquals(listOf(s.z, 42L, 1, p2.f.take(7)), listOf(f, o.z, s.n.ran, o.k.primed))
        runBlocking { withTimeout(5000) { bootstrap.SdkScope.started.await() } }
        val b = y1_2(y1_2.Tracker(Any()))
        run(24, b, app)
        // With a Tracker, the run leaves b.n.b false and b.z at 0.
        assertEquals(listOf(false, 0L), listOf(b.n.b.get(), b.z))
    }

    @Test fun deviceInfoAndTimeout() {
        val (b, d) = InitRequest.Builder() to d1_2()
        run(25, DeviceInfo("m", null), b)
        run(26, a4_2(SentryAndroidOptions().apply { shutdownTimeoutMillis = 9 }), d)
        // Type 25 copies model "m" and the null hwv into the builder; type 26 passes
        // shutdownTimeoutMillis 9 to d.
        assertEquals(listOf("m", null, 9L), listOf(b.model, b.hwv, d.got))
    }

    @Test fun lockedAnrCall() {
        val (o, e, c) = Triple(SentryAndroidOptions(), Error(), Exception())
        val (ok, off, bad) = Triple(AnrIntegration(), AnrIntegration(true), AnrIntegration(false, e, c))
        run(28, ok, o)
        run(28, off, o)
        assertSame(e, runCatching { run(28, bad, o) }.exceptionOrNull())
        // ok records the options and held; off records nothing; bad rethrows e with c suppressed;
        // each closes its d exactly once, even when throwing.
        assertEquals(listOf(o, true, null, c, listOf(1, 1, 1)),
            listOf(ok.got, ok.held, off.got, e.suppressed.single(), listOf(ok, off, bad).map { it.d.closes }))
    }
}
