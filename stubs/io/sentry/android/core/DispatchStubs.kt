// Stand-ins for the Sentry Android integrations and options DispatchTask uses. Callees keep what
// they were called with; AnrIntegration's lock counts its tokens' closes.
package io.sentry.android.core

import io.sentry.ILogger
import io.sentry.h1_2

class ActivityLifecycleIntegration {
    companion object {
        fun d(a: h1_2?, b: h1_2?) { a?.got = listOf(a, b) }
    }
}

/** [c] skips b(options); b throws [error] and the lock token's close [closeError] when set. */
class AnrIntegration(var c: Boolean = false, val error: Throwable? = null, closeError: Throwable? = null) {
    val d = Lock(closeError)
    var got: SentryAndroidOptions? = null
    var held = false

    fun b(options: SentryAndroidOptions) {
        got = options
        held = d.locked
        error?.let { throw it }
    }

    /** Each d() takes the lock; closing the token frees it, counts, and throws [closeError] if set. */
    class Lock(val closeError: Throwable?) {
        var locked = false
        var closes = 0
        fun d(): AutoCloseable {
            locked = true
            return AutoCloseable {
                locked = false
                closes++
                closeError?.let { throw it }
            }
        }
    }
}

class SentryAndroidOptions {
    var shutdownTimeoutMillis = 2000L
}

class b0_2 {
    var got: Any? = null
    fun d(logger: ILogger?) { got = listOf(this, logger) }

    object f {
        var e: Boolean? = null
    }
}
