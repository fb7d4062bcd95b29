// Stand-ins for the Sentry scopes, hub and shutdown callee that DispatchTask uses.
package io.sentry

import io.sentry.android.core.SentryAndroidOptions

class a4_2(private val options: SentryAndroidOptions) {
    fun d() = options
}

class h1_2 {
    var got: Any? = null
}

class d1_2 {
    var got: Long? = null
    fun a(timeoutMillis: Long) { got = timeoutMillis }
}
