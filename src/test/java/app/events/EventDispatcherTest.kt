package app.events

import adnetwork.NetworkError
import android.media.metrics.*
import android.net.*
import android.net.ConnectivityManager.*
import androidx.recyclerview.widget.j0_2
import com.appodeal.ads.adapters.admobmediation.rewarded_video.a_2 as Rewarded
import com.appodeal.ads.adapters.notsy.interstitial.a_2 as Inter
import com.appodeal.ads.g3_2
import com.google.android.gms.ads.*
import com.google.android.gms.ads.admanager.*
import com.google.android.gms.ads.rewarded.*
import config.ConfigValue
import io.bidmachine.ads.networks.gam_dynamic.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import playback.*

open class L(val zza: Any? = null, val a: Any? = null, val k: Any? = null, val ae: Any? = null, val b: Any? = null)

@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {
    private val ctx = RuntimeEnvironment.getApplication()
    // Each call builds a new dispatcher, so state carries from one call to the next only through
    // the target.
    private fun run(kind: Int, target: Any?, arg: Any?) = EventDispatcher(kind, target, arg).run()

    @Test fun adLoaded() {
        val l = e0_2()
        val ad = GamInterstitialAd()
        // The price 2.5 sits at zza → a → a → k → ae of the loaded ad's first value. Kind 0 must
        // record a response on the GAM ad, give it that price, and pass the ad and the response to
        // the listener.
        run(0, Inter(ad, l), AdManagerInterstitialAd(object : L(L(a = L(a = L(k = L(ae = 2.5))))) {}, ""))
        val p = ad.responses[0]!!
        assertEquals(listOf(ad, p, 2.5), l.last!! + p.price)
        // A null ad reaches the listener as the ad followed by null, with no response.
        run(0, Inter(ad, l), null)
        assertEquals(listOf(ad, null), l.last)
        // An empty chain must still give the listener a response, with a null price.
        run(4, Rewarded(GamRewardedAd(), l), RewardedAd(L(), ""))
        assertNull((l.last!![1] as p_2).price)
        // For a rewarded ad the price is read from zzb → zza → b → k → ae.
        run(4, Rewarded(GamRewardedAd(), l), RewardedAd(L(L(b = L(k = L(ae = 1.5)))), ""))
        assertEquals(1.5, (l.last!![1] as p_2).price)
    }

    @Test fun loadFailed() {
        val l = e0_2()
        // The error's code 3 and message "x" are expected back as a LOAD_FAILED NetworkError,
        // passed as the listener's second value.
        run(1, Inter(GamInterstitialAd(), l), LoadAdError(3, "x"))
        assertEquals(NetworkError(NetworkError.LOAD_FAILED, 3, "x"), l.last!![1])
        run(3, Rewarded(GamRewardedAd(), l), LoadAdError(0, "x"))
        assertEquals(0, (l.last!![1] as NetworkError).code)
    }

    @Test fun revenue() {
        val got = mutableListOf<Any>()
        // Micros are divided by 1,000,000: 1_500_000 gives 1.5 and 20_000 gives 0.02. The currency
        // and precision pass through unchanged.
        run(2, InterstitialRevenueListener { got += it }, AdValue(1_500_000, "USD", 3))
        run(5, RewardedRevenueListener { got += it }, AdValue(20_000, "EUR", 1))
        assertEquals(listOf(AdPricing.Revenue(1.5, "USD", 3), AdPricing.Revenue(0.02, "EUR", 1)), got)
    }

    @Test fun rendererTheme() {
        val got = mutableListOf<String>()
        val e = PlaybackEngine((1..3).map { g -> Renderer(g) { m, v -> got += "$g:$m:$v" } })
        e.listeners.add { ev, n -> got += "$ev:${n.value}" }
        val t = g3_2(PlayerComponentListener(e))
        // The first run must send message 10 with value 7 to renderers 1 and 2 only, then fire
        // listener event 21. The second run with the same 7 must add nothing.
        run(6, t, 7)
        run(6, t, 7)
        assertEquals(listOf("1:10:7", "2:10:7", "21:7"), got)
    }

    @Test fun networkType() {
        val m = common.NetworkTypeMonitor(ctx)
        val tm = Shadows.shadowOf(ctx.getSystemService(android.telephony.TelephonyManager::class.java))
        tm.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 0))
        fun type(info: NetworkInfo?): Int {
            Shadows.shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(info)
            ctx.sendBroadcast(android.content.Intent(CONNECTIVITY_ACTION))
            // The broadcast is handled only when the main looper idles, so the monitor's type is
            // read after it has reacted.
            ShadowLooper.idleMainLooper()
            return m.networkType
        }
        fun net(type: Int) = ShadowNetworkInfo.newInstance(null, type, 13, true, true)
        // A connection check that throws SecurityException stands in for a denied permission.
        val denied = object : NetworkInfo(net(0)) { override fun isConnected() = throw SecurityException() }
        // Expected types: Wi-Fi gives 2, mobile gives 5, no active network gives 1, and a denied
        // check gives 0.
        assertEquals(listOf(2, 5, 1, 0), listOf(net(TYPE_WIFI), net(TYPE_MOBILE), null, denied).map(::type))
        assertTrue(tm.lastTelephonyCallback is common.DisplayInfoCallback)
    }

    @Test fun videoPlayer() {
        val errs = mutableListOf<String?>()
        val v = videoad.VideoAdController(ctx, null) { errs += it.message }
        run(10, v, Uri.EMPTY)
        run(9, v, "missing.mp4")
        // A missing file leaves the player null and reports exactly one error.
        assertEquals(null to 1, v.player to errs.size)
        run(9, v, null)
        run(10, v, Uri.EMPTY)
        assertEquals(2, errs.size)
        // The second error comes from a null data source and carries the player's own message.
        assertTrue(errs[1]!!.startsWith("Don't know what to do with dataSource"))
    }

    @Test fun flagCleared() {
        run(11, prefs.FlagStore(ctx), "k")
        // A new store still reads false with a default of true, so kind 11 must write false rather
        // than remove the key.
        assertFalse(prefs.FlagStore(ctx).get("k", true))
    }

    @Test fun playbackState() {
        val e = PlaybackEngine().apply { sourceHolders += SourceHolder() }
        val kids = listOf(Timeline(mapOf(1 to 500_000L)))
        val s = PlaybackState(PlaylistTimeline(kids), PeriodId(1), 2_000_000, 0)
        e.pendingAcks = 3
        // With 3 pending acks, acknowledging 2 must not apply the new state yet.
        run(12, e, j0_2(2, true, 4, s))
        assertNotSame(s, e.playbackState)
        run(12, e, j0_2(1, false, 0, s))
        // Acks reach 0, so the state applies. The reason 4 comes from the earlier update, and the
        // position is 2_000_000 plus period 1's offset of 500_000, giving 2_500_000.
        assertEquals(listOf(s, kids, 4, 2_500_000L), listOf(e.playbackState,
            e.sourceHolders.map { it.timeline }, e.discontinuityReason, e.discontinuityPositionUs))
        e.pendingAcks = 1
        e.maskingIndex = 1
        run(12, e, j0_2(1, false, 0, PlaybackState(Timeline(), PeriodId(1), 0, 0)))
        // A state whose timeline is not a playlist must reset the masking index to -1.
        assertEquals(-1, e.maskingIndex)
    }

    @Test fun taskGuard() {
        val g = tasks.TaskGuard().apply { running.set(true) }
        var seen = true
        run(13, g, Runnable { seen = g.running.get() })
        // The guard must clear `running` before the task runs.
        assertFalse(seen)
    }

    @Test fun configValue() {
        val v = ConfigValue(30)
        var got: Any? = null
        run(14, com.google.android.gms.common.util.BiConsumer<String, ConfigValue> { k, c -> got = k to c }, v)
        assertEquals("poly_dig_inter_cd" to v, got)
    }

    @Test fun mediaMetrics() {
        val got = mutableListOf<Any>()
        val api = IMediaMetricsManager::class.java
        // The proxy records the second argument of every call to the metrics service.
        val svc = java.lang.reflect.Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { _, _, a -> got += a[1]; null }
        val r = metrics.MetricsReporter(MediaMetricsManager(api.cast(svc), 0).createPlaybackSession())
        val evs = listOf(NetworkEvent.Builder().build(), PlaybackMetrics.Builder().build(),
            TrackChangeEvent.Builder(1).build(), PlaybackStateEvent.Builder().build(),
            PlaybackErrorEvent.Builder().setException(Exception()).build())
        // Kinds 15 to 19 map in order to the five event types, each of which must reach the
        // service unchanged.
        evs.forEachIndexed { i, ev -> run(15 + i, r, ev) }
        assertEquals(evs, got)
    }
}
