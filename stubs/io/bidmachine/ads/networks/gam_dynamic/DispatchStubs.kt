// Stand-ins for the waterfall classes of BidMachine's GAM adapter that DispatchTask type 23 drives:
// the waterfall task f0_2 (which logs its calls), its ad factory and loaded-ad store, InternalAd,
// and the posted runnables c0_2 / c_2, which keep their arguments in `got` when run.
package io.bidmachine.ads.networks.gam_dynamic

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit
import io.bidmachine.protobuf.Waterfall.Result.AdUnit.Status
import java.util.concurrent.ConcurrentLinkedQueue

class f0_2(val c: Context, val f: Factory = Factory(), val k: String? = null, val n: Int = 1) {
    val b = Handler(Looper.getMainLooper())
    val g = Loaded()
    val e: Any? = "interstitial"
    val d: Any? = null
    val j: Any? = null
    val l = ConcurrentLinkedQueue<AdUnit>()
    val calls = mutableListOf<List<Any?>>()

    fun a(unit: AdUnit, status: Status, x: Any?, error: Throwable?) { calls += listOf(unit, status, error?.message) }
    fun c(x: Any?) { calls += listOf("c", x) }
    fun d() { calls += listOf("d") }
    fun e(event: TrackEventType, unit: Any?, ad: Any?, x: Any?) { calls += listOf(event, unit, ad) }

    /** Builds an InternalAd for a unit through [make]. */
    class Factory(val make: (AdUnit) -> InternalAd? = { InternalAd(it) }) {
        var got: Any? = null
        fun a(d: Any?, j: Any?, format: Any?, unit: AdUnit, listener: Any?): InternalAd? {
            got = listOf(d, j, format, unit, listener)
            return make(unit)
        }
    }

    /** Loaded ads per format: a(format) is the best paid, b(format) their count. */
    class Loaded {
        val ads = HashMap<Any?, MutableList<InternalAd>>()
        fun a(format: Any?) = ads[format]?.maxByOrNull { it.d.price }
        fun b(format: Any?) = ads[format]?.size ?: 0
    }
}

class InternalAd(val d: AdUnit) {
    val a = Handler(Looper.getMainLooper())
    val g = HashMap<String, Any?>()
}

class c0_2(val a: Any?, val b: Int) : Runnable {
    override fun run() { got = listOf(a, b) }
    companion object { var got: Any? = null }
}

class c_2(val a: Any?, val b: Int) : Runnable {
    override fun run() { got = listOf(a, b) }
    companion object { var got: Any? = null }
}
