// Stand-ins for the BidMachine SDK classes DispatchTask uses: the SDK core y1_2 that initialization
// walks through, its helpers, and the callees, which keep each call on the target or in `got`.
package io.bidmachine

import android.content.Context
import android.content.SharedPreferences
import com.appodeal.consent.ConsentUpdateRequestParameters
import concurrency.ExecutorProvider
import io.bidmachine.protobuf.RequestExtension
import java.util.concurrent.atomic.AtomicBoolean

object c2_2 {
    var provider = ExecutorProvider()
    fun e(parameters: ConsentUpdateRequestParameters): Context = parameters.context
    fun g(): Any = provider
}

class a1_2(val source: Any?)

class y1_2(val k: Tracker = Tracker()) {
    val f = Holder()
    val n = Init()
    val B = Listeners()
    var z = 0L
    val r = Networks()
    var finished = 0
    var got: Any? = null
    fun h() { finished++ }

    class Holder { var preferences: Any? = null }

    class Tracker(val c: Any? = e2_2()) {
        val primed = mutableListOf<String>()
        fun b(prefs: SharedPreferences, key: String) { primed += key }
    }

    class Init {
        val b = AtomicBoolean()
        var ran = 0
    }

    class Listeners {
        val c = Any()
        var added: Any? = null
        var notified = 0
        fun a(listener: Any?) { added = listener }
        fun c() { notified++ }
    }

    class Networks {
        var context: Context? = null
        fun initialize(context: Context) { this.context = context }
    }
}

class e2_2 : SharedPreferences.OnSharedPreferenceChangeListener {
    var key: String? = null
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) { this.key = key }
}

/** The initializer's task: running it counts a run on the initializer. */
class y0_2(val a: y1_2.Init, val b: Context, val c: Int) : Runnable {
    override fun run() { a.ran++ }
}

class i2_2(val a: Int, val b: Any?)

object p2 {
    val f = arrayOf("iabtcf_gdpr", "iabtcf_tc", "iab_us_privacy", "gpp_string", "gpp_sid", "coppa", "subject", "extra")
}

object Debugger {
    var got: Context? = null
    fun setup(context: Context) { got = context }
}

object NetworkRegistry {
    var core = 0
    var got: Any? = null
    fun registerCoreNetworks() { core++ }
    fun initializeNetworksAsync(context: Context, listener: Any?) { got = listOf(context, listener) }
}

class DeviceInfo(val model: String?, val hwv: String?)

enum class TrackEventType { AdUnitLoadStart }

object AdRequest {
    fun b(sdk: y1_2?, builder: RequestExtension.Builder?) { sdk?.got = listOf(sdk, builder) }
}

class SessionManager {
    var got: Any? = null

    companion object {
        fun a(t: SessionManager?, context: Context?) { t?.got = listOf(t, context) }
    }
}
