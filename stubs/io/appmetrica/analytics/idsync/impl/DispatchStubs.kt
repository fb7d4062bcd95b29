// Stand-ins for AppMetrica's id-sync callees that DispatchTask forwards to; the target keeps the call.
package io.appmetrica.analytics.idsync.impl

import io.appmetrica.analytics.idsync.internal.model.RequestConfig

class p_2 {
    var got: Any? = null

    companion object {
        fun a(t: p_2?, config: RequestConfig?) { t?.got = listOf(t, config) }
        fun a(t: y_2?, v: p_2?) { t?.got = listOf(t, v) }
    }
}

class y_2 {
    var got: Any? = null
}
