// Stand-ins for the io.sentry.android.core classes MultiTypeDelegate uses.
package io.sentry.android.core

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

interface e1_2 { fun c() }

// Shake feedback: e the current activity, d the shake detector, f whether a dialog is open.
class FeedbackShakeIntegration(activity: Any? = null, var d: Any? = null, var f: Boolean = false) {
    var e: Reference<*>? = WeakReference(activity)
}

// The Runnable posted to the UI thread, holding its kind and arguments; the last one run is kept.
class q0_2(val a: Int, val b: Any?, val c: Any?) : Runnable {
    override fun run() { last = this }
    companion object { var last: q0_2? = null }
}

// Upload request: c URL, d the log request, e the API key.
class f0_2(val c: URL, val d: Any?, val e: String? = null)

class t0_2 { val b = AtomicLong() }
